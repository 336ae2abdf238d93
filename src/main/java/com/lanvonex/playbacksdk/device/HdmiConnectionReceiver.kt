/*
 * Listens for HDMI plug broadcasts on the application context and runs one settable callback when
 * a broadcast reports the cable connected.
 */
package com.lanvonex.playbacksdk.device

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

@SuppressLint("UnspecifiedRegisterReceiverFlag")
internal class HdmiConnectionReceiver(context: Context) : BroadcastReceiver() {

    /**
     * Registers at construction, so events can arrive before any callback is set, and those are
     * dropped.
     */
    init {
        context.applicationContext.registerReceiver(this, createIntentFilter())
    }

    private var onHdmiChangedCallback: (() -> Unit)? = null

    private fun createIntentFilter(): IntentFilter = IntentFilter().apply {
        addAction("android.intent.action.HDMI_PLUGGED")
    }

    fun setOnHdmiStateChanged(callback: () -> Unit) {
        onHdmiChangedCallback = callback
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Unplug events, with state false or missing, are ignored.
        if (intent?.extras?.getBoolean("state") == true) {
            onHdmiChangedCallback?.invoke()
        }
    }
}
