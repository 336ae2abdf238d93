package com.lanvonex.easycast

import android.content.Context
import androidx.mediarouter.media.MediaRouter

/**
 * Factory class for creating MediaRouter instances.
 *
 * @param context the context used to get a MediaRouter instance.
 */
class MediaRouterFactory(private val context: Context) {

    /**
     * Creates and returns a MediaRouter instance.
     */
    fun createRouter(): MediaRouter {
        // MediaRouter.getInstance returns a process-wide singleton, so every call yields the same
        // router.
        return MediaRouter.getInstance(context)
    }
}
