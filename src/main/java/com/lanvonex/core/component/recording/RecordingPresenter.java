/*
 * Drives the recording controls for one show: it loads the show's channel, its cloud recording
 * and, when local recording is enabled, its local recording. It then folds these with the player
 * state into a RecordingButtonState and pushes that onto whichever status, series, button, quality
 * and expiration views are attached. bind attaches the main view and listens for player-state and
 * recorded-series changes, and setShow starts the three loads; every load result, series update
 * and player change ends in updateViews, which also republishes the cloud recording through
 * observeRecordingInfoOptional. A tap arrives through recordProgram, which checks the last
 * computed badge and routes to an eligibility check, a series request, a series stop or a cancel
 * use case, mapping each outcome to a call on the main view. unbind drops every view and
 * subscription, and since bind only restarts the series subscription, a rebound presenter needs a
 * new setShow to reload.
 */
package com.lanvonex.core.component.recording;

import app.ui.LocalBroadcaster;
import app.ui.ResourceStrings;
import app.player.source.RecordingSource;

import scheduling.AppSchedulers;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;

import com.lanvonex.android.coremodule.AppConfig;
import com.lanvonex.android.coremodule.Logger;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.StringIds;
import com.lanvonex.core.component.hub.recordingusecase.AddRecordingUseCase;
import com.lanvonex.core.component.hub.recordingusecase.AddRecordingUseCase.AddRecordingResult;
import com.lanvonex.core.component.hub.recordingusecase.CancelRecordingUseCase;
import com.lanvonex.core.component.hub.recordingusecase.RecordingCreateUseCase;
import com.lanvonex.core.component.hub.recordingusecase.StopDalnoVikUseCase;
import com.lanvonex.core.epg.GetProgramInfoUseCase;
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository;
import com.lanvonex.core.lpvr.localrecording.usecase.CancelLocalRecordingUseCase;
import com.lanvonex.core.lpvr.localrecording.usecase.LocalRecordingUseCase;
import com.lanvonex.core.lpvr.localrecording.usecase.LocalRecordingUseCase.Event;
import com.lanvonex.core.model.RecordableShow;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.model.ShopType;
import com.lanvonex.core.player.Playable;
import com.lanvonex.core.service.response.PlaylistDurationResponse;
import com.lanvonex.core.service.response.StopDalnoVikResponse;
import com.lanvonex.core.service.retrofit.ApiClient;
import com.lanvonex.core.util.ProgramInfoHelper;
import com.lanvonex.network_util.exceptions.ZapiException;
import com.lanvonex.zsessionmanager.model.ZSessionInfo;
import app.recording.RecordedSeriesInfo;
import zapi.ZapiExceptionFactory;
import recordepisode.RecordEpisodeUseCase;
import recordepisode.RecordEpisodeUseCase.Result;
import app.player.source.ReplayPlayable;
import channel.ChannelData;
import channel.ChannelDataSource;
import channel.ChannelField;
import session.ZSessionManager;

import java.util.List;
import java.util.Set;

/**
 * Generic over the main view so subclasses reach their own view methods through the protected view
 * field; it implements ApiClient.Listener so player-state changes redraw the controls.
 */
public class RecordingPresenter<T extends RecordingActionsView> implements ApiClient.Listener {
    public static final String TAG = "E";
    private final ResourceStrings resourceProvider;
    private final RecordingStateMapper recordingStateCalculator;
    private final ChannelField channelNameFormatter;
    private final ProgramInfoHelper featureFlags;
    private final ChannelDataSource showRepository;
    private final ApiClient playerStateSource;
    private final RecordingRepository seriesSource;
    private final LocalRecordingRepository localRecordingRepository;
    private final RecordEpisodeUseCase eligibilityUseCase;
    private final RecordingCreateUseCase scheduleUseCase;
    private final CancelLocalRecordingUseCase startLocalRecordingUseCase;
    private final LocalBroadcaster broadcastSender;
    private final StopDalnoVikUseCase stopSeriesUseCase;
    private final GetProgramInfoUseCase epgRepository;
    private final ZSessionManager sessionInfoProvider;
    private final AppConfig debugFlags;
    private final DefaultTenantConfig shopProvider;
    /**
     * Holds the one-shot action subscriptions (eligibility, cancel, series create and series
     * stop); the load subscriptions are kept in their own fields so a new load can dispose just
     * the old one.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    private final RecordingDataSource recordingService;
    /**
     * Main view, null before bind and after unbind, so the result callbacks check it before use.
     */
    @Nullable
    protected T view = null;
    private final ZapiExceptionFactory zapiErrorMapper;
    /**
     * Last badge handed to updateRecordingState; stays null until a redraw reaches that method,
     * which needs at least one sub-view attached, and recordProgram and isDeactivated decide from
     * it.
     */
    private RecordingButtonState.RecordingBadge recordingState;
    private io.reactivex.rxjava3.disposables.Disposable showDisposable;
    private ChannelData channel;
    private RecordableShow show;
    private final CancelRecordingUseCase deleteRecordingUseCase;
    private io.reactivex.rxjava3.disposables.Disposable programRecordingsDisposable;
    private io.reactivex.rxjava3.disposables.Disposable seriesInfoDisposable;
    private io.reactivex.rxjava3.disposables.Disposable localRecordingDisposable;
    /**
     * First cloud recording returned for the show's program id, or null when the query returned
     * none or failed.
     */
    private RecordingInfo recordingInfo;
    /**
     * First local recording returned for the program, or null when the list was empty, the load
     * failed or local recording never loaded.
     */
    private RecordedSeriesInfo localRecording;
    /**
     * Snapshot of recordingInfo taken at the start of the last updateViews; onDurationLoaded opens
     * details from this copy.
     */
    private RecordingInfo lastRecordingInfo;
    /**
     * Starts as absent, so a new subscriber gets a value at once; BehaviorSubject replays the
     * latest value to each later subscriber.
     */
    private final io.reactivex.rxjava3.subjects.BehaviorSubject<com.google.common.base.Optional<RecordingInfo>> recordingInfoSubject =
            io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(com.google.common.base.Optional.absent());
    private RecordingStatusView statusView;
    private RecordingSeriesStatusView seriesView;
    private RecordingQualityView qualityView;
    private RecordingButtonView recordingButtonView;
    private RecordingCallbacks expirationView;

