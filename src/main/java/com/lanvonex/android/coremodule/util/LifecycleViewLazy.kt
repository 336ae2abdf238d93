package com.lanvonex.android.coremodule.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lanvonex.android.coremodule.Logger as CoreLogger

/**
 * [LifecycleObserver] initialization delegate for view binding from [Fragment.getView] or [Activity.findViewById].
 * Accessing this property for the first time creates and caches a [view holder][createView] and attaches a
 * [LifecycleObserver] to the [lifecycle][getLifecycle] that clears the [cached][cachedView] value upon receiving an
 * [ON_DESTROY][Lifecycle.Event.ON_DESTROY] event.
 */
internal class LifecycleViewLazy<out T>(
    private val createView: () -> T,
    private val lifecycleProvider: () -> Lifecycle
) : Lazy<T>, LifecycleObserver {

    private var cachedView: T? = null

    /**
     * Reading viewLifecycleOwner while the fragment has no view throws IllegalStateException; that
     * is logged and treated as no lifecycle.
     */
    private fun currentLifecycle(): Lifecycle? {
        return try {
            lifecycleProvider()
        } catch (e: IllegalStateException) {
            CoreLogger.logWarn("BindViewDelegate", e.localizedMessage)
            null
        }
    }

    override val value: T
        get() {
            if (cachedView == null) {
                // Remove before add so this observer is never registered twice on the same
                // lifecycle.
                currentLifecycle()?.removeObserver(this@LifecycleViewLazy)
                cachedView = createView()
                currentLifecycle()?.addObserver(this@LifecycleViewLazy)
            }
            // A null from createView is not cached, so the next access calls createView again.
            return cachedView as T
        }

    override fun isInitialized(): Boolean {
        return cachedView != null
    }

    private fun unbind() {
        currentLifecycle()?.removeObserver(this@LifecycleViewLazy)
        cachedView = null
    }

    /**
     * Clearing on the view's ON_DESTROY makes the next access look the view up again in the
     * recreated view.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        unbind()
    }
}
