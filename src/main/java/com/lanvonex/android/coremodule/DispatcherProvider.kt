package com.lanvonex.android.coremodule

import kotlinx.coroutines.H_2
import kotlinx.coroutines.b0_2

/**
 * Provides the coroutine dispatchers, falling back to the defaults when no override is set.
 */
object DispatcherProvider {

    private var dispatcherOverride: H_2? = null

    /**
     * When an override is set, main, io and default all return that same dispatcher.
     */
    val main: H_2 get() = dispatcherOverride ?: b0_2.a()
    val io: H_2 get() = dispatcherOverride ?: b0_2.b()
    val default: H_2 get() = dispatcherOverride ?: b0_2.c()
}
