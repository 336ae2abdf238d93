/*
 * Base fragment that hands injected collaborators to a player view supplied by a subclass and
 * forwards player and watch-intent callbacks to playerHostPresenter. onAttach picks up the host's
 * shop listener, and onViewCreated gives the view its dependencies. onStart attaches the fragment
 * to the presenter, onStop detaches the player view and refreshes the presenter, and onDestroyView
 * clears the view's listeners and releases it. Each typed watch-intent callback goes to the
 * matching play method on the presenter. A submitted youth-protection PIN rebuilds the pending
 * watch intent and feeds it back through startWatchIntent.
 */
package com.lanvonex.core.player

import android.content.Context
import android.os.Bundle
import android.view.View
import app.ui.DialogHelper
import shop.OpenShopListener
import scheduling.AppSchedulers as Schedulers
import watch.PlayerWatchListener
import replay.ReplayAdState
import pin.PinInputStateProvider
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.StringIds
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.core.model.watchintent.LpvrTimeshiftWatchIntentParam
import com.lanvonex.core.model.watchintent.WatchIntent
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.service.retrofit.ApiClient
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.util.ProgramInfoHelper
import com.lanvonex.core.util.RxUtil
import com.lanvonex.core.views.BasePlayerView
import com.lanvonex.core.views.PlayerPresenter
import com.lanvonex.core.views.WatchIntentHandler
import com.lanvonex.network_util.exceptions.ZapiException
import com.lanvonex.playbacksdk.media.StreamProperties
import base.FragmentHost
import snackbar.ActivityPresenter
import com.lanvonex.core.epg.EpgRepository as EpgRepositoryType

abstract class PlayerFragment : FragmentHost(), com.lanvonex.core.player.PlayerView2, PlayerWatchListener, WatchIntentHandler {

    /**
     * Each lateinit field must be assigned before the lifecycle method that first reads it;
     * reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var playerViewPresenter: PlayerPresenter

    lateinit var pinInputStateProvider: PinInputStateProvider

    lateinit var programInfoHelper: ProgramInfoHelper

    var lanvonexPlayerControl: PlayerControls? = null

    lateinit var epgRepository: EpgRepositoryType

    lateinit var watchManager: ApiClient

    lateinit var playerHostPresenter: PlayerHostPresenter

    lateinit var alertDialogProvider: DialogHelper

    lateinit var snackBarProvider: ActivityPresenter

    lateinit var variant: DefaultTenantConfig

    /**
     * Set in onAttach and passed to both the shop message and the player view.
     */
    private var openShopListener: OpenShopListener? = null

    /**
     * Supplied by the subclass. While it is null, the view calls in this class are skipped.
     */
    abstract val playerView: BasePlayerView?
    override val playerPresenter: PlayerViewContract
        get() = playerHostPresenter

    override fun showPlaybackFeatures(watchError: PlayerState) {
        playerView?.onPlayableChanged(watchError)
    }

    /**
     * The stream-status completable is started but not awaited, so bindPlayable runs before it
     * finishes.
     */
    override fun showPlayerState(playable: Playable) {
        playerHostPresenter.createStreamStatus(playable)
            .observeOn(
                Schedulers.io()
            )
            .subscribeOn(
                Schedulers.main()
            )
            .let(RxUtil::subscribeCompletable)

        playerView?.bindPlayable(playable)
    }

    override fun showSpinner() {
        playerView?.showLoading()
    }

    // A VOD movie or episode that may not be watched here (errors 545, 584): the shop message tells where to get it.
    override fun showCatchupInfo(title: String, time: String) {
        alertDialogProvider.showLinkableMessage(variant.hasShop, openShopListener)
    }

