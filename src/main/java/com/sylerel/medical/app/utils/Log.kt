/*
 * Wraps android.util.Log: the level check uses one fixed tag, error logging uses the caller's tag.
 */
package com.sylerel.medical.app.utils

object Log {
    private const val TAG = "MedicalApp"

    fun isLevelEnabled(level: Int): Boolean = android.util.Log.isLoggable(TAG, level)

    fun e(tag: String, throwable: Throwable, message: String) {
        android.util.Log.e(tag, message, throwable)
    }
}
