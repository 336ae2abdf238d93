/*
 * Drives the mobile video controls overlay. It reacts to player callbacks (start, pause,
 * buffering, seeks, errors), hardware keys and overlay actions. Flags it shares with the base
 * presenter live in MobileVideoControlsState, and it pushes derived state to an optional
 * VideoControllerListener. Auto-hide works through a HIDE_MESSAGE posted on the base handler with
 * hideDelayMillis. Nielsen measurement starts on playback start and on programme changes, and
 * stops on pause, stop and errors. reportedPlayable and reportPending remember which content was
 * already reported. Programme info is fetched from the EPG repository on the io scheduler and
 * applied on the main thread.
 */
package com.lanvonex.mobile.components.mediaplayer;

import javax.inject.Provider;

import kotlin.Unit;

import tracking.Tracker;

import channel.ChannelData;

import gt12.Gt12AdMarkersChecker;
import gt12.Gt12AdMarkersEligibility;

import nielsen.NielsenTracker;

import playback.PlayerControls;
import playback.PlayerErrorListener;
import playback.PlayerListener;
import playback.StreamingPlayer;

import markers.MarkerProvider;
import replay.ReplayAdState;

import scheduling.Schedulers;

import app.player.source.LiveChannelSource;
import app.player.source.TimeshiftPlayable;

import player.tracking.PlayheadListener;
import player.tracking.TrackingUtils;

import app.ui.LocalBroadcaster;
import app.ui.ResourceStrings;
import app.ui.TimeProvider;

import com.lanvonex.core.LayoutIds;

import io.reactivex.rxjava3.disposables.Disposable;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.datasource.HttpDataSource;

import com.lanvonex.android.coremodule.Logger;
import com.lanvonex.core.ColorIds;
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder;
import com.lanvonex.core.component.language.AudioLanguage;
import com.lanvonex.core.component.player.PlayerControlsViewStateMapper;
import com.lanvonex.core.component.player.StreamInfoViewStateFactory;
import com.lanvonex.core.component.progress.repository.OsdProgressRepository;
import com.lanvonex.core.component.recording.RecordingButtonView;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.model.MediaTrack;
import com.lanvonex.core.model.NielsenTrackerInfo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.RecordableShow;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.player.Playable;
import com.lanvonex.core.provider.ColorHelper;
import com.lanvonex.core.provider.ProgramInfoHolder;
import com.lanvonex.core.provider.TimeSource;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.core.util.ImageSize;
import com.lanvonex.core.util.ImageUrlFactory;
import com.lanvonex.core.util.ProgramInfoHelper;
import com.lanvonex.core.views.AdCues;
import com.lanvonex.core.views.BasePlayerPresenter;
import com.lanvonex.core.views.Gt12Label;
import com.lanvonex.core.views.AdCue;
import com.lanvonex.core.views.ProgressViewState;
import com.lanvonex.core.views.pausead.Gt12Controller;
import com.lanvonex.core.views.pausead.SeekValidator;
import com.lanvonex.easycast.CastCoordinator;
import com.lanvonex.mobile.components.bottomsheet.BottomSheet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The three interfaces deliver player lifecycle callbacks, player errors and playhead positions;
 * the playhead positions feed the Nielsen tracker only.
 */
public class MobileVideoControllerPresenter extends BasePlayerPresenter<VideoControllerOverlay> implements PlayerListener, PlayerErrorListener, PlayheadListener {
    /**
     * What of the handler message used for auto-hide: scheduleHideMessage posts it and
     * cancelHideTimer removes every pending copy.
     */
    private static final int HIDE_MESSAGE = 1;
    private static final String LOG_TAG = "MobileVideoControllerPresenter";
    /**
     * Milliseconds; restored whenever playback is local again, in setPlaybackState,
     * onLoadingFinished and onPlaybackStarted3.
     */
    private static final int DELAY_HIDE_CONTROLS = 3000;
    private final ImageUrlFactory imageUrlBuilder;
    private final Provider<BottomSheet> bottomSheetProvider;
    private final MobileVideoControlsState controlsState;
    private final NielsenTracker nielsenTracker;
    private final LocalBroadcaster broadcaster;
    private final CastCoordinator castManager;
    private final ColorHelper themeProvider;
    /**
     * Zero means no automatic hide, because restartHideTimer skips scheduling when it is 0;
     * non-local playback and resetAfterPinCancel set it to 0.
     */
    private long hideDelayMillis = DELAY_HIDE_CONTROLS;

    /**
     * The pending EPG lookup; loadProgram disposes it before starting another so a late result for
     * the previous channel cannot update the view.
     */
    private Disposable subscription;
    /**
     * Set by onPlaybackStarted3; onPlaybackEnded clears it after ending a reported session and
     * onPlayerError always clears it.
     */
    private Boolean reportPending = false;
    /**
     * Content recorded by onPlaybackStarted3, compared with isSameContent; dismissOverlay resets
     * it to null so the same content counts as new afterwards.
     */
    @Nullable private Playable reportedPlayable;
    /**
     * Optional; every use in this class is null-checked, so a detached listener only drops the
     * notifications.
     */
    @Nullable private VideoControllerListener listener;

