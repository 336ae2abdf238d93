/*
 * Routes every log call to logcat through four base methods, d, i, w and e; the other methods are
 * aliases that forward to one of them. Only e and its aliases also reach the CrashReporter.
 */
package com.lanvonex.android.coremodule

import android.util.Log
import com.lanvonex.android.coremodule.util.CrashReporter

/**
 * Static log facade: writes to logcat; errors that carry a throwable also go to the CrashReporter.
 */
object Logger {

    @JvmStatic
    fun d(tag: String?, message: String?) {
        // A null message is logged as an empty string.
        Log.d(tag, message.orEmpty())
    }

    @JvmStatic
    fun debug(tag: String, message: String?) = d(tag, message)

    @JvmStatic
    fun log(tag: String, message: String?) = d(tag, message)

    @JvmStatic
    fun i(tag: String, message: String?) {
        Log.i(tag, message.orEmpty())
    }

    @JvmStatic
    fun info(tag: String, message: String?) = i(tag, message)

    @JvmStatic
    fun w(tag: String, message: String?) {
        Log.w(tag, message.orEmpty())
    }

    @JvmStatic
    fun warn(tag: String, message: String?) = w(tag, message)

    @JvmStatic
    fun warning(tag: String, message: String?) = w(tag, message)

    @JvmStatic
    fun logWarn(tag: String, message: String?) = w(tag, message)

    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, message: String?, throwable: Throwable? = null) {
        Log.e(tag, message.orEmpty(), throwable)
        if (throwable != null) {
            // Reported only when a throwable is given; tag Player with message stall gives the
            // text Player: stall.
            CrashReporter.logError("$tag: ${message.orEmpty()}", throwable)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, message: String?, throwable: Throwable? = null) = e(tag, message, throwable)

    @JvmStatic
    fun exception(tag: String, message: String?, throwable: Throwable) = e(tag, message, throwable)

    @JvmStatic
    fun logException(tag: String, message: String?, throwable: Throwable) = e(tag, message, throwable)
}