    public RecordingPresenter(RecordingDataSource recordingService,
                              RecordingCreateUseCase scheduleUseCase,
                              StopDalnoVikUseCase stopSeriesUseCase,
                              CancelRecordingUseCase deleteRecordingUseCase,
                              ResourceStrings resourceProvider,
                              ProgramInfoHelper featureFlags,
                              ChannelDataSource showRepository,
                              RecordingStateMapper recordingStateCalculator,
                              ApiClient playerStateSource,
                              ZapiExceptionFactory zapiErrorMapper,
                              ChannelField channelNameFormatter,
                              LocalBroadcaster broadcastSender,
                              RecordingRepository seriesSource,
                              LocalRecordingRepository localRecordingRepository, RecordEpisodeUseCase eligibilityUseCase, CancelLocalRecordingUseCase startLocalRecordingUseCase, GetProgramInfoUseCase epgRepository, ZSessionManager sessionInfoProvider, AppConfig debugFlags, DefaultTenantConfig shopProvider) {
        this.recordingService = recordingService;
        this.scheduleUseCase = scheduleUseCase;
        this.stopSeriesUseCase = stopSeriesUseCase;
        this.deleteRecordingUseCase = deleteRecordingUseCase;
        this.resourceProvider = resourceProvider;
        this.featureFlags = featureFlags;
        this.showRepository = showRepository;
        this.recordingStateCalculator = recordingStateCalculator;
        this.playerStateSource = playerStateSource;
        this.zapiErrorMapper = zapiErrorMapper;
        this.channelNameFormatter = channelNameFormatter;
        this.broadcastSender = broadcastSender;
        this.seriesSource = seriesSource;
        this.localRecordingRepository = localRecordingRepository;
        this.eligibilityUseCase = eligibilityUseCase;
        this.startLocalRecordingUseCase = startLocalRecordingUseCase;
        this.epgRepository = epgRepository;
        this.sessionInfoProvider = sessionInfoProvider;
        this.debugFlags = debugFlags;
        this.shopProvider = shopProvider;
    }

    public void setQualityView(RecordingQualityView qualityView) {
        this.qualityView = qualityView;
    }

    public void setStatusView(RecordingStatusView view) {
        this.statusView = view;
    }

    public void setSeriesView(RecordingSeriesStatusView seriesView) {
        this.seriesView = seriesView;
    }

    public void setRecordingButton(RecordingButtonView recordingButton) {
        this.recordingButtonView = recordingButton;
    }

    /**
     * Only the recorded-series subscription starts here; each emission just triggers a redraw, and
     * errors are logged without touching the UI.
     */
    public void bind(T view) {
        this.view = view;
        this.playerStateSource.addListener(this);
        this.seriesInfoDisposable = this.seriesSource.getRecordedSeries()
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(this::onSeriesLoaded, RecordingPresenter::logSeriesInfoError);
    }

    /**
     * The three loads run side by side and each ends in updateViews, so the controls may be
     * redrawn several times, each time from whatever has arrived so far.
     */
    public void setShow(RecordableShow show) {
        this.show = show;
        loadShowInfo();
        loadProgramRecordings();
        loadLocalRecordings();
    }

    protected boolean hasView() {
        return view != null;
    }