    /**
     * Loads the current program information for the given channel.
     * */
    public void loadProgram(@Nullable ChannelData channel) {
        VideoControllerOverlay view = getView();
        String channelId = channel != null ? channel.getCid() : null;

        // Without a view nothing is enabled, fetched or shown, but the listener update at the end
        // still runs.
        if (view != null) {
            controlsState.setControlsEnabled(true);

            if (subscription != null) {
                subscription.dispose();
            }

            if (channelId != null) {
                // The boolean false is passed as is; success goes to onProgramLoaded on the main
                // thread, and any failure is only logged.
                subscription = getEpgRepository().getCurrentProgramInfo(channelId, false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.mainThread())
                        .subscribe(programInfo -> onProgramLoaded(channel, programInfo),
                                this::onPinCountdownError);
            } else {
                // A null channel or a channel without cid clears the stream info instead of
                // querying the EPG.
                updateStreamInfoView(null, null);
            }

            // Title-only mode is set before the overlay is shown; isPlaybackPaused later reads
            // this flag in onBackFromOverlay.
            controlsState.setShowingOnlyTitle(true);
            showOverlay();
        }

        // The listener receives the channel, even a null one, only while the state reports local
        // playback.
        if (listener != null && controlsState.isLocalPlayback()) {
            listener.setStreamInfo(channel);
        }
    }

    /**
     * Base programme info is applied first, which may restart Nielsen tracking, and then the
     * stream info view is rebuilt with the channel.
     */
    private void onProgramLoaded(ChannelData channel, ProgramInfo programInfo) throws Exception {
        onProgramInfoLoaded(programInfo);
        updateStreamInfoView(channel, programInfo);
    }

    /**
     * EPG lookup failures are logged and not retried; the view keeps whatever stream info it
     * showed before.
     */
    private void onPinCountdownError(Throwable error) throws Exception {
        Logger.error("MobileVideoControllerPresenter", "onPinCountdownFinished", error);
    }

    /**
     * Returns the buffering flag, which setControlsVisible writes with its argument.
     */
    public boolean isPinRequired() {
        return controlsState.isBuffering();
    }

    /**
     * Delegates to the player view's ad-showing state.
     */
    public boolean isTrackingEnabled() {
        return playerView.isAdShowing();
    }

    @Override
    protected void cancelStreamRequests() {
        //do nothing
    }

    /**
     * The same controlsState instance goes to the base class and to this field, so both read and
     * write one set of flags.
     */
    public MobileVideoControllerPresenter(MobileVideoControlsState controlsState, LocalBroadcaster broadcaster, ProgramInfoHelper programInfoHelper,
                                          TimeProvider timeProvider, Provider<BottomSheet> bottomSheetProvider,
                                          PlayerControlsViewStateMapper viewStateMapper, StreamInfoViewStateFactory streamInfoFactory, ColorHelper themeProvider,
                                          CastCoordinator castManager, EpgRepository epgRepository, ImageUrlFactory imageUrlBuilder,
                                          ChannelLogoUrlBuilder channelLogoUrlBuilder, TimeSource timeSource,
                                          MarkerProvider programRepository, Gt12Controller eventTracker, ResourceStrings resourceService,
                                          Tracker tracker, SeekValidator pushPinController, Gt12AdMarkersEligibility gt12AdMarkersEligibility,
                                          Gt12AdMarkersChecker gt12AdMarkersChecker,
                                          OsdProgressRepository progressRepository,
                                          ProgramInfoHolder programInfoHolder, DeviceIdentifier deviceIdentifier,
                                          NielsenTracker nielsenTracker) {
        super(controlsState, programInfoHelper, timeProvider, viewStateMapper, streamInfoFactory, epgRepository,
                channelLogoUrlBuilder, timeSource, programRepository, eventTracker, resourceService, tracker,
                pushPinController, gt12AdMarkersEligibility, gt12AdMarkersChecker, progressRepository, programInfoHolder,
                deviceIdentifier);
        this.controlsState = controlsState;
        this.broadcaster = broadcaster;
        this.bottomSheetProvider = bottomSheetProvider;
        this.castManager = castManager;
        this.themeProvider = themeProvider;
        this.imageUrlBuilder = imageUrlBuilder;
        this.nielsenTracker = nielsenTracker;
    }

    /**
     * For timeshift, passes the skip length to the base seek. For other non-live streams, it moves
     * back from the current position, e.g. 120000 - 10000 = 110000, adjusted by
     * seekPlayerPosition. A live source rewinds only once it has played, and does nothing
     * otherwise.
     */
    public void seekBackward() {
        VideoControllerOverlay view = getView();
        if (view == null) {
            return;
        }
        Playable currentStream = getCurrentStream();
        if (currentStream instanceof TimeshiftPlayable) {
            seekBackward(skipProvider.getStartMillis());
        } else if (!(currentStream instanceof LiveChannelSource)) {
            PlayerControls playerControls = getMediaPlayer();
            long startPosToMove = playerControls.getCurrentPosition() - skipProvider.getStartMillis();
            playerControls.seekTo(seekPlayerPosition(startPosToMove));
            resetPlaybackState();
        } else if (((LiveChannelSource) currentStream).hasPlayed()) {
            rewindTimeshift(skipProvider.getStartMillis());
            resetPlaybackState();
        }
    }

    /**
     * Used as the close callback of the audio language dialog, so the controls come back after it.
     */
    private void showControlsView() {
        if (getView() != null) {
            getView().showControlsLayer();
        }
    }

    /**
     * Cancels first so at most one hide is pending from here; nothing is scheduled with a zero
     * delay or while an ad plays.
     */
    private void restartHideTimer() {
        cancelHideTimer();
        if (hideDelayMillis != 0 && !controlsState.isAdPlaying()) {
            scheduleHideMessage(hideDelayMillis);
        }
    }