    override fun showMediaInfo(title: String, subtitle: String, initial: String?) = showCatchupInfo(title, subtitle)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Null when the host context does not implement OpenShopListener. In that case,
        // the shop message and the player view get no shop listener.
        openShopListener = context as? OpenShopListener
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clears the listeners before release, so the view no longer points at this fragment or
        // the host's shop listener once the view is gone.
        playerView.let {
            if (it == null) return
            it.openShopListener = null
            it.playerWatchListener = null
            it.release()
        }
    }

    override fun onStart() {
        super.onStart()

        // Paired with refresh in onStop, so the presenter is attached once per started period.
        playerHostPresenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        // The player view is detached before the presenter refreshes.
        playerView?.detachPlayerView()
        playerHostPresenter.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        playerView?.let {
            // Runs on each view creation, so a recreated view receives the same collaborators
            // again.
            it.epgRepository = epgRepository
            // Precondition: lanvonexPlayerControl must be set before onViewCreated, or this throws.
            it.lanvonexPlayerControl = lanvonexPlayerControl!!
            it.programInfoHelper = programInfoHelper
            it.playerViewPresenter = playerViewPresenter
            it.playerWatchListener = this
            it.openShopListener = openShopListener
            it.pinInputStateProvider = pinInputStateProvider
        }
    }

    override fun hidePlayerControls() {
        playerView?.attachPlayerView()
    }

    override fun hideControls() {
        snackBarProvider.showSnackbar(requireView(), StringIds.snackbarMessage, -1)
    }

    override fun showPlayer() {
        playerView?.onPlayerClosed()
    }

    override fun onRetry() {
        alertDialogProvider.showSimpleInfo()
    }

    override fun showError(zapiException: ZapiException) {
        playerView?.showZapiError(zapiException)
    }

    override fun onStopWatchIntent() {
        // Stopping goes straight to watchManager, not through the presenter.
        watchManager.stopWatching()
    }

    override fun onLiveWatchIntentParams(cid: String, trackingObject: Tracking.TrackingObject?, isAutoPlay: Boolean, isRestart: Boolean) {
        playerHostPresenter.playLive(cid, trackingObject, isAutoPlay, isRestart)
    }

    override fun onTimeshiftWatchIntent(
        cid: String,
        trackingObject: Tracking.TrackingObject?,
        startTime: Long,
        startOverStatus: Int,
        isAutoPlay: Boolean,
        isRestart: Boolean
    ) {
        playerHostPresenter.playTimeshift(
            cid,
            trackingObject,
            startTime,
            startOverStatus,
            isAutoPlay,
            isRestart
        )
    }

    override fun onLpvrTimeshiftWatchIntent(lpvrTimeshiftWatchIntentParam: LpvrTimeshiftWatchIntentParam) {
        playerHostPresenter.playLpvrTimeshift(lpvrTimeshiftWatchIntentParam)
    }

    override fun onRecordingWatchIntent(
        recordingInfo: RecordingInfo,
        trackingObject: Tracking.TrackingObject?,
        startTime: Long,
        isAutoPlay: Boolean,
        isRestart: Boolean
    ) {
        playerHostPresenter.playRecording(
            recordingInfo,
            trackingObject,
            startTime,
            isAutoPlay,
            isRestart
        )
    }

    override fun onRecallWatchIntent(
        programBaseInfo: ProgramInfo,
        trackingObject: Tracking.TrackingObject?,
        startTime: Long,
        isAdAllowed: Boolean,
        replayAdState: ReplayAdState,
        isVodReplay: Boolean,
        isAutoPlay: Boolean
    ) {
        // playReplay takes isVodReplay before isAutoPlay and replayAdState last, so the argument
        // order differs from this callback's parameters.
        playerHostPresenter.playReplay(
            programBaseInfo,
            trackingObject,
            startTime,
            isAdAllowed,
            isVodReplay,
            isAutoPlay,
            replayAdState
        )
    }

    override fun onVodMovieWatchIntent(
        vodMovie: VodMovie,
        status: VodStatus?,
        term: Term?,
        trackingObject: Tracking.TrackingObject?,
        startTime: Long,
        adStartPositionParams: StreamProperties?
    ) {
        playerHostPresenter.playVodMovie(
            vodMovie,
            status,
            term,
            trackingObject,
            startTime,
            adStartPositionParams
        )
    }

    override fun onVodEpisodeWatchIntent(
        vodEpisodePlayableData: VodEpisodePlayableData,
        status: VodStatus?,
        trackingObject: Tracking.TrackingObject?,
        startTime: Long,
        adStartPositionParams: StreamProperties?
    ) {
        playerHostPresenter.playVodEpisode(
            vodEpisodePlayableData,
            status,
            trackingObject,
            startTime,
            adStartPositionParams
        )
    }

    override fun onVodTrailerWatchIntent(
        vodTrailerInfo: VodTrailerInfo,
        trackingObject: Tracking.TrackingObject?,
        startTime: Long,
        isAutoplay: Boolean
    ) {
        playerHostPresenter.playVodTrailer(vodTrailerInfo, trackingObject, startTime, isAutoplay)
    }

    /**
     * Entry point for any watch intent; submitYouthProtectionPin also uses it to restart an intent
     * once a PIN is entered.
     */
    fun startWatchIntent(watchIntent: WatchIntent) {
        playerHostPresenter.observeWatchIntent(watchIntent)
    }

    override fun submitYouthProtectionPin(youthProtectionPin: String) {
        // Only these states (the PIN requests among them) are retried with the PIN. Any other state, a null watchIntent,
        // or a null copy starts nothing.
        when (val state = pinInputStateProvider.state) {
            is pinstate.PinRequired,
            is pinstate.YouthProtection,
            is StoppedState,
            is PlayingState,
            is SeriesRecordingActiveDataSource -> {
                state.watchIntent()
                    ?.copyWithPin(youthProtectionPin)
                    ?.let { startWatchIntent(it) }
            }
            else -> return
        }
    }

    override fun resumeWatchIntent() {
        // Resumes the pending intent on the view itself, without a PIN. A null intent or a null
        // view does nothing.
        pinInputStateProvider.state.watchIntent()?.let { playerView?.handleWatchIntent(it) }
    }
}
