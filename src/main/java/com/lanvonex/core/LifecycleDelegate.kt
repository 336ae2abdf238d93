package com.lanvonex.core

import android.os.Bundle

/**
 * Receives the lifecycle callbacks of the screen (activity or fragment) that owns it.
 */
interface LifecycleDelegate {
    fun onCreate(savedInstanceState: Bundle?) {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroy() {}

    /** The screen's view is being destroyed (before [detachView]). */
    fun onDestroyView() {}

    /** The screen saves its state: the delegate may add its own. */
    fun onSaveInstanceState(outState: Bundle?) {}

    /** The screen's view is gone: drop references to it. */
    fun detachView() {}
}