    /**
     * Without a listener playback counts as ready; with one, isLocalPlayback also requires that
     * the cast coordinator does not want its own controls.
     */
    @Override
    public boolean isPlaybackReady() {
        if (listener != null) {
            // playback on this device (the listener's isCastActive answers whether this is a tablet)
            return isLocalPlayback();
        }
        return true;
    }

    /**
     * Local sessions get the default hide delay back. Remote ones cancel any pending hide and set
     * the delay to 0 so the controls stay up, and the progress timer keeps the position moving.
     */
    void setPlaybackState(StreamingPlayer.SessionType type) {
        controlsState.setPlaybackLocation(type);
        updateTitle();
        updateControls();
        if (controlsState.isLocalPlayback()) {
            hideDelayMillis = DELAY_HIDE_CONTROLS;
        } else {
            cancelHideTimer();
            hideDelayMillis = 0;
            startProgressTimer();
        }
    }

    /**
     * Same path as every refresh: refreshUi then refreshAll, which runs only when the listener
     * reports not playing.
     */
    void refreshFromStart() {
        refreshUi();
    }

    @Override
    public void onPlaybackStarted() {
        // the controls follow the player: their play/pause button pauses from now on
        refreshViewState();
        // Starts a Nielsen session only if the stream has Nielsen enabled; failures are logged
        // inside.
        startNielsenTracking();
        VideoControllerOverlay view = getView();
        if (view != null) {
            view.clearKeepScreenOn();
        }
    }

    /** The programme that plays, once known or changed while the stream plays, is the Nielsen session's content. */
    @Override
    public void onProgramInfoLoaded(@Nullable com.lanvonex.core.model.ProgramBaseInfo programInfo) {
        // The previous reference is kept before super replaces it. Tracking restarts only if the
        // reference changed and the player is playing, so re-delivering the same object does
        // nothing.
        com.lanvonex.core.model.ProgramBaseInfo before = getProgramInfo();
        super.onProgramInfoLoaded(programInfo);
        if (getProgramInfo() != before && getMediaPlayer() != null && getMediaPlayer().isPlaying()) startNielsenTracking();
    }

    /** Paused, the controls' play/pause button plays on. */
    @Override
    public void onPlaybackPaused() {
        refreshViewState();
        // The session is restarted by onPlaybackStarted when play resumes.
        stopNielsenTracking();
    }

    /** Stopped (the player screen closes, or another stream is loaded): the Nielsen session ends. */
    @Override
    public void onPlaybackStopped() {
        stopNielsenTracking();
    }

    /**
     * Clears keep-screen-on, dismisses the overlay (dropping reportedPlayable), notifies the
     * listener, stops Nielsen tracking and then shows the error dialog.
     */
    @Override
    public void onHttpError(@NonNull HttpDataSource.HttpDataSourceException e) {
        hideOverlayView();
        releaseListener();
        stopNielsenTracking();
        showEndScreenOfOverlay();
    }

    /**
     * Sets the visible/buffering flag, keeps the screen on for local playback, then refreshes
     * unless an ad plays.
     */
    @Override
    public void onSeekStarted() {
        setControlsVisible(true);
        updateCastState();
        onResumeFromBackground();
    }

    @Override
    public void onBuffering() {
        // The flag is cleared even during an ad; only the refresh and the hide scheduling below
        // are skipped then.
        setControlsVisible(false);
        if (!controlsState.isAdPlaying()) {
            updateTitle();
            refreshViewState();
            refreshUi();
            startProgressTimer();
            updateCastState();
            if (controlsState.isLocalPlayback()) {
                // Posted without cancelling first, and only for local playback according to the
                // state.
                scheduleHideMessage(hideDelayMillis);
            }
        }
        // onMute is sent on every buffering event, ad or not.
        if (listener != null) {
            listener.onMute();
        }
    }

    public void onSeekBackward() {
        // The listener is told only outside ads, but the flag and keep-screen-on are always
        // cleared.
        setControlsVisible(false);
        if (getView() != null) {
            getView().clearKeepScreenOn();
        }
        if (listener != null && !controlsState.isAdPlaying()) {
            listener.onSeekBackward();
        }
    }

    public void onStreamStopped() {
        // Currently it has no operation for implementation
    }

    @Override
    protected int getRecordingIconResId() {
        return LayoutIds.videoControllerLayout;
    }

    /**
     * Resolves the theme colour colorExtraA through the theme provider.
     */
    @Override
    protected int getStreamQuality() {
        return themeProvider.getColor(ColorIds.colorExtraA);
    }

    /**
     * The flag is stored even without a view; isPinRequired, setViewLock and updateControls read
     * it afterwards.
     */
    void setControlsVisible(boolean isVisible) {
        controlsState.setBuffering(isVisible);
        VideoControllerOverlay view = getView();
        if (view == null) {
            return;
        }
        if (!isVisible) {
            view.hideControlsView();
        } else {
            view.showControlsView();
        }
    }

    /**
     * Only stored; getTitleText returns it.
     */
    void setTitleText(CharSequence title) {
        controlsState.setTitleText(title);
    }

    @Override
    public void onPlaybackPrepared() {
    }

    @Override
    public void hideProgress() {
        // Only the progress timer is cancelled; the overlay itself is left alone.
        cancelProgressTimer();
    }

