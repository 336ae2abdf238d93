package com.lanvonex.core.views.live

import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.util.DurationUtils

//
// Safe update of the live thumbnail, this class will pass the selected thumb url to the view only
// if the url without its fragment has changed. Even if it did not change the view will be updated
// if the update rate has expired since the last update.
//
class LiveThumbImageViewPresenter(simpleTimer: SimpleTimer) :
    LiveViewPresenter<ThumbImageView>(simpleTimer) {

    var liveThumbUrl: String? = null
    var defaultThumbUrl: String? = null

    // The last updated image URL without its fragment. The initial value is empty.
    private var lastImageUrl: String = ""
    private var lastImageUpdateMs: Long = 0

    /**
     * Example: "a.jpg#t=1" becomes "a.jpg"; a URL without '#' is returned whole.
     */
    private fun stripFragment(url: String): String {
        return url.substringBefore('#')
    }

    //
    // Returns the live thumbnail that should be used. If a thumbnail exists it is used first. In
    // the other case the default thumbnail is used.
    private fun selectThumbUrl(): String? {
        // The live thumbnail wins; the default one is only the fallback.
        if (liveThumbUrl != null) {
            return liveThumbUrl
        }

        return defaultThumbUrl
    }

    //
    // Performs a safe thumbnail image update operation. Basically checks if the thumbnail has
    // changed, or if the update rate has passed and only then it calls into the view.
    //
    private fun loadImage(url: String?) {
        // URLs differing only after '#' count as unchanged and are passed on only once
        // updateRateMs has elapsed since the last load. A null URL never matches the stored value,
        // so it is always passed on.
        val urlPrefix: String? = url?.let { stripFragment(it) }

        // Make sure that we skip any updates in which the thumb image has not changed
        if (urlPrefix == lastImageUrl &&
                DurationUtils.elapsed(lastImageUpdateMs, currentTimeMs) < updateRateMs) {
            return
        }

        view?.setImageURI(url)
        // The view gets the full URL with its fragment; only the stripped form is kept for the
        // next comparison.
        lastImageUrl = url?.let { stripFragment(it) } ?: ""
        lastImageUpdateMs = currentTimeMs
    }

    override fun onLiveStateChanged(liveState: LiveState) {
        when (liveState) {
            // Outside a running program only the default thumbnail is shown.
            LiveState.PASSED, LiveState.FUTURE, LiveState.UNKNOWN -> {
                loadImage(defaultThumbUrl)
            }
            LiveState.IN_PROGRESS -> {
                loadImage(selectThumbUrl())
            }
        }
    }

    /**
     * Ticks come only while IN_PROGRESS, so the live URL is preferred here.
     */
    override fun onTimeUpdated() {
        // It is implied that this state will ever occur only if IN_PROGRESS is the current state.
        loadImage(selectThumbUrl())
    }
}
