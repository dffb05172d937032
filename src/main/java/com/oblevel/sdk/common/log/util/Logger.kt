/*
 * The private constructor leaves instance as the only Logger; debug writes each message to Logcat.
 */
package com.oblevel.sdk.common.log.util

import android.util.Log

/** The news kit's debug log. */
class Logger private constructor() {

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    companion object {
        private const val TAG = "OblevelNews"

        val instance = Logger()
    }
}
