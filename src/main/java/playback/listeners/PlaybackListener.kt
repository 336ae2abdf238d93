/*
 * Playback event callbacks, each with an empty default body, so implementers override only the
 * ones they need.
 */
package playback.listeners

interface PlaybackListener {
    fun onPauseRequested() {}

    fun onResumeRequested() {}

    /**
     * The action arrives uncalled, and the listener decides when to run it.
     */
    fun onPendingAction(pendingAction: () -> Unit) {}

    fun onMetadataChanged(title: String?, time: Long) {}

    fun onProgress(progress: Int) {}

    fun onStart() {}

    fun onStop() {}

    fun onSeekStart() {}

    fun onSeekEnd() {}

    fun onTrackChanged(index: Int, title: String, trackId: Long, trackingReferenceLabel: String) {}

    fun onVolumeChanged(volume: Int) {}

    fun onBuffering() {}

    fun onBufferingEnd() {}

    fun onError() {}

    fun onCompleted() {}

    fun onReady() {}

    fun onIdle() {}
}
