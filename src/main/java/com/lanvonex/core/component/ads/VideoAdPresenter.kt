/*
 * Shows a branding day ad beside the video player, keeping a LayoutState that playback,
 * fullscreen, orientation and cast route callbacks update. Each callback calls requestAd only when
 * the state really changed. requestAd either cancels and removes the ad, or fetches one, removes
 * the old ad, waits one layout pass with the original constraints restored and then builds the new
 * ad view. When that view loads, its listener attaches it and shrinks the player to the top right.
 * attachView must run before any ad is shown so the original constraints are captured.
 */
package com.lanvonex.core.component.ads

import presenter.BasePresenter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import android.content.res.Resources
import android.view.ViewTreeObserver
import androidx.mediarouter.media.MediaRouter
import com.lanvonex.android.coremodule.util.PixelConverter
import com.lanvonex.core.IntegerIds
import com.lanvonex.core.ViewIds
import com.lanvonex.core.provider.AdManagerAdLoader
import com.lanvonex.core.provider.BrandingDayAdStyle
import com.lanvonex.core.service.response.AdResponse
import com.lanvonex.core.service.retrofit.ApiClient
import com.lanvonex.easycast.CastManager
import scheduling.Schedulers
import session.ZSessionManager

/**
 * Shows a branding day ad beside the video player while playback runs and nothing is being cast.
 */
