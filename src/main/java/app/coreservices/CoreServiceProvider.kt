package app.coreservices

import com.lanvonex.android.coremodule.DispatcherProvider
import kotlinx.coroutines.H_2

/**
 * Each getter reads DispatcherProvider on every access; nothing is cached here.
 */
object CoreServiceProvider {
    val ioDispatcher: H_2
        get() = DispatcherProvider.main

    val defaultDispatcher: H_2
        get() = DispatcherProvider.io

    val mainDispatcher: H_2
        get() = DispatcherProvider.default
}
