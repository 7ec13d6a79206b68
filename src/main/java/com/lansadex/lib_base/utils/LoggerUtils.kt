/*
 * Logs debug text under a fixed tag; null is logged as "null".
 */
package com.lansadex.lib_base.utils

import android.util.Log

object LoggerUtils {

    fun d(msg: Any?) {
        Log.d("LoggerUtils", msg.toString())
    }
}
