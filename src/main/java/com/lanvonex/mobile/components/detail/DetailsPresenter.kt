/*
 * Decides, for the playable currently known to ApiClient, whether to show a program details
 * fragment and a side ad. Every event (setting, layout, fullscreen, cast route, ad start) goes
 * through updateLayoutState, which rebuilds LayoutState and reports whether it changed. Only on a
 * change do updateContent and, mostly, loadAd run. updateContent gets program ids from the
 * playable, looking up the current program through MiniDetailRepository for live and timeshift
 * sources, then asks DetailsFragmentFactory for a fragment. loadAd fetches ads off the main
 * thread, and the ad view is added to the screen only when adErrorListener.onAdLoaded fires.
 */
package com.lanvonex.mobile.components.detail

import android.content.res.Resources
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.mediarouter.media.MediaRouter
import app.player.source.LiveChannelSource
import app.player.source.RecordingSource
import app.player.source.ReplayPlayable
import app.player.source.TimeshiftPlayable
import com.lanvonex.core.IntegerIds
import com.lanvonex.core.component.ads.AdsRepository
import com.lanvonex.core.player.Playable
import com.lanvonex.core.provider.AdManagerAdLoader
import com.lanvonex.core.provider.TvSideAdType
import com.lanvonex.core.service.retrofit.ApiClient
import com.lanvonex.easycast.CastManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import scheduling.AppSchedulers
import javax.inject.Provider
import presenter.BasePresenter
import session.ZSessionManager
import io.reactivex.rxjava3.disposables.Disposable

