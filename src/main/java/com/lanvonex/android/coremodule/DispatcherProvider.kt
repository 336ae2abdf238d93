package com.lanvonex.android.coremodule

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Provides the coroutine dispatchers, falling back to the defaults when no override is set.
 */
object DispatcherProvider {

    private var dispatcherOverride: CoroutineDispatcher? = null

    /**
     * When an override is set, main, io and default all return that same dispatcher.
     */
    val main: CoroutineDispatcher get() = dispatcherOverride ?: Dispatchers.Main
    val io: CoroutineDispatcher get() = dispatcherOverride ?: Dispatchers.IO
    val default: CoroutineDispatcher get() = dispatcherOverride ?: Dispatchers.Default
}