    void updatePlayState(boolean isPlaying) {
        // the view's full-screen state: the controls offer PiP and fullscreen in it, volume outside it
        controlsState.setFullscreen(isPlaying);
        VideoControllerOverlay view = getView();
        if (view != null) {
            if (isPlaying) {
                // Fullscreen flags are applied only when a listener exists and reports not
                // seekable; every other case gets the low-profile UI.
                if (listener != null && !listener.isSeekable()) {
                    view.applyFullscreenFlags();
                } else {
                    view.setLowProfileUi();
                }
            } else {
                view.setLowProfileUi();
            }
        }
        // Outside ads the player view is always hidden here, and then the controls refresh.
        if (!controlsState.isAdPlaying()) {
            setPlayerVisible(false);
        }
        refreshControls();
    }

    @Override
    public void onPlaybackState(int state) {
        startProgressTimer();
        if (getView() != null) {
            getView().clearKeepScreenOn();
        }
        if (listener != null) {
            listener.onPlayPause();
        }
        // The Nielsen session ends only for the content already reported and only when the player
        // is not playing.
        if (isReportedPlayable() && !isPlaying()) {
            endNielsenTracking();
        }
    }

    @Override
    public void onPlaybackEnded() {
        // Same first steps as onSeekStarted; then a reported, pending session is ended once and
        // reportPending cleared so a second end does nothing.
        setControlsVisible(true);
        updateCastState();
        onResumeFromBackground();
        if (isReportedPlayable() && reportPending) {
            endNielsenTracking();
            reportPending = false;
        }
    }

    @Override
    public void showSegments(@Nullable AdCues cuePoints) {
        if (listener == null) {
            return;
        }
        listener.setAdCues(cuePoints);
    }

    /**
     * Stops if the player lacks the track. The broadcast goes out for every track type, but only
     * audio selections update the overlay, and only when the index is in range; with 2 audio
     * tracks, 1 is applied and 2 is ignored.
     */
    void selectAudioTrack(int trackType, int selected) {
        PlayerControls player = getMediaPlayer();
        if (!player.hasTrack(trackType, selected)) {
            return;
        }
        broadcaster.sendBroadcast(new Intent("com.lanvonex.player.service.event.AUDIO_TRACK_CHANGED"));
        if (trackType != C.TRACK_TYPE_AUDIO) {
            return;
        }
        List<MediaTrack> audioTracks = player.getTracks(C.TRACK_TYPE_AUDIO);
        if (audioTracks != null && audioTracks.size() > selected) {
            VideoControllerOverlay view = getView();
            if (view != null) {
                view.setAudioTrack(selected);
            }
        }
    }

    void setListener(@Nullable final VideoControllerListener listener) {
        this.listener = listener;
    }

    @Override
    public void seekToPercent(int percentage) {
        // After a percentage seek the full hide delay starts again.
        super.seekToPercent(percentage);
        restartHideTimer();
    }

    @Override
    public void seekByOffset(int delta) {
        super.seekByOffset(delta);
        // Offset seeks only cancel the pending hide and schedule none, so the controls stay until
        // something restarts the timer.
        cancelHideTimer();
    }

    private void cancelHideTimer() {
        // Removes all pending hide messages, including ones stacked by onBuffering.
        getHandler().removeMessages(HIDE_MESSAGE);
    }

    public void openChannelInfo() {
        // The guard covers a missing view, stream or stream title, so the title passed below is
        // never null.
        if (isPlayableMissing()) {
            return;
        }
        if (listener != null) {
            listener.onUnmute();
        }
        getView().openProgramDetails(currentStream.getTitle(), Tracking.Screen.PLAYER);
    }

    @Override
    public void showHighlights(List<AdCue> cuePoints) {
        if (listener == null) {
            return;
        }
        listener.setAdCuesWithDuration(cuePoints);
    }

    @Override
    public void showRecordingDialog(Gt12Label recType, String deeplink, Long begin, Long duration) {
        if (listener != null) {
            listener.onStreamLoaded(recType, deeplink, begin, duration, getPlaybackPosition());
        }
    }

    @Override
    public void updatePlayerControls() {
        // Base refresh first, then listener state, then recording button visibility;
        // refreshViewState goes through here as well.
        super.updatePlayerControls();
        updateControls();
        updateRecordingButton();
    }

    public CharSequence getTitleText() {
        return controlsState.getTitleText();
    }

    @Override
    public void refreshViewState() {
        updatePlayerControls();
    }

    public void onUnmuteRequested() {
        if (listener != null) {
            listener.onUnmute();
        }
    }

    @Override
    public void setRecordingButtonVisibility(int recordingButtonVisibility) {
        // The stored value can still be overridden with GONE by updateRecordingButton during ads
        // or kept controls.
        controlsState.setRecordingButtonVisibilityValue(recordingButtonVisibility);
        updateRecordingButton();
    }

    @Override
    public void refreshControls() {
        // Adds the programme image refresh, which in turn pushes a new state to the listener
        // through setImageUrl.
        super.refreshControls();
        updateRecordingImage();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only remote playback, per the state flag, refreshes the listener state; the listener is
        // notified in both cases.
        if (!controlsState.isLocalPlayback()) {
            updateControls();
        }
        if (listener != null) {
            listener.onPlayerStopped();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!controlsState.isLocalPlayback()) {
            updateControls();
        }
        if (listener != null) {
            listener.onPlaybackStopped();
        }
    }

    public void onOverlayDismissed() {
        // Dismisses the overlay and notifies the listener before the view is told it is ready.
        releaseListener();
        if (getView() != null) {
            getView().onReady();
        }
    }

