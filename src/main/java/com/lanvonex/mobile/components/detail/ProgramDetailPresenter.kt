/*
 * Drives a program details screen. It restores program, channel and show identifiers from saved
 * state or from the view's arguments, loads program info and ratings metadata together, then loads
 * connected content and pushes many small updates to the DetailsScreen. updateView is the central
 * render step: it runs after show data arrives, after channels load and on each session status
 * emission while started, and it stops early unless the view reports isPlayable. A
 * RecordingPresenter holds the shared recording state, and the recording interfaces implemented
 * here relay its callbacks to the view. onWatchClicked picks one playback path, and every path
 * except external content ends in validateAndWatch.
 */
package com.lanvonex.mobile.components.detail

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import app.ui.DialogHelper
import app.ui.ResourceStrings
import channel.ChannelData
import channel.ChannelField
import channellist.ChannelListRepository
import com.google.common.base.Strings
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.PluralIds
import com.lanvonex.core.StringIds
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder
import com.lanvonex.core.component.external.ExternalContent
import com.lanvonex.core.component.external.GetExternalContentActionUseCase
import com.lanvonex.core.component.progress.repository.ProgressRepository
import com.lanvonex.core.component.recording.RecordingButtonView
import com.lanvonex.core.component.recording.RecordingCallbacks
import com.lanvonex.core.component.recording.RecordingQualityView
import com.lanvonex.core.component.recording.RecordingSeriesStatusView
import com.lanvonex.core.component.recording.RecordingStatusView
import com.lanvonex.core.component.recording.RecordingSeriesView
import com.lanvonex.core.component.recording.RecordingView
import com.lanvonex.core.contentaggregation.AggregatedContent
import com.lanvonex.core.contentaggregation.AggregatedEpisode
import com.lanvonex.core.contentaggregation.AggregatedExternal
import com.lanvonex.core.contentaggregation.AggregatedMovie
import com.lanvonex.core.contentaggregation.GetConnectedContentUseCase
import com.lanvonex.core.epg.CacheTrimListener
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.Channel
import com.lanvonex.core.model.LogoBackColor
import com.lanvonex.core.model.PowerGuide
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.programinfo.ConnectedContent
import com.lanvonex.core.model.watchintent.ChannelUnavailableError
import com.lanvonex.core.model.watchintent.HiQNeededError
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams
import com.lanvonex.core.model.watchintent.ReplayIsNotAllowed
import com.lanvonex.core.model.watchintent.ReplayWatchIntentParams
import com.lanvonex.core.model.watchintent.Successful
import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntentParams
import com.lanvonex.core.model.watchintent.VodMovieWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParamsFactory
import com.lanvonex.core.model.watchintent.WatchIntentParamsValidator
import com.lanvonex.core.model.watchintent.WifiNeededError
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.service.retrofit.ApiClient
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.util.ImageSize
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.core.util.ProgramDateFormatter
import com.lanvonex.core.util.ProgramInfoHelper
import com.lanvonex.core.util.subscribeCompletable
import com.lanvonex.core.util.subscribeObservable
import com.lanvonex.core.util.subscribeSingle
import com.lanvonex.zsessionmanager.model.ZSessionInfo
import details.CreditsFactory
import details.TrackDetailsUseCase
import imdb.ImdbRatingsFactory
import imdb.ImdbRatingsUiModel
import ratings.ImdbRatingsProvider
import app.provider.ItemsProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import com.lanvonex.core.component.recording.RecordingPresenter
import app.player.source.LiveChannelSource
import presenter.BasePresenter
import app.streaming.ProgramProgress
import replay.ReplayAdState as ReplayAction
import replay.ReplayAdHelper
import scheduling.AppSchedulers
import app.watchbutton.WatchButtonsStateFactory
import app.watchbutton.WatchProgressCalculator
import session.ZSessionManager
import java.util.Calendar
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Every collaborator comes through the constructor. The recording interfaces this class implements
 * are how the RecordingPresenter's callbacks reach the screen once attachView has registered this
 * object.
 */
