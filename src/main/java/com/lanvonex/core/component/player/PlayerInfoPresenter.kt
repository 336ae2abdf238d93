/*
 * Shows player diagnostics on an attached InfoView: format fields and stream type at top left, and
 * a version label plus a one-word playback status at top right. bindControl registers it for
 * player callbacks, but text appears only while a view is attached, because each update goes
 * through the nullable infoView. attachView also starts following the video-stats setting, which
 * toggles the views' visibility on the main thread. detachView stops following it.
 */
package com.lanvonex.core.component.player

import scheduling.Schedulers
import playback.PlayerControls
import playback.PlayerListener
import androidx.media3.common.Format
import app.ui.DateFormatter
import com.lanvonex.core.AppSettings
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.player.PlayerFormatListener
import com.lanvonex.core.provider.VersionProvider
import io.reactivex.rxjava3.disposables.Disposable

class PlayerInfoPresenter(
    private val appPrefs: AppSettings,
    localeProvider: DateFormatter,
    exoPlayerVersionProvider: VersionProvider
) : PlayerListener, PlayerFormatListener {

    /**
     * Built once at construction from the provider version, a dash, then the environment name
     * upper-cased with the formatter's locale; for example, version 3.1 and environment live give
     * 3.1-LIVE.
     */
    private val versionLabel = "${exoPlayerVersionProvider.version}-${appPrefs.getZapiEnvironment().name.uppercase(localeProvider.locale)}"

    private var infoViewsSubscription: Disposable? = null

    interface InfoView {
        fun setInfoViewsVisible(visible: Boolean)
        fun setTopLeftText(text: CharSequence)
        fun setTopRightText(text: CharSequence)
    }

    private var infoView: InfoView? = null

    private fun subscribeToInfoViewsVisibility() {
        // Disposing first keeps repeated attachView calls from stacking subscriptions that would
        // all update the view.
        infoViewsSubscription?.dispose()
        infoViewsSubscription = appPrefs.observeVideoStatsEnabled()
            .observeOn(Schedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { visible -> visible?.let { infoView?.setInfoViewsVisible(it) } }
    }

    private fun showStatus(status: String) {
        infoView?.setTopRightText("$versionLabel\n$status")
    }

    override fun onFormatChanged(streamType: StreamType, format: Format) {
        // Puts each comma-separated field of the format's log string on its own line and appends
        // the stream type name last.
        infoView?.setTopLeftText("${Format.toLogString(format).replace(", ", "\n")}\n${streamType.name}")
    }

    override fun onBuffering() {
        showStatus("buffering")
    }

    override fun onPlaybackState(playWhenReady: Int) {
        showStatus("idle ($playWhenReady)")
    }

    override fun onPlaybackStarted() {
        showStatus("playing")
    }

    override fun onPlayerError() {
        showStatus("failed")
    }

    override fun onPlaybackEnded() {
        showStatus("finished")
    }

    override fun onSeekStarted() {
        showStatus("preparing")
    }

    override fun onSeekCompleted() {
        showStatus("failed")
    }

    override fun onPlaybackPaused() {
        showStatus("paused")
    }

    fun attachView(view: InfoView) {
        infoView = view
        subscribeToInfoViewsVisibility()
    }

    fun detachView() {
        infoView = null
        infoViewsSubscription?.dispose()
    }

    fun setChapterMarkers(markers: List<Float>) {
    }

    fun clearTopLeftText() {
        infoView?.setTopLeftText("")
    }

    fun bindControl(playerControl: PlayerControls) {
        playerControl.addListener(this)
    }
}
