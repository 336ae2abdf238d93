/*
 * Forwards the IO, default and main coroutine dispatchers from DispatcherProvider, reading it
 * again on every access instead of caching.
 */
package app.coreservices

import com.lanvonex.android.coremodule.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher

object CoreServiceProvider {
    val ioDispatcher: CoroutineDispatcher
        get() = DispatcherProvider.io

    val defaultDispatcher: CoroutineDispatcher
        get() = DispatcherProvider.default

    val mainDispatcher: CoroutineDispatcher
        get() = DispatcherProvider.main
}