@Suppress("LongParameterList")
class ProgramDetailPresenter(
    private val mobileRecordingPresenter: RecordingPresenter<DetailsScreen>,
    private val zSessionManager: ZSessionManager,
    private val programInfoHelper: ProgramInfoHelper,
    private val stringProvider: ResourceStrings,
    private val trackDetailsUseCase: TrackDetailsUseCase,
    private val alertDialogProvider: DialogHelper,
    private val channelsDataProvider: ChannelListRepository,
    private val channelDataFactory: ChannelData.ChannelDataFactory,
    private val watchIntentParamsValidator: WatchIntentParamsValidator,
    private val epgRepository: EpgRepository,
    private val watchIntentParamsFactory: WatchIntentParamsFactory,
    private val dateFormatHelper: ProgramDateFormatter,
    private val zapiImageUrlFactory: ImageUrlFactory,
    private val channelLogoUriFactory: ChannelLogoUrlBuilder,
    private val channelFieldProvider: ChannelField,
    private val creditsFactory: CreditsFactory,
    private val updateEpgInteractor: CacheTrimListener,
    private val getConnectedContentUseCase: GetConnectedContentUseCase,
    private val getExternalContentActionUseCase: GetExternalContentActionUseCase,
    private val getNonLiveProgressPercentUseCase: WatchProgressCalculator,
    private val getWatchButtonsStateUseCase: WatchButtonsStateFactory,
    private val progressRepository: ProgressRepository,
    private val replayAdHelper: ReplayAdHelper,
    private val imdbMetadataRepo: ItemsProvider,
    private val imdbRatingsProvider: ImdbRatingsProvider,
    private val imdbRatingHelper: ImdbRatingsFactory,
    private val watchManager: ApiClient
) : BasePresenter<DetailsScreen>(),
    RecordingView,
    RecordingButtonView,
    RecordingSeriesView,
    ChannelListRepository.Listener,
    RecordingCallbacks,
    RecordingQualityView,
    RecordingStatusView,
    RecordingSeriesStatusView {

    // A null value means no show is known. Restoring from saved state turns values of 0 or less
    // into null, while argument values are stored as given. loadData only fetches when this is
    // neither null nor -1.
    private var showId: Long? = null
    // Used to pick the channel out of the loaded channel list and as the fallback id for live
    // playback when channel is null.
    private var channelCid: String? = null
    // Stays null until it is rebuilt from a bundle or found by channelCid in onChannelsLoaded. A
    // null channel skips the blocked-channel check in onWatchClicked and blanks the replay text.
    private var channel: ChannelData? = null
    // Comes from the bundle or arguments first and is replaced by the result of loadShowData.
    // Several checks compare it with PowerGuide.INVALID_PROGRAM_INFO.
    private var programInfo: ProgramInfo? = null
    private var teaserCid: String? = null
    // Holds the first item emitted by fetchShowProgress, or null if the list is empty. While it is
    // non-null, the first live branch in onWatchClicked is skipped.
    private var imdbMetadataHolder: ProgramProgress? = null
    // Set only when the ratings provider returns a value in loadShowData. Otherwise the previous
    // model stays, and updateCredits sends it to the view either way.
    private var imdbRatings: ImdbRatingsUiModel? = null

    // Kept apart from disposables because onStart creates it and onStop disposes it, so it lives
    // only while the screen is started.
    private var refreshSubscription: Disposable? = null
    // Set once tracking has been started, so later updateView calls do not track the same screen
    // again.
    private var detailsTracked: Boolean = false

    // A value of 1 selects the extended date format and any other value the compact one. A value
    // of 0 skips images. Bundle.getInt returns 0 for a missing key, so a bundle without the type
    // turns images off.
    private var detailsType = 1

    // Empty until loadConnectedContent delivers. onWatchClicked only uses it as the last fallback.
    private var aggregatedContent: List<AggregatedContent> = emptyList()
    private val disposables = CompositeDisposable()

    fun onRecordingStatusChanged(recordingStatus: String) {
        view?.onRecordingStatusChanged(recordingStatus)
    }

    fun updateSeriesCid() {
        // Each field falls back on its own, from program info to recording info. For example, if
        // programInfo is null and the recording has seriesId 5 and cid "x", the view gets
        // setRating("x", 5). A seriesId of 0 or a blank cid sends nothing.
        val seriesId = programInfo?.seriesId ?: mobileRecordingPresenter.getRecordingInfo()?.seriesId ?: 0
        val cid: String? = programInfo?.cid ?: mobileRecordingPresenter.getRecordingInfo()?.cid

        if (seriesId > 0 && !cid.isNullOrBlank()) {
            view?.setRating(cid, seriesId)
        }
    }

    override fun attachView(view: DetailsScreen) {
        // The base class stores the view first, so the recording presenter is bound to the view
        // that is already attached.
        super.attachView(view)

        // Registers this presenter for the quality, series, button, status and expiration
        // callbacks, so the overrides further down receive them and forward them to the screen.
        with(mobileRecordingPresenter) {
            bind(view)
            setQualityView(this@ProgramDetailPresenter)
            setSeriesView(this@ProgramDetailPresenter)
            setRecordingButton(this@ProgramDetailPresenter)
            setStatusView(this@ProgramDetailPresenter)
            setExpirationView(this@ProgramDetailPresenter)
        }
    }

    override fun refresh() {
        // Passing null to showDescription is the whole refresh; no data is reloaded here.
        view?.showDescription(null)
    }

    override fun onPause() {
        super.onPause()

        // Undoes the bind done in attachView, so the recording presenter stops driving the view
        // while the screen is paused.
        mobileRecordingPresenter.unbind()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if no view is attached, so attachView must run before onCreate.
        val view = view!!

        // Saved state is applied first. The arguments block below runs afterwards and overwrites
        // any field it sets, so arguments win whenever both are present.
        savedInstanceState?.let {
            programInfo = it.getParcelable("details_bundle_program_info")
            teaserCid = it.getString("details_bundle_teaser_cid")
            // The saved program's id takes priority over the stored show id. A result of 0 or less
            // becomes null; for example, a saved id of 0 with no program info leaves showId null.
            setShowId((programInfo?.programId ?: it.getLong("details_bundle_show_id")).let { showId ->
                if (showId > 0) showId else null
            })
            (it.getParcelable<Parcelable>("details_bundle_channel") as? Channel)?.let { savedChannel ->
                channel = channelDataFactory.create(savedChannel)
            }
            // When no channel parcel was saved, this saved cid is what onChannelsLoaded uses later
            // to find the channel.
            channelCid = it.getString("details_bundle_channel_cid")
            detailsType = it.getInt("details_bundle_type")
        }

        // teaserCid and detailsType are always taken from the arguments. Program and channel
        // fields are filled in one of two ways, depending on which parcels are present.
        view.getArguments()?.let {
            teaserCid = it.getString("details_bundle_teaser_cid")

            // Both the program info and the channel parcel must be present; otherwise the id-only
            // path below is used.
            if (it.getParcelable<Parcelable>("details_bundle_program_info") != null &&
                it.getParcelable<Parcelable>("details_bundle_channel") != null
            ) {
                programInfo = it.getParcelable<Parcelable>("details_bundle_program_info") as? ProgramInfo
                programInfo?.let { info ->
                    setShowId(info.programId)
                    // This cid is provisional. If the channel parcel converts, its cid replaces
                    // this one a few lines down.
                    channelCid = info.cid
                }
                (it.getParcelable<Parcelable>("details_bundle_channel") as? Channel)?.let { argumentChannel ->
                    val channelData = channelDataFactory.create(argumentChannel)
                    channel = channelData
                    // Takes the cid from the created ChannelData, which may be null if the factory
                    // returns null.
                    channelCid = channelData?.cid
                }
            } else {
                // Bundle.getLong returns 0 for a missing key. A 0 passes hasShowId, because
                // hasShowId only rejects null and -1.
                setShowId(it.getLong("details_bundle_show_id"))
                channelCid = it.getString("details_bundle_channel_cid")
            }
            detailsType = it.getInt("details_bundle_type")
        }
    }

    // Writes the same keys that onCreate reads. A null showId is written as 0, which the restore
    // step turns back into null.
    override fun onSaveInstanceState(outState: Bundle?) {
        outState?.let {
            it.putLong("details_bundle_show_id", showId ?: 0)
            it.putInt("details_bundle_type", detailsType)
            channel?.let { channel ->
                it.putParcelable("details_bundle_channel", channel.channel)
            }
            it.putString("details_bundle_channel_cid", channelCid)
            // Saves the program info even when it is null, so a restore always overwrites any
            // earlier value.
            it.putParcelable("details_bundle_program_info", programInfo)
        }
        super.onSaveInstanceState(outState)
    }

    fun onReplayStopped() {}

    fun onMessageRes(@StringRes message: Int) {
        view?.onMessageRes(message)
    }

    override fun onStart() {
        super.onStart()
        val sessionStatusObservable = zSessionManager.observeSessionStatus()
        // Each session status emission re-renders the whole screen on the main thread. Errors are
        // swallowed, which ends the subscription until the next onStart.
        refreshSubscription = sessionStatusObservable
            .subscribeOn(AppSchedulers.background())
            .observeOn(AppSchedulers.main())
            .subscribe(
                { refreshRecordingState() },
                {}
            )
    }

    override fun onStop() {
        super.onStop()
        refreshSubscription?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the channel listener that loadData may have added, and disposes every
        // subscription made through the disposables collection.
        channelsDataProvider.removeListener(this)
        disposables.dispose()
    }

    fun onTrailerClicked() {}

    fun onPlayRequested() {}

    fun onSubscriptionChanged() {}

    fun onRecordingClicked() {
        // The recording presenter does the recording work; this call only passes the details
        // screen label for tracking.
        mobileRecordingPresenter.recordCurrentShow(Tracking.Screen.DETAILS.label)
    }

    private fun observeRecordingInfo() {
        // Each recording info emission re-renders only the watch buttons. Program, channel,
        // content and progress are read from the fields at emission time, and an absent recording
        // becomes null.
        mobileRecordingPresenter.observeRecordingInfoOptional()
            .subscribeOn(AppSchedulers.background())
            .observeOn(AppSchedulers.main())
            .subscribeObservable { optionalRecordingInfo ->
                updateRatingsAndContent(
                    programInfo = programInfo,
                    recordingInfo = optionalRecordingInfo.orNull(),
                    channel = channel,
                    aggregatedContent = aggregatedContent,
                    progress = imdbMetadataHolder
                )
            }
            .addTo(disposables)
    }

    private fun observeRecordingSeries() {
        // Without a show id there is nothing to fetch, so series progress is not observed.
        val showId = this.showId ?: return
        progressRepository.fetchShowProgress(showId, true)
            .subscribeOn(AppSchedulers.background())
            .observeOn(AppSchedulers.main())
            .subscribeObservable {
                // Only the first progress item is used. An empty list stores null, which allows
                // the first live branch in onWatchClicked again.
                imdbMetadataHolder = it.firstOrNull()
                // Prefers the current recording info and uses the last recording info when there
                // is none.
                updateProgress(
                    progress = imdbMetadataHolder,
                    programInfo = programInfo,
                    recordingInfo = mobileRecordingPresenter.getRecordingInfo()
                        ?: mobileRecordingPresenter.getLastRecordingInfo(),
                    channel = channel
                )
            }
            .addTo(disposables)
    }

    override fun isEnabled() = false

    override fun setDescription(expirationStatus: String) {
        // The expiration status from the recording presenter is shown through the view's setGenre.
        view?.setGenre(expirationStatus)
    }

    @VisibleForTesting
    fun updateChannelLogo(channel: ChannelData?) {
        // Does nothing without a view or a channel, so the last logo URL stays in place.
        val view = view ?: return
        if (channel != null) {
            // Builds the logo URL at ChannelData.LOGO_DIMENSION on a black background with false
            // as the final flag, and hands it to the view's setShareText.
            view.setShareText(
                channelLogoUriFactory.buildLogoUrlForQuality(
                    channel,
                    ChannelData.LOGO_DIMENSION,
                    LogoBackColor.BLACK,
                    false
                )
            )
        }
    }

    @VisibleForTesting
    fun updateSeriesState(programInfo: ProgramInfo?, recordingInfo: RecordingInfo?) {
        // The program's series id wins unless it is null. For example, a program seriesId of 0
        // with a recording seriesId of 7 still hides the series row, because 0 is not null.
        val isSeries = (programInfo?.seriesId ?: recordingInfo?.seriesId ?: 0) > 0
        view?.setSeriesVisible(isSeries)
    }

    private fun updateEpisodeTitle(
        programInfo: ProgramInfo?,
        recordingInfo: RecordingInfo?
    ) {
        // Program episode title first, then recording episode title, and an empty string if both
        // are blank; the result goes to the view's setDuration.
        view?.setDuration(
            when {
                !programInfo?.episodeTitle.isNullOrBlank() ->
                    programInfo?.episodeTitle
                !recordingInfo?.episodeTitle.isNullOrBlank() ->
                    recordingInfo?.episodeTitle
                else -> null
            } ?: ""
        )
        view?.setTitleResource(0)
    }

    private fun updateDescription(
        programInfo: ProgramInfo?,
        recordingInfo: RecordingInfo?
    ) {
        val view = view ?: return
        // Program times take priority over recording times. detailsType 1 gives the extended
        // format and any other value the compact one.
        val formatProgramInfo = when {
            hasProgramTimes(programInfo) -> {
                dateFormatHelper.formatProgramInfo(
                    programInfo,
                    if (detailsType == 1)
                        ProgramDateFormatter.DateFormatStyle.EXTENDED
                    else ProgramDateFormatter.DateFormatStyle.COMPACT
                )
            }
            hasRecordingTimes(recordingInfo) -> {
                dateFormatHelper.formatProgramInfo(
                    recordingInfo,
                    if (detailsType == 1)
                        ProgramDateFormatter.DateFormatStyle.EXTENDED
                    else ProgramDateFormatter.DateFormatStyle.COMPACT
                )
            }
            else -> null
        }
        // A missing or blank result leaves the view untouched, so text from an earlier call stays
        // visible.
        if (formatProgramInfo.isNullOrBlank()) return

        view.setTitle(formatProgramInfo)
        view.setMaxLines(0)
    }

    private fun updateTitle(programInfo: ProgramInfo?, recordingInfo: RecordingInfo?) {
        // Program title first, then recording title, then the titleFallback string, so the
        // subtitle is never left out.
        val title = when {
            !programInfo?.title.isNullOrBlank() -> programInfo?.title
            !recordingInfo?.title.isNullOrBlank() -> recordingInfo?.title
            else -> stringProvider.getString(StringIds.titleFallback)
        }
        view?.setSubtitle(title)
        view?.setHeaderHeight(0)
    }

    private fun updateCredits(programInfo: ProgramInfo?) {
        // The metadata line is built from the programInfo field, while description and credits
        // come from the parameter. updateView passes the same field, so both sources match there.
        val formatAirTime = buildMetadataLine()
        val seriesInfo = programInfo?.description
        // Credits are null when there is no program. Null cast or crew lists are turned into empty
        // lists before the factory gets them.
        val credits = programInfo?.let {
            val castPersons =
                (it.cast)?.toList() ?: emptyList()
            val crewPersons =
                (it.crew)?.toList() ?: emptyList()
            creditsFactory.createCredits(
                castPersons,
                crewPersons
            )
        }
        view?.showSeriesInfo(
            seriesInfo,
            formatAirTime,
            credits,
            imdbRatings
        )
    }

    @VisibleForTesting
    fun updateRatingsAndContent(
        programInfo: ProgramInfo?,
        recordingInfo: RecordingInfo?,
        channel: ChannelData?,
        aggregatedContent: List<AggregatedContent>,
        progress: ProgramProgress?
    ) {
        view ?: return
        // The fourth argument is always null here. The resulting state drives three controls: the
        // watch button, the favorite check from watchLiveButtonVisible, and the recording check
        // from replayButtonVisible.
        val data = getWatchButtonsStateUseCase.createViewState(
            programInfo,
            recordingInfo,
            channel,
            null,
            aggregatedContent,
            progress
        )

        view?.let {
            it.showWatchButton(data.watchButton)
            it.setFavoriteChecked(data.watchLiveButtonVisible)
            it.setRecordingChecked(data.replayButtonVisible)
        }
    }

    @VisibleForTesting
    fun setShowId(showId: Long?) {
        this.showId = showId
    }

    // The default arguments read the recording presenter's current values at call time. Callers
    // such as onChannelsLoaded and refreshRecordingState therefore always render fresh recording
    // state.
    private fun updateView(
        recordingInfo: RecordingInfo? = mobileRecordingPresenter.getRecordingInfo(),
        recordingSeriesInfo: RecordingInfo? = mobileRecordingPresenter.getLastRecordingInfo()
    ) {
        val view = view ?: return
        // Without a playable view, no part of the screen is refreshed and tracking does not run.
        if (!view.isPlayable()) return

        updateChannelLogo(channel)
        updateImages(programInfo, recordingInfo)
        // From here on, each step that takes recording data falls back from recordingInfo to
        // recordingSeriesInfo. The exceptions are updateSeriesState and updateRatingsAndContent,
        // which get recordingInfo alone.
        updateProgress(
            imdbMetadataHolder,
            programInfo,
            recordingInfo ?: recordingSeriesInfo,
            channel
        )
        // Uses the series recording unless the current recording has both start and end times.
        updateDescription(
            programInfo,
            if (hasRecordingTimes(recordingInfo)) recordingInfo else recordingSeriesInfo
        )
        updateSeriesState(programInfo, recordingInfo)
        updateReplayText()
        updateTitle(programInfo, recordingInfo ?: recordingSeriesInfo)
        updateEpisodeTitle(programInfo, recordingInfo ?: recordingSeriesInfo)
        updateCredits(programInfo)
        updateRatingsAndContent(
            programInfo = programInfo,
            recordingInfo = recordingInfo,
            channel = channel,
            aggregatedContent = aggregatedContent,
            progress = imdbMetadataHolder
        )

        // Runs after rendering, so tracking only starts once programInfo is present.
        trackDetailsOnce(programInfo, channel)
    }

    @VisibleForTesting
    fun updateProgress(
        progress: ProgramProgress?,
        programInfo: ProgramInfo?,
        recordingInfo: RecordingInfo?,
        channel: ChannelData?
    ) {
        view ?: return
        // The calculator's percent comes first. Program start and end times are only used when it
        // returns null.
        val percent = getNonLiveProgressPercentUseCase.getProgress(
            progress,
            programInfo,
            recordingInfo,
            null,
            channel
        )
        if (percent != null) {
            view?.setProgress(percent)
            view?.setProgressVisibility(View.VISIBLE)
        } else if (programInfoHelper.hasTimes(programInfo)) {
            // hasTimes has just passed, so programInfo is treated as non-null here. If the elapsed
            // ratio is null, the view is left unchanged.
            programInfoHelper.getElapsedRatio(programInfo!!.startInMillis, programInfo.endInMillis)
                ?.toFloat()
                ?.let {
                    view?.setProgress(it)
                    view?.setProgressVisibility(View.VISIBLE)
                }
        } else {
            // With neither a percent nor program times, the recording button is hidden rather than
            // the progress bar.
            view?.hideRecordingButton()
        }
    }

    @VisibleForTesting
    fun updateImages(programInfo: ProgramInfo?, recordingInfo: RecordingInfo?) {
        // A details type of 0 shows no images at all.
        if (detailsType == 0) return

        programInfo?.let {
            setSubtitleText(zapiImageUrlFactory.buildImageUrl(it.imageToken, ImageSize.DETAIL_HIGH))
        }
        // Runs after the program image, so when both URLs are built the recording image is the one
        // left on the view.
        recordingInfo?.let {
            setSubtitleText(
                zapiImageUrlFactory.buildImageUrl(it.imageToken, ImageSize.DETAIL_HIGH)
            )
        }
    }

    private fun watchRecording(recordingInfo: RecordingInfo) {
        // Builds recording playback parameters for the details screen with -1 and true as the last
        // two arguments, then runs the same validation as every other watch path.
        val watchIntentParams = watchIntentParamsFactory.createRecordings(
            recordingInfo, Tracking.Screen.DETAILS, -1, true
        )
        validateAndWatch(watchIntentParams)
    }

    private fun isRecordingInProgress(programInfo: RecordingInfo?): Boolean {
        // Counts only recordings that have started and are not yet finished; a null recording is
        // never in progress.
        return programInfo != null && !programInfoHelper.isFinished(programInfo) &&
                programInfoHelper.hasStarted(programInfo.startInMillis)
    }

    private fun isPlayableNow(programInfo: ProgramInfo?): Boolean =
        if (programInfo == PowerGuide.INVALID_PROGRAM_INFO && channel != null) {
            true
        } else {
            programInfoHelper.isLiveNow(programInfo)
        }

    private fun isReplayAvailable() =
        programInfoHelper.isReplayable(channel, programInfo)

    private fun isReplaySessionAvailable(): Boolean {
        // Replay needs a session that reports AVAILABLE replay; having no session counts as
        // unavailable.
        val session = zSessionManager.sessionInfo

        return session != null &&
                session.replayAvailability == ZSessionInfo.ZReplayAvailability.AVAILABLE
    }

    private fun watchReplay(replayAction: ReplayAction) {
        // Assumes programInfo is non-null. The ad flag comes from the replay action, so PLAY and
        // WATCH_FROM_BEGINNING can be treated differently.
        val watchIntentParams = ReplayWatchIntentParams(
            programInfo!!,
            Tracking.Screen.DETAILS,
            -1,
            replayAdHelper.shouldShowAd(replayAction),
            true
        )
        validateAndWatch(watchIntentParams)
        // Runs right after validation is started, without waiting for its result, and passes the
        // program start time or 0.
        updateEpgInteractor.onCacheTrimmed(programInfo?.startInMillis ?: 0)
    }

    private fun watchLive() {
        // Uses the channel's cid, then channelCid. If both are null the method returns and nothing
        // is played.
        val watchIntentParams =
            LiveWatchIntentParams(
                channel?.cid ?: channelCid ?: return,
                Tracking.Screen.DETAILS
            )
        validateAndWatch(watchIntentParams)
    }

    private fun shouldPlayFromBeginning(recordingInfo: RecordingInfo?): Boolean {
        // True when there is no recording, or when a running recording is partial. For example, a
        // finished partial recording returns false, so replay is skipped for it.
        return recordingInfo == null || (isRecordingInProgress(recordingInfo) && recordingInfo.isPartial)
    }

    private fun watchVodEpisode(
        vodEpisode: VodEpisode,
        vodStatus: VodStatus
    ) {
        // Runtime is converted from minutes to milliseconds, so 45 minutes gives 2,700,000. Only
        // the first term of the first catalog is passed on, or null if there is none.
        val results = VodEpisodePlayableData(
            vodEpisode.id,
            vodEpisode.title.orEmpty(),
            vodEpisode.subtitle.orEmpty(),
            vodEpisode.imageToken,
            vodEpisode.runtimeInMinutes * 60000L,
            vodEpisode.termsCatalogs?.firstOrNull()?.terms?.firstOrNull(),
            vodEpisode.seriesId.orEmpty(),
            vodEpisode.seasonId.orEmpty(),
            vodEpisode.episodeNumber,
            vodEpisode.seasonNumber
        )

        val watchIntentParams = VodEpisodeWatchIntentParams(results, vodStatus, Tracking.Screen.DETAILS, -1)
        validateAndWatch(watchIntentParams)
    }

    private fun watchVodMovie(
        vodMovie: VodMovie,
        vodStatus: VodStatus,
        term: Term
    ) {
        val watchIntentParams =
            VodMovieWatchIntentParams(vodMovie, vodStatus, term, Tracking.Screen.DETAILS, -1)
        validateAndWatch(watchIntentParams)
    }

    private fun hasAvailableContent(connectedContent: List<AggregatedContent>): Boolean {
        return findAvailableContent(connectedContent) != null
    }

    private fun findAvailableContent(connectedContent: List<AggregatedContent>): AggregatedContent? {
        // List order decides the choice: the first entry marked Available wins.
        return connectedContent.firstOrNull {
            it.availability is AggregatedContent.Availability.Available
        }
    }

    private fun openAggregatedContent(content: List<AggregatedContent>) {
        val aggregatedContent = findAvailableContent(content) ?: return

        // Repeats the availability check so the cast to Available below cannot fail.
        if (aggregatedContent.availability !is AggregatedContent.Availability.Available) {
            return
        }

        // Content types other than movie, episode and external are ignored.
        when (aggregatedContent) {
            is AggregatedMovie -> watchVodMovie(
                vodMovie = aggregatedContent.movie,
                vodStatus = aggregatedContent.status,
                term = (aggregatedContent.availability as AggregatedContent.Availability.Available).term
            )
            is AggregatedEpisode -> watchVodEpisode(
                vodEpisode = aggregatedContent.episode,
                vodStatus = aggregatedContent.status
            )
            is AggregatedExternal -> openExternalContent(aggregatedContent.content)
            else -> Unit
        }
    }

    private fun openExternalContent(content: ExternalContent) {
        // Both URL actions open the link in the view. Any other action result does nothing.
        val result = getExternalContentActionUseCase.execute(true, content)

        when (result) {
            is GetExternalContentActionUseCase.Action.OpenAlternativeUrl -> view?.openExternal(result.url)
            is GetExternalContentActionUseCase.Action.OpenUrl -> view?.openExternal(result.url)
            else -> Unit
        }
    }

    private fun validateAndWatch(watchIntentParams: WatchIntentParams) {
        // The view is captured now. The result is later delivered to this view even if another
        // view has been attached in the meantime.
        val view = view ?: return
        // Only Successful starts playback. The other results switch the view to content, loading
        // or placeholder, and any unlisted result type is ignored.
        watchIntentParamsValidator.validate(watchIntentParams)
            .subscribeOn(AppSchedulers.background())
            .observeOn(AppSchedulers.main())
            .subscribeSingle { result ->
                when (result) {
                    is Successful -> {
                        view.onWatchIntended(watchIntentParams)
                    }
                    is WifiNeededError -> {
                        view.showContent()
                    }
                    is HiQNeededError -> {
                        view.showContent()
                    }
                    is ChannelUnavailableError -> {
                        view.showLoading()
                    }
                    is ReplayIsNotAllowed -> {
                        view.showPlaceholder()
                    }
                }
            }.addTo(disposables)
    }

    private fun hasRecordingTimes(recordingInfo: RecordingInfo?): Boolean {
        // Both times must be positive. A start of 0 or an end of 0 counts as having no times.
        return recordingInfo != null && recordingInfo.startInMillis > 0 &&
                recordingInfo.endInMillis > 0
    }

    private fun hasProgramTimes(programInfo: ProgramInfo?): Boolean {
        return programInfo != null && programInfo.startInMillis > 0 && programInfo.endInMillis > 0
    }

    private fun setSubtitleText(url: String?) {
        // A null URL leaves the current image in place.
        if (url != null) {
            view?.setImageUrl(url)
        }
    }

    fun closeView() {
        view?.finish()
    }

    fun onWatchClicked() {
        val v = view ?: return
        val channel = channel
        // A known channel that is not available stops here. A null channel passes this check, so
        // live playback can still use channelCid.
        if (channel != null && !channelFieldProvider.isAvailable(channel)) {
            v.onChannelBlocked()
            return
        }
        val recordingInfo = mobileRecordingPresenter.getRecordingInfo()
        // Reads what is playing right now, to tell whether an auto-playing live channel is
        // running.
        val mediaSource = watchManager.currentPlayable

        val isLiveOnlySource = mediaSource is LiveChannelSource && mediaSource.isAutoPlay

        val isLive = programInfoHelper.isLiveNow(programInfo)

        // Live first, then replay, then a running recording, then connected content
        when {
            // Takes live playback only while no show progress item is stored.
            isPlayableNow(programInfo) && imdbMetadataHolder == null -> watchLive()

            // Once progress exists, live playback is still chosen when the current program is live
            // and an auto-playing live source is active.
            isLiveOnlySource && isLive -> watchLive()

            // Replay is used when the channel allows it and there is no recording or a running
            // partial one.
            isReplayAvailable() && shouldPlayFromBeginning(recordingInfo) ->
                watchReplay(ReplayAction.PLAY)

            // isRecordingInProgress returns false for null, so recordingInfo is non-null whenever
            // this branch is taken.
            isRecordingInProgress(recordingInfo) -> watchRecording(recordingInfo!!)

            // If no branch matches, the click does nothing.
            hasAvailableContent(aggregatedContent) -> openAggregatedContent(aggregatedContent)
        }
    }

    fun onRecordingSeriesChanged(recordingSeries: Int) {
        view?.onRecordingSeriesChanged(recordingSeries)
    }

    fun onRecordingSeriesStateChanged(recordingSeriesState: Int) {
        view?.onRecordingSeriesStateChanged(recordingSeriesState)
    }

    override fun onChannelsLoaded(channelsDataProvider: ChannelListRepository) {
        // The lookup may return null for an unknown or null cid. The whole screen is re-rendered
        // either way.
        channel = channelsDataProvider.getChannel(channelCid)
        updateView()
    }

    private fun hasShowId(showId: Long?): Boolean {
        // Only null and the -1 value count as missing; 0 is treated as a valid id.
        return showId != null && showId != -1L
    }

    override fun setQualityText(quality: CharSequence) {
        view?.setQualityText(quality)
    }

    override fun setQualityVisibility(qualityVisibility: Int) {
        view?.setQualityVisibility(qualityVisibility)
        // Season visibility always follows quality visibility.
        view?.setSeasonVisible(qualityVisibility == View.VISIBLE)
    }

    override fun clearRecordingButton() {}

    override fun setIcon(iconRes: Int) {
        view?.setIcon(iconRes)
    }

    fun loadData() {
        // Show data loads in the background. Both a usable show id and a channel cid are needed.
        if (hasShowId(showId) && channelCid != null) loadShowData()

        // The listener is added before loading, so it is called when channels arrive. If a list is
        // already available, onChannelsLoaded runs at once.
        if (channel == null) {
            channelsDataProvider.addListener(this)
            channelsDataProvider.load()
            val channelList = channelsDataProvider.getChannelList()
            if (channelList.isNotEmpty()) {
                onChannelsLoaded(channelsDataProvider)
            }
        }
        // Program info restored from a bundle or from arguments is rendered immediately, without
        // waiting for the network.
        if (programInfo != null) updateView()

        // Each call starts new recording and progress observers and adds them to disposables.
        observeRecordingInfo()
        observeRecordingSeries()
    }

    fun watchLiveAgain() {
        // Both entry points reuse the private watch paths, so the same validation and ad rules
        // apply.
        watchLive()
    }

    fun watchFromBeginning() {
        watchReplay(ReplayAction.WATCH_FROM_BEGINNING)
    }

    fun showErrorDialog() {
        // Message and button come from fixed string ids. The null button listener only dismisses
        // the dialog.
        alertDialogProvider.getBuilder()
            .setMessage(StringIds.errorDialogMessage)
            .setPositiveButton(StringIds.dialogOk, null)
            .show()
    }

    fun showUnavailableDialog() {
        alertDialogProvider.getBuilder()
            .setMessage(StringIds.unavailableDialogMessage)
            .setPositiveButton(StringIds.dialogOk, null)
            .show()
    }

    // The same full re-render that runs after loading, triggered here by session status changes.
    fun refreshRecordingState() = updateView()

    @VisibleForTesting
    fun loadShowData() {
        // showId must be non-null here; loadData checks it before calling. The zip waits for both
        // the program info and the metadata, so a failure in either goes to the error branch.
        Single.zip(
            epgRepository.getProgramInfo(showId!!, channelCid, true),
            imdbMetadataRepo.get()
        ) { programInfo, imdbMetadata -> programInfo to imdbMetadata }
            .subscribeOn(AppSchedulers.background())
            .observeOn(AppSchedulers.main())
            .subscribe({ (programInfo, metadata) ->

                imdbRatingsProvider.getRatings(
                    metadata,
                    programInfo.ratingsDTO?.imdb?.rating?.toString()
                )?.let {
                    // Combines the provider's formatted rating, meter text and meter URL (empty
                    // when null) into the model that updateCredits shows.
                    imdbRatings = imdbRatingHelper.createRatingModel(
                        it.formattedRating,
                        it.meterText,
                        it.meterUrl.orEmpty()
                    )
                }

                // Must be stored before updateView, because updateView and its helpers read the
                // field rather than the lambda value.
                this.programInfo = programInfo
                mobileRecordingPresenter.setShow(programInfo)

                updateView()
                // Connected content is requested only after the first render, and it later
                // refreshes the watch buttons.
                loadConnectedContent(programInfo.connectedContents)
            }, { throwable ->
                view?.run {
                    // Only runs when a view is attached. It logs the error, shows the load-error
                    // text through setCredits and closes the screen.
                    Logger.error(TAG, "Error observing show data", throwable)
                    setCredits(stringProvider.getString(StringIds.showLoadError))
                    finish()
                }
            }).addTo(disposables)
    }

    @VisibleForTesting
    fun loadConnectedContent(connectedContent: List<ConnectedContent>) {
        // Replaces aggregatedContent with the result and re-renders only the watch buttons,
        // reading the other fields at delivery time.
        getConnectedContentUseCase.execute(connectedContent)
            .subscribeOn(AppSchedulers.background())
            .observeOn(AppSchedulers.main())
            .subscribeSingle { content ->
                aggregatedContent = content
                updateRatingsAndContent(
                    programInfo = programInfo,
                    recordingInfo = mobileRecordingPresenter.getRecordingInfo(),
                    channel = channel,
                    aggregatedContent = aggregatedContent,
                    progress = imdbMetadataHolder
                )
            }.addTo(disposables)
    }

    override fun setRecordingButtonVisibility(recordingButtonVisibility: Int) {
        view?.setRecordingButtonVisibility(recordingButtonVisibility)
        // The series-recording row is visible exactly when the recording button is.
        view?.setRecordingSeriesVisible(recordingButtonVisibility == View.VISIBLE)
    }

    override fun setTextVisibility(visibility: Int) {
        view?.setExpirationStatusVisibility(visibility)
    }

    override fun setIconVisibility(visibility: Int) {
        view?.setExpirationVisibility(visibility)
    }

    override fun setRecordingButtonActivated(activated: Boolean) {
        view?.setRecordingButtonActivated(activated)
    }

    override fun setRecordingButtonText(@StringRes textRes: Int) {
        view?.setRecordingButtonText(textRes)
    }

    override fun setRecordingButtonIconFont(@StringRes textRes: Int) {
        view?.setRecordingButtonIconFont(textRes)
    }

    // Tracks the details screen once per presenter
    private fun trackDetailsOnce(programInfo: ProgramInfo?, channel: ChannelData?) {
        // The flag is set only after a program is present, so earlier calls without a program do
        // not use up the single tracking call.
        if (detailsTracked) return

        val params = programInfo?.let { TrackDetailsUseCase.Params.ProgramDetails(it, channel) } ?: return

        trackDetailsUseCase.track(params)
            .subscribeOn(AppSchedulers.background())
            .observeOn(AppSchedulers.main())
            .subscribeCompletable()
            .addTo(disposables)
        // Set right after subscribing, before the call completes, so a failed tracking call is not
        // tried again.
        detailsTracked = true
    }

    // Joins the present fields with three spaces in a fixed order: season and episode, first
    // genre, country, year, runtime and age rating. Season 2, episode 3, genre Drama, year 2019
    // and 45 minutes give season prefix, 2, episode prefix, 03, then "   Drama   2019   45" and
    // the minutes plural.
    private fun buildMetadataLine(): String {
        // -1 marks year and runtime as absent. With no program, or the invalid placeholder, every
        // field stays absent and the result is an empty string.
        var productionYear = -1
        var runtime = -1
        var productionCountryCode: String? = null
        var genres: List<String>? = null
        var fsk = ""
        var episode: Int? = null
        var season: Int? = null

        programInfo?.takeUnless { it == PowerGuide.INVALID_PROGRAM_INFO }?.apply {
            productionYear = this.productionYear ?: -1
            // The runtime comes from the static helper, called with the programInfo field.
            runtime = ProgramInfoHelper.getRuntimeMinutes(programInfo)
            productionCountryCode = this.productionCountryCode
            genres = this.genresList
            fsk = this.fsk.orEmpty()
            episode = this.episode
            season = this.season
        }

        val airTimeBuilder = StringBuilder()

        if (episode != null) {
            // A known episode without a season shows season 0.
            val seasonValue = season?.toString() ?: "0"
            airTimeBuilder.append(stringProvider.getString(StringIds.seasonPrefix))
            airTimeBuilder.append(seasonValue)
            airTimeBuilder.append(stringProvider.getString(StringIds.episodePrefix))
            // Pads to two digits, so 3 becomes "03" while 12 stays "12".
            airTimeBuilder.append(Strings.padStart(episode.toString(), 2, '0'))
        }

        // Only the first genre is shown.
        if (genres != null && genres!!.isNotEmpty()) {
            if (!TextUtils.isEmpty(airTimeBuilder)) {
                airTimeBuilder.append("   ")
            }
            airTimeBuilder.append(genres!![0])
        }

        if (!TextUtils.isEmpty(productionCountryCode)) {
            if (!TextUtils.isEmpty(airTimeBuilder)) {
                airTimeBuilder.append("   ")
            }
            airTimeBuilder.append(productionCountryCode)
        }

        // The year must be positive. The runtime below is shown even at 0, because that check is
        // only >= 0.
        if (productionYear > 0) {
            if (!TextUtils.isEmpty(airTimeBuilder)) {
                airTimeBuilder.append("   ")
            }
            airTimeBuilder.append(productionYear)
        }

        if (runtime >= 0) {
            if (!TextUtils.isEmpty(airTimeBuilder)) {
                airTimeBuilder.append("   ")
            }
            // The plural form is chosen by the runtime, so 1 and 45 can get different words.
            airTimeBuilder.append(runtime)
                .append(" ")
                .append(
                    stringProvider.getQuantityString(PluralIds.MINUTES, runtime)
                )
        }

        if (!TextUtils.isEmpty(fsk)) {
            if (!TextUtils.isEmpty(airTimeBuilder)) {
                airTimeBuilder.append("   ")
            }
            airTimeBuilder.append(fsk)
        }
        return airTimeBuilder.toString()
    }

    private fun buildReplayRemainingText(
        programInfo: ProgramInfo?,
        channel: ChannelData?
    ): String? {
        val secondsInHour: Long = 60 * 60
        val secondsInDay: Long = secondsInHour * 24

        // Replay text needs an available channel, a replayable program and replay allowed in the
        // session. Otherwise the seconds are -1 and the result is null.
        return if (isChannelValid(channel)) {
            val replayDurationText = stringProvider.getString(StringIds.replayRemainingPrefix)
            // Whole seconds from now until replay ends. For example, 90,000 ms left gives 90.
            val secondsRemaining: Long =
                if (programInfoHelper.isReplayable(
                        channel,
                        programInfo
                    ) && isReplaySessionAvailable()
                ) {
                    (programInfo!!.replayUntilInMillis - Calendar.getInstance().timeInMillis) / 1000
                } else {
                    -1
                }
            // Replay time that has already passed, or is exactly zero, gives no text.
            if (secondsRemaining > 0) {
                val replayInfo: String
                when {
                    secondsRemaining < secondsInHour * 2 -> {
                        // Under two hours the text uses minutes and never shows less than 1. For
                        // example, 30 s gives 1 minute and 5,400 s gives 90 minutes.
                        val minutes = max(1, (secondsRemaining / 60).toInt())
                        replayInfo = replayDurationText + " " + minutes + " " +
                                stringProvider.getQuantityString(PluralIds.MINUTES, minutes)
                    }
                    secondsRemaining < secondsInDay -> {
                        // Under a day the text uses rounded hours. For example, 19,800 s is 5.5
                        // hours and rounds to 6.
                        val hours: Int =
                            (secondsRemaining / secondsInHour.toFloat()).roundToInt()
                        replayInfo = replayDurationText + " " + hours + " " +
                                stringProvider.getQuantityString(PluralIds.HOURS, hours)
                    }
                    else -> {
                        // From one day up the text uses rounded days. For example, 129,600 s is
                        // 1.5 days and rounds to 2.
                        val days: Int =
                            (secondsRemaining / secondsInDay.toFloat()).roundToInt()
                        replayInfo = replayDurationText + " " + days + " " +
                                stringProvider.getQuantityString(PluralIds.DAYS, days)
                    }
                }
                replayInfo
            } else null
        } else {
            null
        }
    }

    private fun isChannelValid(channel: ChannelData?): Boolean {
        return channel != null && channelFieldProvider.isAvailable(channel)
    }

    private fun updateReplayText() {
        view ?: return

        // Reads the current fields, so the text follows whatever program and channel the last load
        // stored.
        val replayRemainingText = buildReplayRemainingText(programInfo, channel)

        // Blank or null text leaves any earlier replay text on the view.
        if (!replayRemainingText.isNullOrBlank()) {
            view?.setReplayInfo(replayRemainingText)
        }
    }

    override fun showMessage(message: Int) { view?.showMessage(message) }

    override fun showRecordingAdded() { view?.showRecordingAdded() }

    override fun showRecordingFailed(errorCode: Int) { view?.showRecordingFailed(errorCode) }

    override fun showRecordingRemoved() { view?.showRecordingRemoved() }

    override fun showSeriesRecorded() { view?.showSeriesRecorded() }

    override fun showSeriesCount(count: Int) { view?.showSeriesCount(count) }

    override fun showSeriesError() { view?.showSeriesError() }

    override fun showSeriesMessage(message: String) { view?.showSeriesMessage(message) }

    // The recording presenter's status line and series state, shown on the details screen.
    override fun setVisibility(visibility: Int) { view?.setRecordingStatusVisibility(visibility) }

    // Hides the status line rather than clearing its text.
    override fun resetStatus() { view?.setRecordingStatusVisibility(View.GONE) }

    // The recording presenter's partial failure is shown with the view's generic recording
    // failure, without an error code.
    override fun showPartialFailure() { view?.showRecordingFailed() }

    // Clearing the status hides the series-recording row.
    override fun clearStatus() { view?.setRecordingSeriesVisible(false) }

    override fun showFailedState() { view?.showSeriesError() }

    override fun setText(text: CharSequence) { view?.setStatusText(text.toString()) }

    companion object {
        /**
         * Log tag used by the error branch of loadShowData.
         */
        private val TAG = ProgramDetailPresenter::class.java.simpleName
    }
}