    /**
     * Views are dropped before the subscriptions are disposed; a callback already queued still
     * finds the null views and skips its UI work.
     */
    public void unbind() {
        this.view = null;
        this.recordingButtonView = null;
        this.statusView = null;
        this.seriesView = null;
        this.qualityView = null;
        this.expirationView = null;
        if (this.showDisposable != null) {
            this.showDisposable.dispose();
            this.showDisposable = null;
        }
        if (this.programRecordingsDisposable != null) {
            this.programRecordingsDisposable.dispose();
            this.programRecordingsDisposable = null;
        }
        if (this.seriesInfoDisposable != null) {
            this.seriesInfoDisposable.dispose();
            this.seriesInfoDisposable = null;
        }
        if (this.localRecordingDisposable != null) {
            this.localRecordingDisposable.dispose();
            this.localRecordingDisposable = null;
        }
        // clear disposes the tracked action subscriptions but leaves the container usable, so
        // actions after a later bind can still be added.
        this.disposables.clear();
        this.playerStateSource.removeListener(this);
    }

    public void setExpirationView(RecordingCallbacks view) {
        this.expirationView = view;
    }

    protected String getCid() {
        return this.show == null ? null : this.show.getCid();
    }

    /**
     * Falls back to the untitled string so dialogs always have a title, even before a show is set.
     */
    protected String getTitle() {
        return this.show != null ? this.show.getTitle() : resourceProvider.getString(StringIds.untitled_show);
    }

    protected String getChannelName() {
        final ChannelData channel = this.getChannel();
        // Empty while the channel is still loading or after its load failed, which the channel
        // error handler forces by clearing the field.
        return channel != null ? channelNameFormatter.getChannelName(channel) : "";
    }

    protected final void sendRecordingRemovedBroadcast() {
        this.broadcastSender.sendBroadcast(new Intent("com.lanvonex.player.action.RECORDING_REMOVED"));
    }

    protected Long getProgramId() {
        return this.show != null ? this.show.getProgramId() : null;
    }

    protected String getEpisodeTitle() {
        return this.show != null ? this.show.getEpisodeTitle() : null;
    }

    protected Integer getSeriesId() {
        return this.show != null ? this.show.getSeriesId() : null;
    }

    public RecordingInfo getRecordingInfo() {
        return this.recordingInfo;
    }

    @VisibleForTesting
    RecordedSeriesInfo getLocalRecording() {
        return this.localRecording;
    }

    /**
     * Called after every data change; the snapshot and subject update come first so observers stay
     * current even when no sub-view is attached.
     */
    protected void updateViews() {

        this.lastRecordingInfo = getRecordingInfo();
        this.recordingInfoSubject.onNext(com.google.common.base.Optional.fromNullable(this.lastRecordingInfo));

        // With no sub-view attached the state is not computed at all, so recordingState keeps its
        // previous value.
        if (this.statusView == null
                && this.seriesView == null
                && this.recordingButtonView == null
                && this.expirationView == null
                && this.qualityView == null) {
            return;
        }

        // The mapper gets everything known so far, any of it possibly null, plus two flags derived
        // from what the player is playing right now.
        RecordingButtonState state = recordingStateCalculator.createViewStateForShow(
                this.show,
                getChannel(),
                this.getRecordingInfo(),
                this.getLocalRecording(),
                isCurrentRecording(playerStateSource.getCurrentPlayable()),
                isPlayingRecording(playerStateSource.getCurrentPlayable())
        );

        updateUi(state);
    }

    protected ChannelData getChannel() {
        return this.channel;
    }

    /**
     * Order matters: onRecordingFailed runs after updateRecordingState, so for a failed episode
     * the button set just before is cleared again.
     */
    protected void updateUi(RecordingButtonState state) {
        updateEpisodeStatus(state.getStatus());
        updateSeriesStatus(state.getStatus());
        updateRecordingState(state.getBadge());
        onRecordingFailed(state.getStatus());
        updateQualityLabel();
        updateExpirationView();
    }

    private void onRecordingFailed(RecordingButtonState.RecordingStatus s) {
        if (s == RecordingButtonState.RecordingStatus.EPISODE_RECORDING_FAILED && this.recordingButtonView != null) {
            this.recordingButtonView.clearRecordingButton();
        }
    }