    /**
     * Returns whether the key was consumed. Without a view the answer is false; without a player
     * the view decides.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        final VideoControllerOverlay view = getView();
        if (view == null) {
            return false;
        }
        final PlayerControls player = getMediaPlayer();
        if (player == null) {
            return view.onKeyEvent(event);
        }

        final int keyCode = event.getKeyCode();
        // Only the first ACTION_DOWN counts, so key-up and auto-repeat events are consumed below
        // without acting twice.
        final boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;
        switch (keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_SPACE: {
                if (uniqueDown) {
                    togglePlayback();
                    refreshUi();
                }
                return true;
            }
            // Volume keys are passed on without refreshing the controls
            case KeyEvent.KEYCODE_VOLUME_MUTE:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                return view.onKeyEvent(event);
            }
            // Acts only when the player is paused, so a repeated PLAY while playing is a no-op.
            case KeyEvent.KEYCODE_MEDIA_PLAY: {
                if (uniqueDown && !player.isPlaying()) {
                    player.play();
                    refreshUi();
                }
                return true;
            }
            // STOP is handled like PAUSE and does not release the player.
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PAUSE: {
                if (uniqueDown && player.isPlaying()) {
                    player.pause();
                    refreshUi();
                }
                return true;
            }
            // Back and menu only hide the player view here and are always consumed.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU: {
                if (uniqueDown) {
                    setPlayerVisible(false);
                }
                return true;
            }
            // Unknown keys refresh the controls before the view handles them.
            default: {
                refreshUi();
                return view.onKeyEvent(event);
            }
        }
    }

    public boolean isRecordingBlocked() {
        // Recording is blocked exactly while the ad-playing flag is set.
        return controlsState.isAdPlaying();
    }

    /** True while the attached player plays; false without a player. */
    public boolean isPlaying() {
        PlayerControls player = getMediaPlayer();
        return player != null && player.isPlaying();
    }

    /** True when the player offers any text track to choose from. */
    public boolean hasSubtitles() {
        return !getMediaTracks(C.TRACK_TYPE_TEXT).isEmpty();
    }

    private boolean isPlayableMissing() {
        // Each part is checked, so a stream without a title counts as missing.
        return getView() == null || getCurrentStream() == null || getCurrentStream().getTitle() == null;
    }

    public void onLiveButtonClicked() {
        // The live button only forwards onReset to the listener.
        if (listener != null) {
            listener.onReset();
        }
    }

    /**
     * Timeshift streams restart from the programme start. So do live sources that have not played
     * yet, when recording is eligible. Everything else, e.g. a live source that has played,
     * resumes after the pre-padding.
     */
    public void resumeOrRestart() {
        Playable currentStream = getCurrentStream();
        boolean recordable = false;
        if (currentStream instanceof LiveChannelSource) {
            LiveChannelSource liveChannelSource = (LiveChannelSource)currentStream;
            recordable = !liveChannelSource.hasPlayed();
        }
        if (currentStream instanceof TimeshiftPlayable || (recordable && isRecordingEligible())) {
            startProgramFromBeginning();
        } else {
            resumeAfterPadding();
        }
    }

    public void callSuperRefresh() {
        // Calls the base resumePlayback directly, bypassing this class's overrides of refresh
        // methods.
        super.resumePlayback();
    }

    public void onControlsHidden() {
        if (listener != null) {
            listener.onPlaybackPaused();
        }
    }

    public void onOverlayShown() {
        // The overlay is shown before the ad-playing flag is set, so showOverlay is not blocked by
        // it.
        showOverlay();
        controlsState.setAdPlaying(true);
        setControlsVisible(true);
    }

    void onBackFromOverlay() {
        // The title-only flag must be read before setPlayerFocus(false) clears it.
        boolean paused = isPlaybackPaused();
        setPlayerFocus(false);
        refreshControls();
        // When not showing or previously title-only, the UI refreshes; otherwise setViewLock may
        // hide the overlay.
        if (!isShowing() || paused) {
            resetPlaybackState();
        } else {
            setViewLock(false);
        }
    }


    @Override
    public void onSeekCompleted() {
        // Same teardown as onHttpError, but the controls are shown instead of the error dialog.
        hideOverlayView();
        releaseListener();
        stopNielsenTracking();
        dismissOverlay2();
    }

    private void onResumeFromBackground() {
        // Nothing refreshes while an ad plays, so ad overlays are not replaced by the controls.
        if (!controlsState.isAdPlaying()) {
            startProgressTimer();
            refreshViewState();
            refreshAll(0);
        }
    }

    public void togglePlayPause() {
        final VideoControllerOverlay view = getView();
        if (view == null) {
            return;
        }

        Playable currentStream = getCurrentStream();
        // A live preview only updates the view. A live stream with timeshift is paused as the
        // player's toggle pauses it (the pause ad included); play then goes on behind live.
        if (currentStream instanceof LiveChannelSource) {
            // A live source that reports playing only updates the view; one that does not play
            // toggles only if timeshift is allowed, otherwise nothing happens.
            if (currentStream.isPlaying()) {
                view.showPlayingState();
            } else {
                LiveChannelSource source = (LiveChannelSource) currentStream;
                if (source.isTimeshiftAllowed()) {
                    togglePlayback();
                }
            }
        } else {
            // Any player that is not a StreamingPlayer takes the pause branch.
            PlayerControls player = getMediaPlayer();
            if (player != null) {
                // A paused engine (the cast device's too) plays on.
                if (player instanceof StreamingPlayer && ((StreamingPlayer) player).isPaused()) player.play(); else player.pause();
            }
        }
    }

