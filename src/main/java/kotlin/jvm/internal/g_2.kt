package kotlin.jvm.internal

object g_2 {
    /**
     * True only for true; a null flag counts as false.
     */
    @JvmStatic
    fun u(value: Boolean?): Boolean = value == true
}