    /**
     * Unlike the other sub-views, this one also needs the main view to be bound.
     */
    private void updateSeriesStatus(RecordingButtonState.RecordingStatus s) {
        if (!hasView() || s == null || seriesView == null) {
            return;
        }

        // NONE both hides and clears the view so stale text is not shown when it becomes visible
        // again.
        if (s == RecordingButtonState.RecordingStatus.NONE) {
            seriesView.setVisibility(View.GONE);
            seriesView.clearStatus();
        } else {

            // A failed episode still shows the status text, after switching the view to its failed
            // look.
            if (s == RecordingButtonState.RecordingStatus.EPISODE_RECORDING_FAILED) {
                seriesView.showFailedState();
            }
            this.seriesView.setText(resourceProvider.getString(s.getText()));
            seriesView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null status counts as NONE here, hiding the view.
     */
    private void updateEpisodeStatus(RecordingButtonState.RecordingStatus s) {
        if (statusView == null) {
            return;
        }
        // Resetting first removes an icon or partial-failure mark left from the previous state
        // before the new one is applied.
        statusView.resetStatus();
        if (s == null || s == RecordingButtonState.RecordingStatus.NONE) {
            statusView.setVisibility(View.GONE);
        } else if (s == RecordingButtonState.RecordingStatus.EPISODE_RECORDING_FAILED) {
            statusView.setVisibility(View.GONE);
        } else if (s == RecordingButtonState.RecordingStatus.EPISODE_RECORDING_FAILED_PARTIALLY) {
            statusView.setVisibility(View.GONE);
            this.statusView.showPartialFailure();
        } else {
            statusView.setIcon(s.getIcon());
            statusView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hook for subclasses; called with NONE when the badge is null, so overrides never receive
     * null.
     */
    protected void onRecordingStateChanged(RecordingButtonState.RecordingBadge state) {
    }

    private void updateRecordingState(RecordingButtonState.RecordingBadge state) {
        // Stored before the null check so recordProgram can decide on the badge even with no
        // button view attached.
        this.recordingState = state;

        if (this.recordingButtonView == null) {
            return;
        }

        if (state == null || state == RecordingButtonState.RecordingBadge.NONE) {
            this.recordingButtonView.setRecordingButtonVisibility(View.GONE);
            onRecordingStateChanged(RecordingButtonState.RecordingBadge.NONE);
        } else {
            this.recordingButtonView.setRecordingButtonVisibility(View.VISIBLE);
            this.recordingButtonView.setRecordingButtonIconFont(state.getFontIcon());

            // Deactivated badges stay visible but are shown as not activated; a tap on them
            // reaches showDeactivatedReason through recordProgram.
            boolean deactivated = state == RecordingButtonState.RecordingBadge.DEACTIVATED_REASON_LEGAL
                    || state == RecordingButtonState.RecordingBadge.DEACTIVATED_REASON_TIMESHIFT;
            this.recordingButtonView.setRecordingButtonActivated(!deactivated);

            this.setRecordingButtonText(state.getHintRes());
            this.onRecordingStateChanged(state);
        }
    }

    /**
     * Reached from updateRecordingState only after its null check, so the button view is attached
     * here.
     */
    protected void setRecordingButtonText(@StringRes int textId) {
        this.recordingButtonView.setRecordingButtonText(textId);
    }

    private void loadShowInfo() {
        String cid = getCid();
        // Without a channel id no lookup runs and the channel field is left as it is.
        if (resourceProvider.isEmpty(cid)) {
            return;
        }
        // Dropping the earlier lookup keeps a slow result for a previous show from overwriting the
        // channel of the current one.
        if (this.showDisposable != null) {
            this.showDisposable.dispose();
        }
        this.showDisposable = showRepository.getChannelData(cid)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(this::onChannelLoaded, this::onChannelError);
    }

    private void onChannelLoaded(ChannelData channel) throws Exception {
        this.channel = channel;
        updateViews();
    }

    /**
     * Clearing the channel makes getChannelName return an empty string and lets the mapper draw
     * without channel data.
     */
    private void onChannelError(Throwable throwable) throws Exception {
        Logger.error(TAG, "channelsDataSource error", throwable);
        this.channel = null;
        updateViews();
    }

    private void loadLocalRecordings() {
        if (!this.featureFlags.isLocalRecordingEnabled()) {
            return;
        }
        // Local recordings are looked up by program id, so a show without one has nothing to
        // query.
        if (this.getProgramId() == null) {
            return;
        }
        if (this.localRecordingDisposable != null) {
            this.localRecordingDisposable.dispose();
        }
        this.localRecordingDisposable = localRecordingRepository
                .getRecordingsForProgram(this.getProgramId(), false)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(this::onLocalRecordingLoaded, this::onLocalRecordingError);
    }

    private void onLocalRecordingLoaded(List<RecordedSeriesInfo> list) throws Exception {
        // Only the first entry counts; an empty list means the program has no local recording.
        localRecording = !list.isEmpty() ? list.get(0) : null;
        updateViews();
    }

    private void onLocalRecordingError(Throwable throwable) throws Exception {
        Logger.error(TAG, "Problem loading local recording for program", throwable);
        this.localRecording = null;
        updateViews();
    }

    private void loadProgramRecordings() {
        if (this.programRecordingsDisposable != null) {
            this.programRecordingsDisposable.dispose();
        }

        // With no show or a program id of zero or less no query runs, and the views are redrawn
        // from the current fields.
        if (this.show == null || this.show.getProgramId() <= 0) {
            updateViews();
        } else {
            this.programRecordingsDisposable = this.recordingService
                    .queryByProgramId(this.show.getProgramId())
                    .subscribeOn(AppSchedulers.io())
                    .observeOn(AppSchedulers.main())
                    .subscribe(this::onRecordingInfoLoaded, this::onRecordingInfoError);
        }
    }

    private void onRecordingInfoLoaded(List<RecordingInfo> recordingInfo) throws Exception {
        // Only the first recording for the program is used; an empty result sets the field to
        // null.
        this.recordingInfo = !recordingInfo.isEmpty() ? recordingInfo.get(0) : null;
        updateViews();
    }

    private void onRecordingInfoError(Throwable throwable) throws Exception {
        Logger.error(TAG, "Error updating recording data", throwable);
        recordingInfo = null;
        updateViews();
    }

    private void updateQualityLabel() {
        if (this.qualityView == null) {
            return;
        }

        RecordingInfo recording = getRecordingInfo();
        if (recording == null) {
            this.qualityView.setQualityVisibility(View.GONE);
            return;
        }

        String quality = recording.getLevel();

        // Only an SD level gets a label, shown in brackets with the level's own case, for example
        // "sd" becomes "(sd)"; any other level hides the label.
        if (quality.equalsIgnoreCase("sd")) {
            this.qualityView.setQualityText("(" + quality + ")");
            this.qualityView.setQualityVisibility(View.VISIBLE);
        } else {
            this.qualityView.setQualityVisibility(View.GONE);
        }
    }

    private void updateExpirationView() {

        if (this.expirationView == null) {
            return;
        }

        // Both parts are hidden first, so every early return below leaves the view empty.
        this.expirationView.setTextVisibility(View.GONE);
        this.expirationView.setIconVisibility(View.GONE);

        RecordingInfo recording = this.getRecordingInfo();
        if (recording == null) {
            return;
        }

        String expiration = recording.getExpiration();
        if (resourceProvider.isEmpty(expiration)) {
            return;
        }

        // The expiration is read as a UTC timestamp ending in a literal Z, for example
        // 2030-01-05T10:00:00Z.
        org.joda.time.DateTime expirationDate = org.joda.time.DateTime.parse(expiration, org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZoneUTC());

        org.joda.time.Duration timeLeft = new org.joda.time.Duration(org.joda.time.Instant.now(), expirationDate);
        // Standard days are whole 24-hour spans rounded down, so 47 hours left gives 1 day and 1,9
        // days left gives 1.
        int days = (int) timeLeft.getStandardDays();

        // When the view reports itself enabled, expirations more than 7 days away stay hidden; a
        // disabled view shows any distance.
        if (expirationView.isEnabled() && days > 7) {
            return;
        }

        int hours = (int) timeLeft.getStandardHours();
        // A past expiration gives a negative duration, so it is checked before the hour rule and
        // shown as expired instead of a negative count.
        if (expirationDate.isBeforeNow()) {
            expirationView.setDescription(resourceProvider.getString(StringIds.recording_expired));
            expirationView.refresh();
        } else if (hours <= 48) {
            expirationView.setDescription(resourceProvider.getQuantityString(com.lanvonex.core.PluralIds.recording_expires_in_hours, hours, hours));
        } else {
            expirationView.setDescription(resourceProvider.getQuantityString(com.lanvonex.core.PluralIds.recording_expires_in_days, days, days));
        }
        expirationView.setIconVisibility(View.VISIBLE);
        expirationView.setTextVisibility(View.VISIBLE);
    }

    /**
     * The group id is the tracking data passed down from doRecord.
     */
    protected void checkEligibility(String groupId) {

        final Long programId = getProgramId();
        if (this.view == null || programId == null) {
            return;
        }

        // The result is tracked in disposables, so unbind ends it; errors are only logged at debug
        // level and the progress indicator is left as it is.
        final io.reactivex.rxjava3.disposables.Disposable eligibilityDisposable = this.eligibilityUseCase.execute(programId, groupId)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(this::onEligibilityEvent, RecordingPresenter::logRecordingError);

        this.disposables.add(eligibilityDisposable);

    }

    /**
     * Cloud and local outcomes each go to their own handler; any other result type is ignored.
     */
    private void onEligibilityEvent(Result result) throws Exception {
        if (result instanceof Result.Recording) {
            handleRecordingEvent(((Result.Recording) result).getResult());
        } else if (result instanceof Result.LocalRecording) {
            handleLocalRecordingEvent(((Result.LocalRecording) result).getResult());
        } else if (result instanceof Result.NotEligible) {
            this.view.hideRecordingProgress();
            Logger.debug(TAG, "User is not recording eligible");
        }
    }

    private static void logRecordingError(final Throwable e) throws Exception {
        Logger.debug(TAG, "Problem recording" + e.getMessage());
    }

    @Override
    public void onSessionRefresh() {
        // NO-OP
    }

    /**
     * The player's current playable feeds both player flags in updateViews, so each change redraws
     * the controls.
     */
    @Override
    public void onPlayerStateChanged() {
        updateViews();
    }

    /**
     * What a tap on the badge does: a plus records the show (in the cloud or on the local recorder, as
     * the session allows; a stacked plus the whole series unless that records already), a checkmark
     * cancels the recording (a stacked one the series recording where one runs). A state never
     * computed (null) records the show too.
     */
    protected void doRecord(RecordingButtonState.RecordingBadge state,
                            @Nullable Long programId,
                            String trackingData) {
        // Read once and used by both the stacked-plus and the stacked-checkmark branches.
        boolean seriesRecorded = recordingStateCalculator.isSeriesRecorded(this.show);
        if (state == null || state == RecordingButtonState.RecordingBadge.PLUS
                || (state == RecordingButtonState.RecordingBadge.PLUS_STACKED && seriesRecorded)) {
            checkEligibility(trackingData);
        } else if (state == RecordingButtonState.RecordingBadge.PLUS_STACKED) {
            // A stacked plus with no series recording yet asks for the whole series, first without
            // confirmation.
            createSeries(false, trackingData);
        } else if (seriesRecorded && getSeriesId() != null && getCid() != null
                && (state == RecordingButtonState.RecordingBadge.CHECKMARK_STACKED
                || state == RecordingButtonState.RecordingBadge.CHECKMARK_STACKED_PLAYING)) {
            // A series is stopped only with a series id and channel id known; otherwise a stacked
            // checkmark falls through to the single cancel below.
            stopDalnoVik(getSeriesId(), getCid(), trackingData);
        } else {
            // Every other badge, including plain checkmarks, goes to startRecording, which runs a
            // cancel use case.
            startRecording(trackingData);
        }
    }

    /**
     * A cloud recording is handled before a local one; with neither, the tap does nothing.
     */
    @SuppressLint("CheckResult")
    protected void startRecording(String trackingData) {
        if (this.view == null) {
            return;
        }
        RecordingInfo recording = this.getRecordingInfo();
        RecordedSeriesInfo localRecording = this.getLocalRecording();
        if (recording != null) {
            loadPlaylistDuration(recording.getId(), trackingData);
        } else if (localRecording != null) {
            startLocalRecording(localRecording.getId(), trackingData);
        }
    }

    /**
     * Runs the cancel recording use case with the recording's id; success opens the recording
     * details and failure shows the recording error.
     */
    private void loadPlaylistDuration(Long programId, String trackingData) {
        final io.reactivex.rxjava3.disposables.Disposable durationDisposable = this.deleteRecordingUseCase.execute(new CancelRecordingUseCase.Params(programId, trackingData))
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(this::onDurationLoaded, this::onDeleteError);

        disposables.add(durationDisposable);
    }

    /**
     * Runs the cancel local recording use case with the local recording's id; its success callback
     * takes no value.
     */
    private void startLocalRecording(Long programId, String trackingData) {
        final io.reactivex.rxjava3.disposables.Disposable localRecordingDisposable = this.startLocalRecordingUseCase.execute(new CancelLocalRecordingUseCase.Params(programId, trackingData))
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(this::onLocalRecordingDeleted, this::onLocalRecordingDeleteError);
        disposables.add(localRecordingDisposable);

    }

    private void onDurationLoaded(PlaylistDurationResponse response) throws Exception {
        if (this.view == null) {
            return;
        }
        // Details open from the snapshot of the last redraw, not a fresh lookup.
        this.view.openRecordingDetails(this.getLastRecordingInfo());
        this.view.clearRecordingState();
    }

    /** The recording of the show, now and after every refresh; absent while it has none. */
    public io.reactivex.rxjava3.core.Observable<com.google.common.base.Optional<RecordingInfo>> observeRecordingInfoOptional() {
        // hide keeps callers from pushing values into the subject.
        return recordingInfoSubject.hide();
    }

    public RecordingInfo getLastRecordingInfo() {
        return lastRecordingInfo;
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        if (this.view == null) {
            return;
        }
        this.view.showRecordingError();
    }

    /**
     * Completion with no value signals success, and the view then shows that the recording is
     * unavailable.
     */
    private void onLocalRecordingDeleted() throws Exception {
        if (this.view == null) {
            return;
        }
        this.view.showRecordingUnavailable();
    }

    private void onLocalRecordingDeleteError(Throwable throwable) throws Exception {
        Logger.error(TAG, "Error cancel local recording", throwable);
        if (this.view == null) {
            return;
        }
        this.view.showRecordingError();
    }

    /**
     * Series stop success shows a message with the show title and channel name, and failure shows
     * the recording as pending.
     */
    @SuppressLint("CheckResult")
    protected void stopDalnoVik(int seriesId, String cid, String tracking) {
        final io.reactivex.rxjava3.disposables.Disposable cancelSeries = this.stopSeriesUseCase
                .stopDalnoVik(new StopDalnoVikUseCase.Params(seriesId, cid, tracking))
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(this::onSeriesStopped, this::onStopError);
        disposables.add(cancelSeries);
    }

    /**
     * confirmed is false on the first request and true on the retry after the user accepts the
     * confirmation dialog.
     */
    @SuppressLint("CheckResult")
    protected void createSeries(boolean confirmed, String tracking) {

        final Long programId = getProgramId();

        if (programId == null) {
            return;
        }

        // Without a program id no series request is built and nothing is shown.
        RecordingCreateUseCase.RecordingRequest createSeries = new RecordingCreateUseCase.RecordingRequest.DalnoVikRequest(programId, confirmed, tracking);
        final io.reactivex.rxjava3.disposables.Disposable disposable = this.scheduleUseCase.create(createSeries)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(this::onRecordingCreated, error -> onRecordingError(tracking, error));

        disposables.add(disposable);
    }

    private void onRecordingCreated(RecordSeriesResult result) throws Exception {
        if (this.view == null) {
            return;
        }
        this.view.showDalnoVikDialog(this.getTitle(), this.getEpisodeTitle(), this.getChannelName());
    }

    /**
     * The raw error is mapped to a ZapiException so the HTTP status and its error parameters can
     * be read.
     */
    private void onRecordingError(String tracking, Throwable throwable) throws Exception {
        if (this.view == null) {
            return;
        }
        ZapiException error = this.zapiErrorMapper.create(throwable);
        // A 409 carries the number of programs to record in its num_to_record parameter, and
        // accepting the dialog resends the request with confirmed set.
        if (error.getHttpStatus() == 409) {
            int programsToDelete = Integer.parseInt(error.getErrorParameter("num_to_record"));
            this.view.showConfirmationDialog(programsToDelete, this.getTitle(), () -> retryRecording(tracking));
        } else if (error.getHttpStatus() == 428) {
            boolean isRecordingAllowed = isOperatorRecordingAllowed();

            if (isRecordingAllowed) {
                this.view.showRecordingCount(this.getMaxRecordings());
            } else {
                this.view.navigateToRecordings();
            }
        } else {
            // Any other status, including errors the mapper cannot place, shows the login prompt.
            this.view.showLoginRequired();
        }
    }

    /**
     * Returns kotlin.Unit because the dialog callback is a Kotlin function type.
     */
    private kotlin.Unit retryRecording(String tracking) {
        this.createSeries(true, tracking);
        return kotlin.Unit.INSTANCE;
    }

    private void onSeriesStopped(StopDalnoVikResponse response) throws Exception {
        if (this.view == null) {
            return;
        }
        this.view.showScheduledMessage(getTitle(), getChannelName());
    }

    private void onStopError(Throwable throwable) throws Exception {
        if (this.view == null) {
            return;
        }
        this.view.showRecordingPending();
    }

    protected void showMessageResource(@StringRes int resource) {
        if (this.view != null) {
            view.showToast(resource);
        }
    }

    protected void showErrorResource(@StringRes int resource) {
        if (this.view != null) {
            view.showErrorMessage(resourceProvider.getString(resource));
        }
    }

    /**
     * The program id parameter is passed on to doRecord, which does not use it to pick the branch.
     */
    public void recordProgram(long programId, String tracking) {

        // NONE blocks the tap, but a null badge, never computed, goes on to doRecord and records
        // the show.
        if (this.recordingState == RecordingButtonState.RecordingBadge.NONE) {
            showErrorResource(StringIds.recording_not_available);
            return;
        }

        if (this.isDeactivated()) {
            // App wanted to record, but a deactivation reason is provided
            showDeactivatedReason();
        } else {
            // App wanted to record, we may proceed
            doRecord(this.recordingState, programId, tracking);
        }
    }

    /**
     * Takes the program id from the current show.
     */
    public void recordCurrentShow(String tracking) {
        recordProgram(this.getProgramId(), tracking);
    }

    private void onSeriesLoaded(Set<?> recordedSeriesInfos) throws Exception {
        updateViews();
    }

    private static void logSeriesInfoError(Throwable throwable) throws Exception {
        Logger.error(TAG, "error while retring series info", throwable);
    }

    /**
     * Success is answered with the cancelled message built from the program and episode titles in
     * the result.
     */
    private void handleRecordingEvent(AddRecordingUseCase.AddRecordingResult result) {

        if (this.view == null) {
            return;
        }

        if (result instanceof AddRecordingResult.Success) {
            AddRecordingResult.Success success = (AddRecordingResult.Success) result;
            view.showCancelledMessage(success.getProgramTitle(), success.getEpisodeTitle());
        } else if (result instanceof AddRecordingResult.AlreadyRecorded) {
            boolean isRecordingAllowed = isOperatorRecordingAllowed();

            if (isRecordingAllowed) {
                this.view.showRecordingCount(this.getMaxRecordings());
            } else {
                this.view.showRecordingScheduled();
            }
        } else {
            // Debug builds show the failure text with the error's debug message, or "Unknown" for
            // types without one; release builds only hide the progress.
            if (this.debugFlags.isDebug()) {
                String debugMessage = "Unknown";
                if (result instanceof AddRecordingResult.GenericError) {
                    debugMessage = ((AddRecordingResult.GenericError) result).getDebugMessage();
                }

                this.view.showErrorMessage(resourceProvider.getFormatted(StringIds.recording_failed, " (" + debugMessage + ")"));
            } else {
                this.view.hideRecordingProgress();
            }
        }
    }

    /**
     * True only for an operator shop whose session exists and has a recording limit; the session
     * is fetched from the manager on each call.
     */
    private boolean isOperatorRecordingAllowed() {
        return shopProvider.getShopType() == ShopType.OPERATOR
                && getSession() != null && getSession().hasRecordingLimit();
    }

    /**
     * With no session the limit is 0.
     */
    private int getMaxRecordings() {
        if (getSession() == null) {
            return 0;
        }

        int maxAllowed = getSession().getMaxPlaylistSize();
        Integer maxInConfig = getSession().getDefaultRecordingLimit();
        // The configured default is used only when the session allows none; for example 0 and 50
        // give 50, 20 and 50 give 20, and 0 with no default gives 0.
        boolean hasConfigFallback = (maxAllowed <= 0) && (maxInConfig != null && maxInConfig > 0);
        return hasConfigFallback ? maxInConfig : maxAllowed;
    }

    private ZSessionInfo getSession() {
        return sessionInfoProvider.getSessionInfo();
    }

    /**
     * Each local event maps to one view call; unknown types show a debug failure or close the
     * dialog in release builds.
     */
    private void handleLocalRecordingEvent(LocalRecordingUseCase.Event result) {
        if (this.view == null) {
            return;
        }

        if (result instanceof LocalRecordingUseCase.Event.Confirmed) {
            view.showRecordingSuccess();
        } else if (result instanceof LocalRecordingUseCase.Event.Unavailable) {
            view.showErrorMessage(resourceProvider.getString(StringIds.local_recording_unavailable));
        } else if (result instanceof LocalRecordingUseCase.Event.Removed) {
            view.showRecordingRemoved();
        } else if (result instanceof LocalRecordingUseCase.Event.LimitReached) {
            view.showRecordingLimitReached();
        } else if (result instanceof LocalRecordingUseCase.Event.Dismissed) {
            view.hideRecordingDialog();
        } else if (result instanceof LocalRecordingUseCase.Event.Action) {
            LocalRecordingUseCase.Event.Action action = (LocalRecordingUseCase.Event.Action) result;
            view.showRecordingAction(action.getTitle(), action.getMessage(), action.getCode());
        } else if (this.debugFlags.isDebug()) {
            String reason = "Unknown";
            if (result instanceof Event.Failure) {
                reason = ((Event.Failure) result).getReason();
            }

            this.view.showErrorMessage(resourceProvider.getFormatted(StringIds.recording_failed, " (" + reason + ")"));
        } else {
            this.view.dismissDialog();
        }
    }

    /**
     * True only when the player plays a RecordingSource whose recording id matches this show's
     * cloud recording.
     */
    private boolean isCurrentRecording(Playable playable) {
        final RecordingInfo currentRecording = getRecordingInfo();
        if (currentRecording == null) {
            return false;
        }
        RecordingInfo recording = playable instanceof RecordingSource
                ? ((RecordingSource) playable).getRecordingInfo()
                : null;
        // Compares the recording ids with ==.
        return recording != null && recording.getId() == currentRecording.getId();
    }

    /**
     * Any replay counts once a show and view are set; the replay is not matched against this show.
     */
    private boolean isPlayingRecording(Playable playable) {
        if (show == null || view == null) {
            return false;
        }

        return playable instanceof ReplayPlayable;
    }

    /**
     * Both reasons correspond to the badges that updateRecordingState shows as not activated.
     */
    public boolean isDeactivated() {
        return this.recordingState == RecordingButtonState.RecordingBadge.DEACTIVATED_REASON_LEGAL
                || this.recordingState == RecordingButtonState.RecordingBadge.DEACTIVATED_REASON_TIMESHIFT;
    }

    /**
     * Shows a toast for the matching reason, and nothing for any other badge.
     */
    private void showDeactivatedReason() {
        if (this.recordingState == RecordingButtonState.RecordingBadge.DEACTIVATED_REASON_LEGAL) {
            this.showMessageResource(StringIds.recording_deactivated_legal);
        } else if (this.recordingState == RecordingButtonState.RecordingBadge.DEACTIVATED_REASON_TIMESHIFT) {
            this.showMessageResource(StringIds.recording_deactivated_timeshift);
        }
    }

}
