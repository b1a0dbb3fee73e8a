package Q

object b {
    const val f = "Error in ReminderWorker"
}