@StabilityInferred(parameters = 0)
class DetailsPresenter(
    private val resources: Resources,
    private val watchManager: ApiClient,
    private val miniDetailRepository: MiniDetailRepository,
    private val zSessionManager: ZSessionManager,
    private val adManagerAdViewBuilder: Provider<AdManagerAdLoader>,
    private val adsRepository: AdsRepository,
    private val easycastManager: CastManager,
    private val detailsFragmentFactory: DetailsFragmentFactory,
) : BasePresenter<DetailsPresenter.DetailsView>(), ApiClient.Listener, CastManager.CastRoutesListener {
    interface DetailsView {
        fun setAdVisibility(visibility: Int)

        fun addAdView(adView: AdManagerAdView)

        fun removeAdView(adView: AdManagerAdView)

        fun setAdContainerVisibility(visibility: Int)

        fun hideAdView()

        fun isAdShowing(): Boolean

        fun showFragment(fragment: Fragment)
    }

    /**
     * A data class, so equality compares all five fields. That comparison in updateLayoutState is
     * what gates every redraw.
     */
    data class LayoutState(
        val layoutAllowsMiniDetails: Boolean,
        val isFullscreen: Boolean,
        val adPlaying: Boolean,
        val isCasting: Boolean,
        val playable: Playable?,
    )

    /**
     * Set when an ad response arrives, but added to the view only in onAdLoaded.
     */
    private var adView: AdManagerAdView? = null
    private var adDisposable: Disposable? = null
    private var programDisposable: Disposable? = null
    private var layoutState = LayoutState(
        layoutAllowsMiniDetails = false,
        isFullscreen = false,
        adPlaying = false,
        isCasting = false,
        playable = null,
    )

    /**
     * Forces adPlaying back to false. For example, after a player ad, with a playable present and
     * mini details allowed, the state differs, so the details and the side ad load again.
     */
    fun refreshLayout() {
        val layoutStateChanged = updateLayoutState(adPlaying = false)
        if (layoutStateChanged) {
            updateContent()
            loadAd()
        }
    }

    override fun onAvailableRoutesChanged(routes: List<MediaRouter.RouteInfo>?) {
        // no-op
    }

    /**
     * Casting is true whenever a non-default route is selected. updateLayoutState then sets
     * playable to null, so updateContent hides the details and loadAd clears the ad.
     */
    override fun onCastRoutesChanged(routes: List<MediaRouter.RouteInfo>?) {
        val layoutStateChanged = updateLayoutState(isCasting = !easycastManager.isDefaultRouteSelected())
        if (layoutStateChanged) {
            updateContent()
            loadAd()
        }
    }

    /**
     * With adPlaying true, loadAd takes its clearing branch, so the side ad is removed while the
     * details stay as they are.
     */
    fun onAdLoadStarted() {
        if (updateLayoutState(adPlaying = true)) {
            loadAd()
        }
    }

    override fun onPlaybackStopped() {
        // no-op
    }

    /**
     * Even with no arguments, updateLayoutState reads watchManager.currentPlayable again, so a new
     * playable alone counts as a change.
     */
    override fun onLayoutChanged() {
        if (updateLayoutState()) {
            updateContent()
            loadAd()
        }
    }

    /**
     * Only the details react to fullscreen; the ad is not reloaded here.
     */
    fun setFullscreen(isFullscreen: Boolean) {
        val layoutStateChanged = updateLayoutState(isFullscreen = isFullscreen)
        if (layoutStateChanged) {
            updateContent()
        }
    }

    fun onSettingChanged() {
        // The showMiniDetails boolean resource is read again on each call, so a
        // configuration-dependent value is picked up.
        if (updateLayoutState(layoutAllowsMiniDetails = resources.getBoolean(IntegerIds.showMiniDetails))) {
            updateContent()
            loadAd()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adDisposable?.dispose()
        programDisposable?.dispose()
        adView?.destroy()
    }

    override fun onPause() {
        super.onPause()
        adView?.pause()
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

    /**
     * Listeners are attached only between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        watchManager.addListener(this)
        easycastManager.addListener(this)
    }

    override fun onStop() {
        super.onStop()
        watchManager.removeListener(this)
        easycastManager.removeListener(this)
    }

    private fun loadAd() {
        // Any of these conditions removes the current ad and cancels a fetch in flight.
        if (layoutState.adPlaying ||
            layoutState.playable == null ||
            !layoutState.layoutAllowsMiniDetails ||
            !zSessionManager.isLoggedIn
        ) {
            adDisposable?.dispose()
            clearAdView()
            return
        }

        // The earlier fetch is disposed first, so an older response can never replace a newer ad.
        // Fetch errors go to the empty handler and leave the current ad view in place.
        adDisposable?.dispose()
        adDisposable = adsRepository.fetchTvSideAds(layoutState.playable?.title)
            .subscribeOn(AppSchedulers.io())
            .observeOn(AppSchedulers.main())
            .subscribe(
                { next ->
                    clearAdView()
                    // The new view is built with adErrorListener, which attaches it once it has
                    // loaded.
                    adView =
                        adManagerAdViewBuilder.get()
                            .setAdListener(adErrorListener)
                            .setVisibilityFlags(false, false)
                            .prepareAdView(TvSideAdType, next!!)
                },
                {},
            )
    }

    private fun updateContent() {
        // Skips updates while the view shows an ad and there is no playable.
        if (isEmptyState()) {
            return
        }
        if (!layoutState.layoutAllowsMiniDetails || layoutState.isFullscreen || layoutState.playable == null) {
            view?.hideAdView()
            view?.setAdVisibility(View.GONE)
            return
        }

        // The elvis return only satisfies the null check on the var property, since null was
        // already handled above.
        showProgramDetails(layoutState.playable ?: return)
    }

    private fun showProgramDetails(playable: Playable) {
        // Replays and recordings carry their program id, and the playable's title is passed as the
        // cid.
        if (playable is ReplayPlayable) {
            showDetailsFragment(cid = playable.title, playable.programInfo.programId)
        } else if (playable is RecordingSource) {
            showDetailsFragment(cid = playable.title, playable.recordingInfo.programId)
        } else if (playable is LiveChannelSource || playable is TimeshiftPlayable) {
            // The previous lookup is cancelled first. A null title returns with nothing shown
            // being changed.
            programDisposable?.dispose()
            programDisposable =
                miniDetailRepository.loadProgramInfo(playable.title ?: return)
                    .subscribeOn(AppSchedulers.io())
                    .observeOn(AppSchedulers.main())
                    .subscribe(
                        { showDetailsFragment(it.cid, it.programId) },
                        { hideDetailsFragment() },
                    )
        } else {
            hideDetailsFragment()
        }
    }

    private fun showDetailsFragment(
        cid: String?,
        programId: Long,
    ) {
        // For example, cid "" or programId 0 yields no fragment, and the details are hidden.
        val fragment = if (cid != null && cid.isNotBlank() && programId > 0) {
            detailsFragmentFactory.createFragment(
                cid,
                programId,
                type = 0,
            )
        } else {
            null
        }
        if (fragment != null) {
            view?.showFragment(fragment)
            view?.setAdVisibility(View.VISIBLE)
        } else {
            hideDetailsFragment()
        }
    }

    private fun hideDetailsFragment() {
        view?.hideAdView()
        view?.setAdVisibility(View.GONE)
    }

    private fun isEmptyState(): Boolean {
        // Gives false while no view is attached.
        return view?.let { layoutState.playable == null && it.isAdShowing() } ?: false
    }

    private fun updateLayoutState(
        layoutAllowsMiniDetails: Boolean? = null,
        isFullscreen: Boolean? = null,
        adPlaying: Boolean? = null,
        isCasting: Boolean? = null,
    ): Boolean {
        // While casting, playable is null whatever ApiClient reports.
        val nextIsCasting = isCasting ?: layoutState.isCasting
        val nextLayoutState = LayoutState(
            layoutAllowsMiniDetails = layoutAllowsMiniDetails ?: layoutState.layoutAllowsMiniDetails,
            isFullscreen = isFullscreen ?: layoutState.isFullscreen,
            adPlaying = adPlaying ?: layoutState.adPlaying,
            isCasting = nextIsCasting,
            playable = if (nextIsCasting) null else watchManager.currentPlayable,
        )
        return if (nextLayoutState != layoutState) {
            layoutState = nextLayoutState
            true
        } else {
            false
        }
    }

    /**
     * The view is destroyed before it is removed, and the container is hidden even when there was
     * no ad view.
     */
    private fun clearAdView() {
        adView?.let {
            it.destroy()
            view?.removeAdView(it)
        }
        adView = null
        view?.setAdContainerVisibility(View.GONE)
    }

    val adErrorListener =
        object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                clearAdView()
            }

            override fun onAdLoaded() {
                adView?.let { adView ->
                    view?.let {
                        it.setAdContainerVisibility(View.VISIBLE)
                        // The parent check stops the same view from being added twice if
                        // onAdLoaded fires again.
                        if (adView.parent == null) {
                            it.addAdView(adView)
                        }
                    }
                }
            }
        }
}