class VideoAdPresenter(
    private val resources: Resources,
    private val adsRepository: AdsRepository,
    private val watchManager: ApiClient,
    private val zSessionManager: ZSessionManager,
    private val adViewBuilderProvider: javax.inject.Provider<AdManagerAdLoader>,
    private val pixelConverter: PixelConverter,
    private val easycastManager: CastManager
) : BasePresenter<VideoAdPresenter.AdPlayerView>(), CastManager.CastRoutesListener {

    /**
     * Implemented by the view. The presenter reads the root layout for sizing and constraint
     * changes and hands it ad views to add and remove.
     */
    interface AdPlayerView {

        val videoPlayerRootLayout: ConstraintLayout?

        fun attachAd(adView: com.google.android.gms.ads.admanager.AdManagerAdView?, width: Int, height: Int)
        /**
         * A false result makes showAd return without building an ad.
         */
        fun isAttached(): Boolean
        fun detachAd(adView: com.google.android.gms.ads.admanager.AdManagerAdView)

        // A video ad in the stream was loaded, started or ended.
        fun onAdLoaded()
        fun onAdPlaying()
        fun onAdEnded()
    }

    // metrics for the player view, including layout, playback state etc to avoid showing the ad unnecessarily
    data class LayoutState(
        val landscapeAd: Boolean,
        val portraitAd: Boolean,
        val isFullscreen: Boolean,
        val isPlaying: Boolean,
        val isCasting: Boolean
    )

    /**
     * Every flag starts false, so no ad is requested until an orientation callback sets an ad flag
     * and playback starts.
     */
    private var layoutState = LayoutState(
        landscapeAd = false,
        portraitAd = false,
        isFullscreen = false,
        isPlaying = false,
        isCasting = false
    )

    private val tag = VideoAdPresenter::class.java.simpleName
    /**
     * Holds the root layout's constraints cloned in attachView. runWhenLayoutReady reapplies them
     * to undo the player shrink done when an ad loads.
     */
    private val constraintSet = ConstraintSet()

    // the Ad may take a while to load, maintain the current Disposable reference so it can be cancelled
    // if the playback configuration changes in the meantime
    private var adDisposable: io.reactivex.rxjava3.disposables.Disposable? = null

    // maintain a reference to the current AdView, if any, so that it can be paused, resumed and destroyed
    private var currentAd: com.google.android.gms.ads.admanager.AdManagerAdView? = null

    /**
     * Listener given to each built ad view. A failed load removes the ad, and a successful load
     * attaches it and resizes the player.
     */
    private val globalLayoutCallback = object : com.google.android.gms.ads.AdListener() {
        override fun onAdFailedToLoad(error: com.google.android.gms.ads.LoadAdError) {
            dismissCurrentAd()
        }

        override fun onAdLoaded() {
            view?.apply {
                videoPlayerRootLayout?.apply Layout@{
                    // The ad gets the root's full measured size, taken before the player is shrunk
                    // below.
                    attachAd(currentAd, measuredWidth, measuredHeight)

                    // shrink the player view to 80% of the root height in 16:9, pinned to the top right
                    val cs = ConstraintSet().apply {
                        // For a root measured 1000 px tall, the player gets 800 px height, and the
                        // 16:9 ratio on the zero, match-constraint width gives about 1422 px
                        // width.
                        constrainHeight(
                            ViewIds.playerView,
                            (this@Layout.measuredHeight * 0.8f).toInt()
                        )
                        constrainWidth(ViewIds.playerView, 0)
                        setDimensionRatio(ViewIds.playerView, "16:9")
                        connect(
                            ViewIds.playerView,
                            ConstraintSet.TOP,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.TOP
                        )
                        connect(
                            ViewIds.playerView,
                            ConstraintSet.RIGHT,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.RIGHT
                        )
                    }

                    // A fresh ConstraintSet is applied instead of constraintSet, so the cloned
                    // original stays intact for restoring.
                    cs.applyTo(this@Layout)
                }
            }
        }
    }

    /**
     * Reapplies the original constraints, then defers func to the next global layout pass, so the
     * measured sizes reflect the restored layout. The listener removes itself, so func runs once
     * per call.
     */
    private fun ConstraintLayout.runWhenLayoutReady(func: () -> Unit) {
        constraintSet.applyTo(this@runWhenLayoutReady)
        viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    this@runWhenLayoutReady.viewTreeObserver
                        .removeOnGlobalLayoutListener(this)

                    func()
                }
            }
        )
    }

    /**
     * With no current ad, func runs at once without restoring constraints. With an ad but no view
     * or root layout, func also runs immediately after the ad is destroyed.
     */
    private fun dismissCurrentAd(func: () -> Unit = {}) {
        val adView = currentAd ?: run {
            func()
            return
        }

        adView.destroy()
        view?.detachAd(adView)
        view?.videoPlayerRootLayout?.runWhenLayoutReady(func) ?: func()
        // On the deferred path func runs on a later layout pass, so an ad that showAd sets then is
        // not cleared by this line.
        currentAd = null
    }

    /**
     * A null argument keeps the current field. The method returns true only when the merged state
     * differs, for example calling with isPlaying = true while already playing returns false and
     * triggers no request.
     */
    private fun updateLayoutState(
        landscapeAd: Boolean? = null,
        portraitAd: Boolean? = null,
        isFullscreen: Boolean? = null,
        isPlaying: Boolean? = null,
        isCasting: Boolean? = null
    ): Boolean {
        val newState = layoutState.copy(
            landscapeAd = landscapeAd ?: layoutState.landscapeAd,
            portraitAd = portraitAd ?: layoutState.portraitAd,
            isFullscreen = isFullscreen ?: layoutState.isFullscreen,
            isPlaying = isPlaying ?: layoutState.isPlaying,
            isCasting = isCasting ?: layoutState.isCasting
        )

        if (newState == layoutState) return false
        layoutState = newState
        return true
    }

    private fun showAd(ad: AdResponse) {
        val root = view?.videoPlayerRootLayout ?: return
        // A null view already returned on the line above, so this stops only on an explicit false.
        if (view?.isAttached() == false) return

        val customTargeting = HashMap<String, String>().apply {
            // Landscape wins when both flags are set. With neither set, the return leaves showAd
            // without building an ad.
            val orientation = when {
                layoutState.landscapeAd -> "landscape"
                layoutState.portraitAd -> "portrait"
                else -> return
            }
            put("orientation", orientation)

            // When reached through dismissCurrentAd's deferred call, these sizes are measured
            // after the original constraints were reapplied.
            put("native_height", pixelConverter.toDp(root.measuredHeight).toString())
            put("native_width", pixelConverter.toDp(root.measuredWidth).toString())
        }

        // A fresh loader is taken for each ad. The returned view is kept so that pause, resume,
        // destroy and the load listener all reach it.
        currentAd = adViewBuilderProvider.get()
            .setAdListener(globalLayoutCallback)
            .setVisibilityFlags(false, false)
            .setCustomTargeting(customTargeting)
            .prepareAdView(BrandingDayAdStyle, ad)
    }

    /**
     * True when nothing is playing or the current playable reports isOnDemand as false. Any other
     * isOnDemand value on a current playable blocks ads.
     */
    private fun isPlayerAvailable(): Boolean {
        return !(watchManager.currentPlayable != null &&
            watchManager.currentPlayable?.isOnDemand != false)
    }

    /**
     * Any blocking condition cancels a pending fetch and removes the shown ad. These conditions
     * are no session, casting, fullscreen, no ad orientation flag, not playing, or the player
     * check failing.
     */
    private fun requestAd() {
        if ((zSessionManager.sessionInfo != null).not() ||
            layoutState.isCasting ||
            layoutState.isFullscreen ||
            (layoutState.landscapeAd || layoutState.portraitAd).not() ||
            layoutState.isPlaying.not() ||
            isPlayerAvailable().not()
        ) {
            adDisposable?.dispose()
            dismissCurrentAd()
            return
        }

        // Disposing first means only the latest request can show an ad, even if earlier fetches
        // were still loading.
        adDisposable?.dispose()
        // On success the old ad is removed before the new one is built. Errors are ignored,
        // leaving any current ad in place.
        adDisposable = adsRepository.fetchBrandingDayAds()
            .subscribeOn(Schedulers.subscribeScheduler())
            .observeOn(Schedulers.observeScheduler())
            .subscribe({ response -> dismissCurrentAd { showAd(response) } }, { })
    }

    /**
     * Destroys the ad view but neither detaches it nor clears currentAd.
     */
    override fun onDestroy() {
        super.onDestroy()
        adDisposable?.dispose()
        currentAd?.destroy()
    }

    override fun attachView(view: AdPlayerView) {
        super.attachView(view)
        // This clone must happen before any ad resizes the player, because every later restore
        // depends on it.
        constraintSet.clone(view.videoPlayerRootLayout)
    }

    override fun onPause() {
        super.onPause()
        currentAd?.pause()
    }

    override fun onResume() {
        super.onResume()
        currentAd?.resume()
    }

    override fun onStart() {
        super.onStart()
        // Route changes are only heard between onStart and onStop.
        easycastManager.addListener(this)
    }

    override fun onStop() {
        super.onStop()
        easycastManager.removeListener(this)
    }

    override fun onAvailableRoutesChanged(routes: List<MediaRouter.RouteInfo>?) {
        // ignore
    }

    override fun onCastRoutesChanged(activeRoutes: List<MediaRouter.RouteInfo>?) {
        // Casting means any selected route other than the default one.
        if (updateLayoutState(isCasting = !easycastManager.isDefaultRouteSelected()))
            requestAd()
    }

    fun onPlaybackStopped() {
        // Stopping and pausing both clear isPlaying, so either one removes the ad.
        if (updateLayoutState(isPlaying = false))
            requestAd()
    }

    fun onPlaybackPaused() {
        if (updateLayoutState(isPlaying = false))
            requestAd()
    }

    fun onPlaybackStarted() {
        if (updateLayoutState(isPlaying = true))
            requestAd()
    }

    fun setFullscreen(isFullscreen: Boolean) {
        if (updateLayoutState(isFullscreen = isFullscreen))
            requestAd()
    }

    /**
     * Both ad flags are reread from boolean resources on each call, and a change in either
     * triggers a new request.
     */
    fun onOrientationChanged() {
        if (updateLayoutState(
                landscapeAd = resources.getBoolean(IntegerIds.landscapeAd),
                portraitAd = resources.getBoolean(IntegerIds.portraitAd)
            )
        )
            requestAd()
    }

    companion object
}