    public void onLoadingFinished() {
        // Ends the ad and disabled state, restores the default hide delay and refreshes, which can
        // start the hide timer again.
        controlsState.setAdPlaying(false);
        controlsState.setControlsEnabled(false);
        VideoControllerOverlay view = getView();
        if (view != null) {
            view.onReady();
        }
        hideDelayMillis = DELAY_HIDE_CONTROLS;
        refreshUi();
    }

    @Override
    public void onPlayheadChanged(long newPts) {
        // Every playhead is forwarded, whether or not the stream has Nielsen enabled.
        nielsenTracker.setPlayheadPosition(newPts);
    }

    public void showTrackSelection() {
        VideoControllerOverlay view = getView();
        if (view == null) {
            return;
        }

        // hasAudioLanguages returns the stream's offline flag, which picks the language dialog
        // over the media track dialog.
        if (hasAudioLanguages()) {
            showAudioTrackSelection();
        } else {
            showVideoTrackSelection();
        }
    }

    @Override
    protected void updateProgress(ProgressViewState state) {
        // The listener gets the same progress state after the base view updates.
        super.updateProgress(state);
        if (listener == null) {
            return;
        }
        listener.setProgressState(state);
    }

    private void updateCastState() {
        // Screen stays on only while isLocalPlayback holds; hideOverlayView and several callbacks
        // clear it.
        if (getView() != null && isLocalPlayback()) {
            getView().keepScreenOn();
        }
    }

    @Override
    protected void setViewLock(boolean keepVisible) {
        // Applies when forced or when neither the buffering flag nor the controls-visible flag is
        // set, and never for CAST sessions. An active ad returns before anything changes, so
        // timers keep running.
        if ((keepVisible || (!controlsState.isBuffering() && !controlsState.isControlsVisible())) &&
                !StreamingPlayer.SessionType.CAST.equals(controlsState.getPlaybackLocation())) {
            VideoControllerOverlay view = getView();
            if (controlsState.isAdPlaying()) {
                return;
            }
            if (view != null) {
                view.resetOverlay();
            }
            cancelHideTimer();
            cancelProgressTimer();
            // Marks the overlay hidden so showOverlay can show it again.
            controlsState.setShowing(false);
        }
    }

    @Override
    public boolean isShowing() {
        return controlsState.isShowing();
    }

    public boolean isFullscreen() {
        return controlsState.isFullscreen();
    }

    @Override
    public void onPlayerError() {
        // Clears the controls flag, refreshes like onSeekStarted, and always tells the listener it
        // is ready.
        setControlsVisible(false);
        startProgressTimer();
        updateCastState();
        refreshViewState();
        refreshAll(0);
        if (listener != null) {
            listener.onPlaybackReady();
        }

        // Ends the session only if a start was pending, then always clears the flag.
        if (reportPending) {
            endNielsenTracking();
        }
        reportPending = false;
    }

    @Override
    protected void resetPlaybackState() {
        refreshUi();
    }

    @Override
    protected void dismissOverlay() {
        // Dropping reportedPlayable makes the next onPlaybackStarted3 treat the same content as
        // new.
        super.dismissOverlay();
        reportedPlayable = null;
    }

    private void resumeAfterPadding() {
        PlayerControls player = getMediaPlayer();
        if (player == null) {
            return;
        }

        Playable stream = currentStream;
        if (stream == null) {
            return;
        }

        // Only a positive pre-padding is used, e.g. 60000 ms gives seekTo 60000, while 0 keeps 0.
        StreamInfo streamInfo = stream.getStreamInfo();
        long seekTo = 0;

        if (streamInfo.getPaddingInfo().getPre().toMillis() > 0) {
            seekTo = streamInfo.getPaddingInfo().getPre().toMillis();
        }

        long positionToSeek = seekPlayerPosition(seekTo);

        // A live source that has played seeks to an absolute time, programme start plus padding,
        // e.g. start + 60000, but only if seekPlayerPosition gave a non-negative value; otherwise
        // the adjusted position is used.
        boolean seekToAbsolutePosition = currentStream instanceof LiveChannelSource && ((LiveChannelSource)currentStream).hasPlayed();
        if (seekToAbsolutePosition && positionToSeek >= 0) {
            seekTo = getProgramInfo().getStartInMillis() + seekTo;
        } else {
            seekTo = positionToSeek;
        }

        player.seekTo(seekTo);
        if (seekToAbsolutePosition) {
            ((LiveChannelSource) currentStream).setPlaybackAllowed(false);
        }
        // Playback resumes only if stopped, so a playing stream is just repositioned.
        if (!player.isPlaying()) {
            player.play();
        }
    }

    private void updateControls() {
        // Needs a view, a listener and a stream; missing any of them skips the update without
        // error.
        if (getView() == null) {
            return;
        }
        Playable playable = getCurrentStream();
        if (listener == null || playable == null) {
            return;
        }
        // The state is rebuilt from all flags each call; the trailing false is passed as is.
        listener.setPlayerState(getViewStateFactory().createViewState(playable, getProgramInfo(),
                getMediaPlayer(), getChannel(), getBufferConfig(), controlsState.isControlsVisible(),
                controlsState.isFullscreen(), controlsState.isBuffering(), controlsState.isAdPlaying(),
                playerView.isAdShowing(), false));
    }

