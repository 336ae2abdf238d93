package com.lanvonex.android.coremodule.util

import android.os.Handler
import android.os.Looper

/**
 * A Handler on the main thread, for work posted from elsewhere.
 */
open class MainHandler(looper: Looper = Looper.getMainLooper()) : Handler(looper) {

    /** Base for handlers that receive messages on the main thread. */
    abstract class BaseHandler : Handler(Looper.getMainLooper())
}
