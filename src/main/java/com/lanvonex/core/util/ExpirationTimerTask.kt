package com.lanvonex.core.util

import android.os.Handler
import android.os.Looper
import com.lanvonex.mobile.views.MobileViewContract
import java.util.TimerTask

/**
 * Runs on the Timer's thread when the program shown has expired and hands the refresh to the main
 * thread, where the view may be touched.
 */
class ExpirationTimerTask(private val view: MobileViewContract) : TimerTask() {
    override fun run() {
        Handler(Looper.getMainLooper()).post { view.refreshView() }
    }
}
