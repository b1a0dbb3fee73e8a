package Q

object c_2 {
    const val f = "showNotification"
}