    private void stopNielsenTracking() {
        // Same check and stop as endNielsenTracking: no stream or a disabled stream leaves the
        // tracker untouched.
        if (isNielsenEnabled()) {
            nielsenTracker.stop();
        }
    }

    private void startNielsenTracking() {
        if (isNielsenEnabled()) {
            try {
                // Source name, live position and JSON all come from the current stream and
                // programme; any exception is logged and the session is not started.
                String sourceName = TrackingUtils.getSourceName(currentStream);
                Long livePositionInSeconds = TrackingUtils.getLivePosition(currentStream, getMediaPlayer());
                JSONObject data = TrackingUtils.toNielsenJson(currentStream, getProgramInfo(), livePositionInSeconds);
                // the session starts first: the tracker drops the content's event outside one
                nielsenTracker.start();
                nielsenTracker.sendEvent(sourceName, data);
                // Registers this presenter with the player only after the event is sent.
                attachPlayerListener();
            } catch (Exception e) {
                Logger.error("MobileVideoControllerPresenter", e.getLocalizedMessage(), e);
            }
        }
    }

    private boolean isNielsenEnabled() {
        // False without a stream or without tracker info, so tracking calls are no-ops then.
        NielsenTrackerInfo nielsenTrackerInfo = getCurrentStream() != null ? getCurrentStream().getNielsenTrackerInfo() : null;
        return nielsenTrackerInfo != null && nielsenTrackerInfo.isNielsenEnabled();
    }

    private void updateRecordingImage() {
        // A missing programme or an empty or null URL both clear the image; each path ends in
        // updateControls through setImageUrl.
        com.lanvonex.core.model.ProgramBaseInfo recordableShow = getProgramInfo();
        if (recordableShow == null) {
            setImageUrl(null);
        } else {
            String imageUrl = imageUrlBuilder.buildImageUrl(recordableShow.getImageToken(), ImageSize.DETAIL_HIGH);
            if (imageUrl != null && !imageUrl.isEmpty()) {
                setImageUrl(imageUrl);
            } else {
                setImageUrl(null);
            }
        }
    }

    private void startProgramFromBeginning() {
        final VideoControllerOverlay view = getView();
        if (view == null) {
            return;
        }

        // Nothing happens before the programme has started per the recording checker, or when
        // start-over is not available for the channel.
        if (!getRecordingChecker().hasStarted(getProgramInfo().getStartInMillis())) {
            return;
        }

        if (getRecordingChecker().isStartOverAvailable(channel, (ProgramInfo) getProgramInfo())) {
            // Programme info is cast to ProgramInfo, and -1L and true are passed with the
            // watch-from-beginning ad state.
            view.startPlayback((ProgramInfo) getProgramInfo(), this.getTrackingObject(), -1L, true,
                    ReplayAdState.WATCH_FROM_BEGINNING);
        }
    }

    private void releaseListener() {
        // Dismissing first clears reportedPlayable; the listener is then told via onSeekForward.
        dismissOverlay();
        if (listener != null) {
            listener.onSeekForward();
        }
    }

    private void attachPlayerListener() {
        PlayerControls player = getMediaPlayer();
        // Registers only when the controls-visible flag, backed by the enabled flag, is false.
        if (player != null && !controlsState.isControlsVisible()) {
            player.setDrmConfig(this);
        }
    }

    private void endNielsenTracking() {
        if (isNielsenEnabled()) {
            nielsenTracker.stop();
        }
    }

    private void showOverlay() {
        // Idempotent: once showing it returns, and without a view the overlay is not marked
        // showing.
        if (controlsState.isShowing()) {
            return;
        }
        VideoControllerOverlay overlay = getView();
        if (overlay == null) {
            return;
        }
        controlsState.setShowing(true);
        overlay.resetControls();
    }

    private void scheduleHideMessage(final long delay) {
        // Each call adds another delayed message; restartHideTimer cancels first, onBuffering does
        // not.
        Message message = getHandler().obtainMessage(HIDE_MESSAGE);
        getHandler().sendMessageDelayed(message, delay);
    }

    private boolean isPlaybackPaused() {
        // Reads the title-only flag that loadProgram sets and setPlayerFocus(false) clears.
        return controlsState.isShowingOnlyTitle();
    }

    private void showVideoTrackSelection() {
        // Track lists are fetched with the audio type; the dialog opens only with at least 2 of
        // those or any text track, so 1 track and 0 text tracks show nothing.
        List<MediaTrack> videoTracks = getMediaTracks(C.TRACK_TYPE_AUDIO);
        List<MediaTrack> textTracks = getMediaTracks(C.TRACK_TYPE_TEXT);
        if (videoTracks.size() < 2 && textTracks.size() == 0) {
            return;
        }
        bottomSheetProvider.get().showMediaTrackDialog(videoTracks, textTracks, this::onAudioTrackSelected);
    }

    /**
     * Kotlin callback for the bottom sheet; every selection goes to selectAudioTrack.
     */
    private Unit onAudioTrackSelected(Integer trackType, Integer selection) {
        selectAudioTrack(trackType, selection);
        return null;
    }

    private List<MediaTrack> getMediaTracks(int type) {
        // Returns an empty list without a player, so callers can check size or emptiness directly.
        return getMediaPlayer() != null ? getMediaPlayer().getTracks(type) : new ArrayList<>();
    }

    /**
     * @return true if the current stream is the one that has already been reported.
     * */
    private boolean isReportedPlayable() {
        // A null reportedPlayable never matches, so nothing counts as reported after
        // dismissOverlay.
        return reportedPlayable != null && reportedPlayable.isSameContent(currentStream);
    }

    public void onPlaybackStarted3() {
        // Marks a pending report, ends the ad and disabled states, restores the hide delay and
        // refreshes before tracking starts.
        reportPending = true;
        controlsState.setAdPlaying(false);
        controlsState.setControlsEnabled(false);
        hideDelayMillis = DELAY_HIDE_CONTROLS;
        refreshUi();
        VideoControllerOverlay overlay = getView();
        if (overlay != null) {
            overlay.resetControls();
        }
        // With a stream and no ad, reportedPlayable is set unless it already matches; Nielsen
        // tracking starts in both cases.
        if (getCurrentStream() != null && !isRecordingBlocked()) {
            if (reportedPlayable != null && reportedPlayable.isSameContent(currentStream)) {
                Logger.info(LOG_TAG, "This playable has been reported already");
            } else {
                reportedPlayable = getCurrentStream();
            }
            startNielsenTracking();
        }

    }

    private void updateRecordingButton() {
        // The overlay is used through its RecordingButtonView type.
        final RecordingButtonView view = getView();
        if (view == null) {
            return;
        }
        // Kept controls or an active ad force GONE; otherwise the value from
        // setRecordingButtonVisibility is applied.
        if (shouldKeepControls() || isRecordingBlocked()) {
            view.setRecordingButtonVisibility(View.GONE);
        } else {
            view.setRecordingButtonVisibility(controlsState.getRecordingButtonVisibility());
        }
    }

    private void showEndScreenOfOverlay() {
        VideoControllerOverlay overlay = getView();
        if (overlay != null) {
            // Shown after an HTTP error once the overlay has been dismissed.
            overlay.showErrorDialog();
        }
    }

    private void setImageUrl(final String imageUrl) {
        // Stores the URL and immediately pushes a fresh state to the listener.
        controlsState.setImageUrl(imageUrl);
        updateControls();
    }

    private void updateTitle() {
        VideoControllerOverlay view = getView();
    }

    private void hideOverlayView() {
        // Only clears keep-screen-on; the overlay's visibility is unchanged.
        VideoControllerOverlay overlay = getView();
        if (overlay != null) {
            overlay.clearKeepScreenOn();
        }
    }

    private boolean isLocalPlayback() {
        // Differs from controlsState.isLocalPlayback: it also needs the cast coordinator not to
        // show its own controls.
        return controlsState != null && StreamingPlayer.SessionType.LOCAL.equals(controlsState.getPlaybackLocation()) && !castManager.shouldShowControls();
    }

    private void refreshAll(long delay) {
        // Runs only with a view and a listener that reports not playing. The sequence ends with
        // restartHideTimer, so each full refresh re-arms auto-hide.
        if (getView() != null && listener != null && !listener.isPlaying()) {
            refreshControls();
            showOverlay();
            refreshViewState();
            updateTitle();
            updateControls();
            updatePlayerControls();
            startProgressTimer();
            restartHideTimer();
        }
    }

    private void showAudioTrackSelection() {
        final List<AudioLanguage> audioLanguages = getAudioLanguages();
        final List<MediaTrack> textTracks = getMediaTracks(C.TRACK_TYPE_TEXT);
        // Null languages show nothing; the dialog needs at least 2 languages or any text track.
        if (audioLanguages == null || (audioLanguages.size() < 2 && textTracks.size() == 0)) {
            return;
        }
        bottomSheetProvider.get().showAudioLanguageDialog(audioLanguages, textTracks, this::onLanguageDialogClosed, this::onLanguageSelected);
    }

    private Unit onLanguageDialogClosed() {
        // Closing the language dialog brings the controls back.
        showControlsView();
        return null;
    }

    private Unit onLanguageSelected(final Integer type, final Integer language) {
        // The Integer unboxes for the comparison; only text selections are applied, which
        // broadcast but do not change the overlay's audio track.
        if (type == C.TRACK_TYPE_TEXT) {
            selectAudioTrack(type, language);
        }
        return null;
    }

    private boolean hasAudioLanguages() {
        // Returns the stream's offline flag.
        return currentStream.isOffline();
    }

    @Nullable
    private List<AudioLanguage> getAudioLanguages() {
        return currentStream.getAudioLanguages();
    }

    private void refreshUi() {
        // The delay is handed to refreshAll as it stands.
        refreshAll(hideDelayMillis);
    }

    private void setPlayerFocus(boolean isFocus) {
        // Writes the title-only flag that isPlaybackPaused reads.
        controlsState.setShowingOnlyTitle(isFocus);
    }

    /**
     * Makes the overlay show its controls after a completed seek.
     */
    private void dismissOverlay2() {
        VideoControllerOverlay overlay = getView();
        if (overlay != null) {
            overlay.showControls();
        }
    }

    public void resetAfterPinCancel() {
        // Puts the controls in ad state and disabled state, cancels auto-hide and clears the
        // visible flag before showing the view's controls.
        controlsState.setAdPlaying(true);
        controlsState.setControlsEnabled(false);
        cancelHideTimer();
        VideoControllerOverlay overlay = getView();
        setControlsVisible(false);
        if (overlay != null) {
            overlay.onReady();
            overlay.showControls();
        }
        refreshControls();
        // Zero delay keeps restartHideTimer from scheduling until a later call restores the
        // default.
        hideDelayMillis = 0;
    }

    @Override
    protected Tracking.TrackingObject getTrackingObject() {
        return Tracking.Screen.PLAYER;
    }
}
