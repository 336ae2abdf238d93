/*
 * Connects a media player, the current Playable, EPG program info and an overlay view, turning
 * player positions into positions relative to the current program and pushing progress and control
 * state to the view. setStream reloads the stream, loadStream fetches the program at the stream's
 * position, and onProgramInfoLoaded stores and publishes that program. Once a view is attached, an
 * RxJava interval ticks every second on the main thread and loads the next or the same program
 * when playback runs past either end of the current one, while a Timer task drives progress
 * refreshes. Seek, fast-forward, rewind and pause branch on the stream type (timeshift-capable,
 * live channel, on-demand, other), and most of them end in seekPlayerPosition, which builds a
 * ProgressInfo and publishes it. Timeshift paths read the buffer config without a null check, so
 * setBufferConfig, like setPlayer, has to come before them.
 */
package com.lanvonex.core.views;

import gt12.Gt12AdMarkersChecker;
import gt12.Gt12AdMarkersEligibility;

import android.annotation.SuppressLint;
import android.os.Message;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;

import buffer.BufferConfig;
import channel.ChannelData;
import app.ui.ResourceStrings;
import app.ui.TimeProvider;

import com.lanvonex.android.coremodule.Logger;
import com.lanvonex.android.coremodule.util.MainHandler;
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder;
import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.component.player.PlayerControlsViewStateMapper;
import com.lanvonex.core.component.player.StreamInfoViewStateFactory;
import com.lanvonex.core.component.progress.repository.OsdProgressRepository;
import com.lanvonex.core.component.recording.RecordingButtonView;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.RecordableShow;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.player.Playable;
import com.lanvonex.core.provider.ProgramInfoHolder;
import com.lanvonex.core.provider.TimeSource;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.core.util.ProgramInfoHelper;
import com.lanvonex.core.util.ProgressUpdateTimerTask;
import com.lanvonex.core.views.pausead.Gt12Controller;
import com.lanvonex.core.views.pausead.SeekValidator;

import analytics.events.PlaybackPauseEvent;
import markers.MarkerProvider;
import app.player.source.LiveChannelSource;
import app.player.source.LocalRecordingSource;
import app.player.source.RecordingSource;
import app.player.source.ReplayPlayable;
import app.player.source.TimeshiftPlayable;
import playback.PlayerControls;
import timeshift.TimeshiftCapable;
import presenter.BasePresenter;
import scheduling.SchedulerProvider;
import tracking.Tracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Abstract presenter that shares player logic with subclasses, which supply the view-facing hooks
 * such as resetPlaybackState, hideProgress, showSegments, showRecordingDialog and the stream
 * quality and tracking object.
 */
public abstract class BasePlayerPresenter<View extends PlayerOverlay> extends BasePresenter<View>
        implements RecordingButtonView, ProgressUpdateTimerTask.Listener {

    /**
     * Log tag used by logError for failures from the progress ticker and from stream program
     * loads.
     */
    private static final String TAG = "o";
    private final TimeProvider clock;
    /**
     * Shared UI state: the dragging flag read by isSeeking, the visibility, fullscreen, buffering,
     * ad and local-playback flags, and the last built controls view state.
     */
    private final PlayerViewState controls;

    /**
     * Main-thread handler that holds this presenter only weakly. It runs the posted hide task and
     * is passed to each ProgressUpdateTimerTask, and destroy and detachView clear its queue.
     */
    private final MainHandler.BaseHandler handler = new PresenterHandler(this);

    private final PlayerControlsViewStateMapper viewStateFactory;
    private final StreamInfoViewStateFactory streamInfoFactory;
    private final ProgramInfoHolder programCache;
    private final ProgramInfoHelper recordingChecker;
    private final EpgRepository epgRepository;
    /**
     * Handed to the stream info factory when the stream info view state is built.
     */
    private ChannelLogoUrlBuilder channelRepository;
    /**
     * Gets the state provider and listener in the constructor, is started on attach and stopped
     * and released on detach, and takes the seeks for streams that are eligible for ad markers.
     */
    protected Gt12Controller playerView;
    private final OsdProgressRepository progressRepository;
    protected TimeSource skipProvider;
    /**
     * Set by setStream, and also by the controller callbacks isPlaying and onStreamChanged, so the
     * controller can change the current stream without going through setStream.
     */
    protected Playable currentStream;
    private PlayerControls player;
    /**
     * Null until the first load completes, then replaced only in onProgramInfoLoaded. Positions
     * from getPlaybackPosition are measured from its start time.
     */
    private ProgramBaseInfo programInfo;
    @Nullable
    protected ChannelData channel;
    protected SeekValidator playbackPolicy;
    protected ResourceStrings parentalControl;
    protected Gt12AdMarkersEligibility adMarkersEligibility;
    protected Gt12AdMarkersChecker adMarkersChecker;
    protected Tracker recordingRepository;
    protected DeviceIdentifier deviceIdentifier;
    private Timer hideTimer = new Timer();
    /**
     * Non-daemon timer for ProgressUpdateTimerTask. startProgressTimer cancels it and replaces it
     * each time it schedules, because a cancelled Timer cannot be reused.
     */
    private Timer progressTimer = new Timer(false);
    /**
     * One of the three flags that shouldKeepControls ORs together.
     */
    private boolean keepAlive;
    /**
     * Holds the one outstanding program-info request. Each loader disposes the previous request
     * before it assigns a new one, so a late result from an older request cannot overwrite a newer
     * program.
     */
    private io.reactivex.rxjava3.disposables.Disposable streamDisposable;
    /**
     * Subscription of the one-second ticker that runs checkProgramEnd.
     */
    private io.reactivex.rxjava3.disposables.Disposable progressDisposable;
    private final MarkerProvider eventTracker;

    /**
     * Read directly by the timeshift seek and position code, which does not check it for null.
     */
    private BufferConfig bufferConfig;

    /**
     * Stores the collaborators and registers two anonymous callbacks on the controller, so the
     * controller can ask for playback state and send seek, stream and recording events back to
     * this presenter.
     */
    public BasePlayerPresenter(
            PlayerViewState controls,
            ProgramInfoHelper recordingChecker,
            TimeProvider clock,
            PlayerControlsViewStateMapper viewStateFactory,
            StreamInfoViewStateFactory streamInfoFactory,
            EpgRepository epgRepository,
            ChannelLogoUrlBuilder channelRepository,
            TimeSource skipProvider,
            MarkerProvider eventTracker,
            Gt12Controller playerView,
            ResourceStrings parentalControl,
            Tracker recordingRepository,
            SeekValidator playbackPolicy,
            Gt12AdMarkersEligibility adMarkersEligibility, Gt12AdMarkersChecker adMarkersChecker, OsdProgressRepository progressRepository,
            ProgramInfoHolder programCache,
            DeviceIdentifier deviceIdentifier) {
        this.controls = controls;
        this.recordingChecker = recordingChecker;
        this.clock = clock;
        this.viewStateFactory = viewStateFactory;
        this.streamInfoFactory = streamInfoFactory;
        this.epgRepository = epgRepository;
        this.channelRepository = channelRepository;
        this.skipProvider = skipProvider;
        this.eventTracker = eventTracker;
        this.recordingRepository = recordingRepository;
        this.playbackPolicy = playbackPolicy;
        this.parentalControl = parentalControl;
        this.adMarkersEligibility = adMarkersEligibility;
        this.adMarkersChecker = adMarkersChecker;
        this.progressRepository = progressRepository;
        this.playerView = playerView;
        this.programCache = programCache;
        this.deviceIdentifier = deviceIdentifier;

        // Gives the controller read access to playback. As a side effect, isPlaying records the
        // stream it is asked about as the current stream, and it reports false while no player is
        // set.
        Gt12Controller.StateProvider playbackListener = new Gt12Controller.StateProvider() {
            @Override
            public boolean isPlaying(Playable stream) {
                currentStream = stream;
                PlayerControls mediaPlayer = getMediaPlayer();
                if (mediaPlayer != null) {
                    return mediaPlayer.isPlaying();
                }
                return false;
            }

            @Override
            public long getPosition() {
                return getPlaybackPosition();
            }
        };

        // Sends controller events to the presenter and the player. Events that need a player do
        // nothing while none is set.
        Gt12Controller.Listener controlListener = new Gt12Controller.Listener() {
            @Override
            public void onLabelSelected(Gt12Label label) {
                onRecordingRequested(label);
            }

            @Override
            public void onStreamChanged(@NonNull Playable stream) {
                currentStream = stream;
                PlayerControls mediaPlayer = getMediaPlayer();
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    BasePlayerPresenter.this.updatePlayerControls();
                    hideProgress();
                }
            }

            @Override
            public void onSeekRequested(long time) {
                PlayerControls mediaPlayer = getMediaPlayer();
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(time);
                }
            }

            @Override
            public void onPlaybackRequested(String channelId, long duration) {
                // Passes the program info as it stands at this moment to prepare, then lets the
                // subclass react through onPlaybackPrepared.
                if (player != null) {
                    ProgramBaseInfo localProgram = programInfo;
                    player.prepare(channelId, duration, localProgram);
                    onPlaybackPrepared();
                }
            }

            @Override
            public void onSeekError(@NonNull SeekError reason) {
                getView().showSeekError(reason);
            }
        };
        playerView.setStateProvider(playbackListener);
        playerView.setListener(controlListener);
    }

    /**
     * Runs on the main thread for each ticker tick. For live streams, and for timeshift streams on
     * a seekable buffer, a position at or past the duration loads the channel's current program,
     * and a negative position reloads the program at its start. For example, with a 30-minute
     * program (1,800,000 ms) and a position of 1,800,500 ms, the next program is requested.
     */
    private void checkProgramEnd(Long pos) throws Exception {
        ProgramBaseInfo currentProgram = programInfo;
        if (currentProgram == null) {
            return;
        }
        Playable playable = getCurrentStream();
        boolean isTimeshifting = playable instanceof TimeshiftCapable
                && getBufferConfig().isSeekable();
        if (playable != null && (isTimeshifting || playable instanceof LiveChannelSource)) {
            // The invalid-program sentinel stands for unknown program bounds, so no end check is
            // made against it.
            if (PowerGuide.INVALID_PROGRAM_INFO.equals(currentProgram)) {
                return;
            }
            long time = getPlaybackPosition();
            // getDuration falls back to the player's duration when the program has none, so the
            // end test still has a bound.
            if (time >= getDuration()) {
                loadChannelStream();
            } else if (time < 0) {
                loadProgramInfo();
            }
        }
    }

    private void cancelPendingCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Progress for streams that are neither live, timeshift-capable nor on-demand. A negative
     * playhead counts as 0. The playhead is kept at or before one minute behind now, measured with
     * the start padding, and then at or below duration plus both paddings.
     */
    private ProgressInfo createCatchupInfo(long playhead) {
        long duration = getDuration();
        playhead = (playhead >= 0 ? playhead : 0);
        long now = clock.now();
        // keep one minute behind the current time
        now -= 60000;
        Playable stream = getCurrentStream();
        StreamInfo streamInfo = stream.getStreamInfo();
        long startOffset = streamInfo.getPaddingInfo().getPre().toMillis();
        long endOffset = streamInfo.getPaddingInfo().getPost().toMillis();
        // How far into the padded program the playable edge lies. For example, with start T, now
        // minus one minute at T+20 min and a pre-padding of 2 min, this is 22 min, so a playhead
        // of 25 min (absolute T+23 min) is cut back to 22 min.
        long maxOffsetPast = now + startOffset - programInfo.getStartInMillis();
        // A start of -1 marks an unknown start, and then no edge cap is applied.
        if ((programInfo.getStartInMillis() != -1) && (playhead + programInfo.getStartInMillis() - startOffset) > now) {
            playhead = maxOffsetPast;
        }
        long maxDuration = duration + startOffset + endOffset;
        if (playhead > maxDuration) {
            playhead = maxDuration;
        }
        // The buffered mark is reported only for local playback with a player. Otherwise it is 0.
        int buffered = (controls.isLocalPlayback() && player != null) ? (int) maxOffsetPast : 0;
        return new ProgressInfo(programInfo.getStartInMillis(), duration, playhead, buffered, startOffset, endOffset, 0);
    }

    /**
     * Wraps one tick in its own observable so that checkProgramEnd runs on the main thread. Errors
     * are logged and then turned into completion, so one failing check does not end the outer
     * interval.
     */
    private io.reactivex.rxjava3.core.ObservableSource pollPlaybackPosition(Long tick) throws Exception {
        return io.reactivex.rxjava3.core.Observable.just(tick)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(this::checkProgramEnd)
                .doOnError(BasePlayerPresenter::logError)
                .onErrorComplete();
    }

    private static void logError(Throwable throwable) throws Exception {
        Logger.error(TAG, throwable.getMessage());
    }

    /**
     * Progress for live channels. The position is capped at the time elapsed since program start,
     * and that elapsed time also becomes the timeshift progress. For example, with start T, now at
     * T+10 min and position 12 min, both values come out as 10 min.
     */
    private ProgressInfo createPastProgramInfo(long position) {
        long now = clock.now();
        boolean longerThanNow = programInfo.getStartInMillis() + position > now;

        if (longerThanNow) {
            position = now - programInfo.getStartInMillis();
        }
        long timeshiftProgress = now - programInfo.getStartInMillis();
        return new ProgressInfo(
                programInfo.getStartInMillis(),
                getDuration(),
                position,
                timeshiftProgress,
                getCurrentStream().getStreamInfo().getPaddingInfo().getPre().toMillis(),
                getCurrentStream().getStreamInfo().getPaddingInfo().getPost().toMillis(), 0);
    }

    /**
     * Progress for on-demand streams, with a start time of 0 and the duration taken from the
     * player rather than the program. The buffered mark is the larger of the position and the
     * player's buffered position, and it is reported only for local playback.
     */
    private ProgressInfo createLiveInfo(long position) {
        StreamInfo streamInfo = getCurrentStream().getStreamInfo();
        long duration = getPlayerDuration();
        long startOffset = streamInfo.getPaddingInfo().getPre().toMillis();
        long endOffset = streamInfo.getPaddingInfo().getPost().toMillis();
        long maxDuration = duration + startOffset + endOffset;
        if (position > maxDuration) {
            position = maxDuration;
        }
        int buffered = (controls.isLocalPlayback() && player != null)
                ? Math.max((int) position, (int) player.getBufferedPosition()) : 0;
        return new ProgressInfo(
                0,
                duration,
                position,
                buffered,
                startOffset,
                endOffset,
                0);
    }

    /**
     * Progress for timeshift streams. The position is capped at the live edge (now plus the edge
     * delay), and then the delay is subtracted once the player position is known.
     */
    private ProgressInfo createTimeshiftInfo(long position, long playDelay) {
        long startOffset = getCurrentStream().getStreamInfo().getPaddingInfo().getPre().toMillis();
        long endOffset = getCurrentStream().getStreamInfo().getPaddingInfo().getPost().toMillis();
        long now = clock.now();
        long streamStartTime = programInfo.getStartInMillis();

        // if there is no more content, progress is the end of the content
        position = streamStartTime + position > now + playDelay ? now - streamStartTime : position;
        position = position - ((player.getCurrentPosition() >= 0) ? playDelay : 0);
        long timeshiftProgress = clock.now() - programInfo.getStartInMillis();
        return new ProgressInfo(
                programInfo.getStartInMillis(),
                getDuration(),
                position,
                timeshiftProgress,
                startOffset,
                endOffset,
                getBufferConfig().getStartTime());
    }

    /**
     * Updates the progress display from the program-relative position, then moves the player by
     * the same step in its own timeline. The player's target is compared with the wall clock, and
     * no seek happens when it would land in the future.
     */
    private void fastForwardPlayer(long skipInMillis) {
        seekPlayerPosition(getPlaybackPosition() + skipInMillis);
        long future = player.getCurrentPosition() + skipInMillis;
        if (future <= clock.now()) {
            player.seekTo(future);
        }
    }

    /**
     * Moves within the timeshift buffer. The limit is now minus the buffer start time. A seekable
     * buffer is sought to the target, capped at that limit. A non-seekable one shows an error when
     * the target passes the limit, and otherwise restarts timeshift through showSeekHint.
     */
    private void seekWithinTimeshift(long skipInMillis) {
        if (getView() == null) {
            return;
        }
        long timeshiftDepth = getBufferConfig().getStartTime();
        long currentPosition = player.getCurrentPosition();
        long limit = clock.now() - timeshiftDepth;
        long target = currentPosition + skipInMillis;
        boolean shouldCapToLive = target > limit;
        boolean canSeek = getBufferConfig().isSeekable();

        if (canSeek) {
            long finalTarget = shouldCapToLive ? limit : target;
            player.seekTo(finalTarget);
        } else if (shouldCapToLive) {
            getView().showSeekError(SeekError.INVALID_SEEK_VALUE);
        } else {
            showSeekHint(skipInMillis);
        }
    }

    protected abstract void resetPlaybackState();

    public abstract void onPlaybackPrepared();

    public abstract void showSegments(@Nullable AdCues segments);

    public abstract void showHighlights(List<AdCue> markers);

    /**
     * Writes the dragging flag that isSeeking reads, despite the name. seekToPercent clears it and
     * showControls sets it.
     */
    private void setControlsShown(boolean controlsShown) {
        controls.setDragging(controlsShown);
    }

    /**
     * Hides progress in every case, and shows the recording dialog only when asked to. isRecording
     * must be non-null, because it is unboxed.
     */
    private void recordIfNeeded(Boolean isRecording, Gt12Label label, String channelUid, Long programUid, Long startTime) {
        hideProgress();
        if (isRecording) {
            showRecordingDialog(label, channelUid, programUid, startTime);
        }
    }

    /**
     * Gives -1 when no player is set, and callers treat -1 as an unknown position.
     */
    private long getPlayerPosition() {
        return (player != null) ? player.getCurrentPosition() : -1;
    }

    /**
     * Turns a per-mille offset into a program-relative target and moves by the difference from the
     * current position: backward through rewindTimeshift, forward through fastForwardPlayer. An
     * equal position does nothing.
     */
    private void seekRelativeTimeshift(int offset) {
        long seekPosition = calculateSeekMillis(offset);
        long current = getPlaybackPosition();
        if (seekPosition < current) {
            rewindTimeshift(current - seekPosition);
        } else if (seekPosition > current) {
            fastForwardPlayer(seekPosition - current);
        }
    }

    /**
     * Seeks only on a seekable buffer. Assumes a player is set, because getMediaPlayer is used
     * without a check.
     */
    private void seekRecordingTo(int offset) {
        if (getBufferConfig().isSeekable()) {
            getMediaPlayer().seekTo(calculateSeekPosition(offset));
        }
    }

    /**
     * Position that program info is fetched at. It is 0 for non-timeshift streams. For timeshift
     * streams it is the player position, or the playable's duration while the player position is
     * unknown.
     */
    private long getStreamPosition(Playable playable) {
        if (!(playable instanceof TimeshiftCapable)) {
            return 0;
        }
        long position = getPlayerPosition();
        return position >= 0 ? position : playable.getDuration();
    }

    /**
     * Uses double arithmetic, so a zero duration gives infinity or NaN instead of throwing.
     */
    private float calculatePercent(long duration, long position) {
        return (float) (position * 100.0 / duration);
    }

    /**
     * Turns a per-mille offset into a position inside the timeshift buffer: absolute target =
     * offset millis + program start, position = target - buffer start time. It goes to 0 when the
     * target is smaller than the buffer start time, and to now minus the buffer start time when
     * the target is in the future.
     */
    private long calculateSeekPosition(int offset) {
        long timeshiftDepth = getBufferConfig().getStartTime();
        long now = clock.now();
        long target = this.calculateSeekMillis(offset) + getProgramInfo().getStartInMillis();
        long onlineLimit = now - timeshiftDepth;
        long position = target - timeshiftDepth;
        if (target < timeshiftDepth) {
            position = 0;
        } else if (target > now) {
            position = onlineLimit;
        }
        return position;
    }

    /**
     * True when the recording's progress percent is ahead of where the skip would land, meaning
     * the target is already recorded. For example, with 100 min of duration, 40 min played and a
     * 10 min skip, the target is 50%, so a recording at 60% allows it.
     */
    private boolean isFastForwardBeyondLimit(LocalRecordingSource recordingPlayable, long skipMillis) {
        long duration = getPlayerDuration();
        long playbackPosition = player.getCurrentPosition() + skipMillis;
        float percent = calculatePercent(duration, playbackPosition);
        return recordingPlayable.getProgressPercent() > percent;
    }

    /**
     * Disposes any earlier ticker before it starts a new one, so repeated attaches do not stack
     * tickers. The first tick comes at once, then one per second, and switchMap drops an
     * unfinished poll when the next tick arrives.
     */
    @SuppressLint("DiscouragedApi")
    private void startProgressTicker() {
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
        progressDisposable = io.reactivex.rxjava3.core.Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .switchMap(this::pollPlaybackPosition)
                .subscribe();
    }

    /**
     * Timeshift streams allow forward seeking only with a positive timeshift length. Other streams
     * use the forward-seeking flag in their stream info.
     */
    private boolean canSeekForward(Playable stream) {
        if (stream instanceof TimeshiftCapable) {
            TimeshiftCapable playPausePlayable = (TimeshiftCapable) stream;
            return playPausePlayable.getTimeshiftSettings().getTimeShiftSeconds() > 0;
        }
        return stream.getStreamInfo().isForwardSeekingAllowed();
    }

    private void stopProgressTicker() {
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
    }

    /**
     * Error handler for loadProgramInfo. A failed reload keeps the current program info.
     */
    private static void ignoreSeekError(Throwable throwable) throws Exception {
        // errors are ignored
    }

    public abstract void hideProgress();

    /**
     * Offset is in thousandths of the padded program span. For example, with offset 250, a
     * 3,600,000 ms program, 120,000 ms pre-padding and 300,000 ms post-padding: 4,020,000 × 250 /
     * 1000 = 1,005,000 ms. Multiplying before dividing keeps long precision. Without a stream,
     * both paddings count as 0.
     */
    private long calculateSeekMillis(int offset) {
        Playable playable = getCurrentStream();
        StreamInfo streamInfo = playable != null ? playable.getStreamInfo() : null;
        long startPaddingMillis = streamInfo != null ? streamInfo.getPaddingInfo().getPre().toMillis() : 0;
        long endPaddingMillis = streamInfo != null ? streamInfo.getPaddingInfo().getPost().toMillis() : 0;
        return offset * (startPaddingMillis + getDuration() + endPaddingMillis) / 1000;
    }

    /**
     * Turns marker positions in seconds into fractions of the padded program length. The
     * millisecond duration goes through integer division before it becomes a float, so 90,500 ms
     * counts as 90 s.
     */
    public void setSegmentMarkers(List<Float> durations) {
        float duration = getDuration() / 1000L;
        if (duration <= 0) {
            return;
        }

        // add padding durations if available
        Playable playable = getCurrentStream();
        if (playable != null) {
            StreamInfo streamInfo = playable.getStreamInfo();
            duration += (float) ((long) streamInfo.getPaddingInfo().getPreSeconds() + streamInfo.getPaddingInfo().getPostSeconds());
        }
        // A null or empty list is passed on unscaled, so the view is given an empty segment set
        // instead of keeping the old markers.
        if (durations == null || durations.isEmpty()) {
            AdCues segments = new AdCues(durations);
            showSegments(segments);
        } else {
            // For example, with a 3600 s program plus 60 s pre-padding and 240 s post-padding
            // (3900 s in all), a marker at 1950 s becomes 0.5.
            List<Float> scaledSegments = new ArrayList<>();
            for (Float segment : durations) {
                scaledSegments.add(segment / duration);
            }

            AdCues segments = new AdCues(scaledSegments);
            showSegments(segments);
        }
    }

    public abstract void showRecordingDialog(Gt12Label label, String channelUid, Long programUid, Long startTime);

    /**
     * Scales highlight ranges by the player's duration in whole seconds, without padding. The
     * duration check also rejects the large negative value that getPlayerDuration gives without a
     * player.
     */
    public void setHighlightRanges(List<HighlightRange> ranges) {
        if (getView() == null) {
            return;
        }

        float duration = getPlayerDuration() / 1000L;
        if (duration <= 0) {
            return;
        }

        List<AdCue> scaledRanges = new ArrayList<>();

        for (HighlightRange range : ranges) {
            scaledRanges.add(new AdCue(range.getStart() / duration,
                    range.getEnd() / duration
            ));
        }
        showHighlights(scaledRanges);
    }

    public abstract void refreshViewState();

    /**
     * Returns true when the request was handled, and that includes only showing the timed
     * not-allowed hint. Returns false when it was rejected or the player is not ready. The
     * stream-type checks run in order: forward seeking barred, live without timeshift, local
     * recording not yet recorded that far, then the seek itself.
     */
    @VisibleForTesting
    public boolean fastForward(long skipInMillis) {
        Playable playable = getCurrentStream();
        if (playable == null) {
            return false;
        }
        if (!canSeekForward(playable)) {
            showControlsTimed();
            return true;
        }
        if (getView() == null || player == null) {
            return false;
        }

        boolean isLive = playable instanceof LiveChannelSource;
        if (isLive && !((LiveChannelSource) playable).isTimeshiftAllowed()) {
            getView().showSeekError(SeekError.FASTFORWARD_ON_LIVE);
            return false;
        }
        if (playable instanceof LocalRecordingSource) {
            if (!isFastForwardBeyondLimit((LocalRecordingSource) playable, skipInMillis)) {
                getView().showSeekError(SeekError.FASTFORWARD_ON_LIVE);
                return false;
            }
        }
        // Timeshift-capable is tested before live, so a stream that is both takes the buffer path.
        if (playable instanceof TimeshiftCapable) {
            seekWithinTimeshift(skipInMillis);
        } else if (isLive && ((LiveChannelSource) playable).isTimeshiftAllowed()) {
            if (!player.isReady()) return false;
            fastForwardPlayer(skipInMillis);
        } else {
            if (!player.isReady()) return false;
            // Generic streams are sought in player time. seekPlayerPosition gives back the
            // position it capped, or -1, and that value becomes the target.
            long seekPosition = player.getCurrentPosition() + skipInMillis;
            long limit = seekPlayerPosition(seekPosition);
            if (adMarkersEligibility.isEligible(playable)) {
                playerView.seekTo(limit, false, false);
            } else {
                player.seekTo(limit);
            }
        }

        resetPlaybackState();
        return true;
    }

    /**
     * Uses the skip provider's end value as the forward step.
     */
    public boolean fastForwardDefault() {
        long skipInMillis = skipProvider.getEndMillis();
        return fastForward(skipInMillis);
    }

    public final void setPlayerVisible(boolean visible) {
        setViewLock(visible);
    }

    /**
     * A live stream that is playing is never paused. The view shows a notice and true is still
     * returned. A live stream that is not playing is paused only with timeshift allowed. Any other
     * stream pauses directly.
     */
    public boolean pausePlayback() {
        View view = getView();
        if (view == null || player == null) {
            return false;
        }

        Playable playable = getCurrentStream();
        if (playable instanceof LiveChannelSource) {
            if (playable.isPlaying()) {
                view.showPauseNotAllowed();
                return true;
            } else {
                LiveChannelSource liveChannelSource = (LiveChannelSource) playable;
                if (liveChannelSource.isTimeshiftAllowed()) {
                    player.pause();
                    resumeIfRecording(liveChannelSource);
                    return true;
                }
            }
        } else {
            player.pause();
            return true;
        }
        return false;
    }

    /**
     * A TimeshiftPlayable on a non-seekable buffer cannot simply play. It restarts timeshift
     * through the view, and only when the channel id equals the playable's title.
     * So does a paused live stream with timeshift: it plays on behind live, as its channel's timeshift.
     */
    public boolean resumePlayback() {
        // Returns false while the player is already playing, so a second resume is a no-op.
        final View view = getView();
        if (view == null || player == null || player.isPlaying()) {
            return false;
        }
        Playable playable = getCurrentStream();
        if (playable instanceof TimeshiftPlayable && !getBufferConfig().isSeekable()
                || playable instanceof LiveChannelSource && ((LiveChannelSource) playable).isTimeshiftAllowed()) {
            ChannelData channelData = getChannel();
            if (channelData != null && channelData.getCid().equals(playable.getTitle())) {
                view.startTimeshift(
                        channelData.getCid(),
                        getTrackingObject(),
                        25000,
                        // the time where it stands (the buffer's start time plus the position)
                        getBufferConfig().getStartTime() + player.getCurrentPosition(),
                        true);
                return true;
            }
            return false;
        } else {
            player.play();
        }
        return true;
    }

    /**
     * Chooses from the player's own playing state. On resume, the recording flag is cleared first.
     * On pause, a pause event is tracked and the recording flag is set, which can open the
     * recording dialog, before pausing.
     */
    public boolean togglePlayback() {
        boolean wantsPlay;
        if (getView() == null || player == null) {
            return false;
        }
        if (!player.isPlaying()) {
            setRecordingForCurrent(false);
            wantsPlay = resumePlayback();
        } else {
            recordCurrentShow();
            setRecordingForCurrent(true);
            wantsPlay = pausePlayback();
        }
        return wantsPlay;
    }

    /**
     * Needs a positive skip and a known player position. Timeshift streams clamp at 0 and skip
     * resetPlaybackState. Live streams with timeshift may not go further back than the time since
     * program start, measured in the player's clock. For example, with start T and the player at
     * T+5 min, a 6-minute skip is refused. Other streams may not go before 0.
     */
    public boolean rewind(long skipInMillis) {
        if (skipInMillis > 0 && getView() != null && player != null && player.getCurrentPosition() != -1) {
            Playable playable = getCurrentStream();
            if (playable instanceof TimeshiftCapable) {
                seekBackward(skipInMillis);
                return true;
            } else if (playable instanceof LiveChannelSource) {
                if (((LiveChannelSource) playable).isTimeshiftAllowed()) {
                    if (skipInMillis > player.getCurrentPosition() - programInfo.getStartInMillis()) {
                        getView().showSeekError(SeekError.INVALID_SEEK_VALUE);
                        return false;
                    }
                    rewindTimeshift(skipInMillis);
                    resetPlaybackState();
                    return true;
                } else {
                    getView().showSeekError(SeekError.REWIND_NOT_ALLOWED);
                }
            } else {
                if (skipInMillis > player.getCurrentPosition()) {
                    getView().showSeekError(SeekError.INVALID_SEEK_VALUE);
                    return false;
                }
                seekToPosition(skipInMillis);
                resetPlaybackState();
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the dragging flag first, because seekByStep returns early while isSeeking is true,
     * and then restarts the progress timer.
     */
    public void seekToPercent(int percent) {
        setControlsShown(false);
        seekByStep(percent);
        startProgressTimer();
    }

    /**
     * Casts the current stream to LiveChannelSource, so it may only run while a live stream is
     * current, as in the live branches of rewind and seekRelativeTimeshift.
     */
    protected void rewindTimeshift(long skipInMillis) {
        seekPlayerPosition(getPlaybackPosition() - skipInMillis);
        long future = player.getCurrentPosition() - skipInMillis;
        player.seekTo(future);
        resumeIfRecording((LiveChannelSource) currentStream);
    }

    public void refreshControls() {
        updatePlayerControls();
    }

    public void onMarkersChanged(List<Float> markers) {
        setSegmentMarkers(markers);
    }

    @Override
    public boolean isSeeking() {
        return controls.isDragging();
    }

    /**
     * Needs program info and a player, both used without checks. The dialog path runs only after
     * the player reports that it is prepared.
     */
    public void onRecordingRequested(Gt12Label label) {
        ProgramBaseInfo info = getProgramInfo();
        String channelUid = info.getCid();
        Long programUid = info.getProgramId();

        if (getMediaPlayer().isPrepared()) {
            recordIfNeeded(true, label, channelUid, programUid, info.getStartInMillis());
        }
    }

    /**
     * Updates only the progress display for the per-mille offset. The player is not moved.
     */
    public void seekByOffset(int seconds) {
        seekPlayerPosition(calculateSeekMillis(seconds));
    }

    /**
     * Uses the skip provider's start value as the backward step.
     */
    public boolean rewindDefault() {
        long skipInMillis = skipProvider.getStartMillis();
        return rewind(skipInMillis);
    }

    @Override
    public void setRecordingButtonText(@StringRes int recordingText) {
    }

    /**
     * Tracks a pause event only for ad-marker-eligible streams that are ready and have a label
     * that passes the parental check.
     */
    public void recordCurrentShow() {
        Playable stream = getCurrentStream();
        if (stream != null && adMarkersEligibility.isEligible(stream) && isPlaybackReady()
                && getRecordingForStream(stream) != null) {
            RecordableShow show = getProgramInfo();
            if (show != null) {
                PlaybackPauseEvent.PauseEvent pauseEvent = new PlaybackPauseEvent.PauseEvent(show.getProgramId(), show.getCid());
                recordingRepository.track(pauseEvent);
            }
        }
    }

    public abstract boolean isPlaybackReady();

    /**
     * Channel, program id and start time stay null when there is no program info. A missing label
     * skips the dialog altogether.
     */
    public void setRecordingForCurrent(Boolean isRecording) {
        Playable stream = getCurrentStream();
        if (stream != null && adMarkersEligibility.isEligible(stream) && isPlaybackReady()) {
            ProgramBaseInfo info = getProgramInfo();
            String channelUid = null;
            Long programUid = null;
            Long startTime = null;
            if (info != null) {
                channelUid = info.getCid();
                programUid = info.getProgramId();
                startTime = info.getStartInMillis();
            }

            Gt12Label label = getRecordingForStream(stream);
            if (label != null) {
                recordIfNeeded(isRecording, label, channelUid, programUid, startTime);
            }
        }
    }

    public void showControls() {
        setControlsShown(true);
    }

    @Override
    public void setRecordingButtonIconFont(@StringRes int icon) {
        RecordingButtonView recordingButtonView = getView();
        if (recordingButtonView != null) {
            recordingButtonView.setRecordingButtonIconFont(icon);
        }
    }

    @Override
    public void setRecordingButtonActivated(boolean isRecording) {
        RecordingButtonView recordingButtonView = getView();
        if (recordingButtonView != null) {
            recordingButtonView.setRecordingButtonActivated(isRecording);
        }
    }

    @Override
    public void clearRecordingButton() {
        RecordingButtonView recordingButtonView = getView();
        if (recordingButtonView != null) {
            recordingButtonView.clearRecordingButton();
        }
    }

    @Override
    public void setRecordingButtonVisibility(int visibility) {
        RecordingButtonView recordingButtonView = getView();
        if (recordingButtonView != null) {
            recordingButtonView.setRecordingButtonVisibility(visibility);
        }
    }

    /**
     * Per-mille seek. Timeshift streams and live streams with timeshift have their own paths.
     * Other streams get a capped target that must pass the forward-seeking flag and the seek
     * validator before the seek goes through the controller or the player.
     */
    void seekByStep(int percent) {
        long duration = getDuration();

        if (duration <= 0) {
            return;
        }

        Playable playable = getCurrentStream();
        if (playable == null) {
            return;
        }

        if (playable instanceof TimeshiftCapable) {
            seekRecordingTo(percent);
            return;
        }
        if (playable instanceof LiveChannelSource && ((LiveChannelSource) playable).isTimeshiftAllowed()) {
            seekRelativeTimeshift(percent);
            return;
        }

        long target = seekPlayerPosition(calculateSeekMillis(percent));

        // Stops while the user is dragging and when no valid progress could be built (-1).
        if (isSeeking() || target == -1) {
            return;
        }
        View view = getView();
        if (view == null) {
            return;
        }
        if (!playable.getStreamInfo().isForwardSeekingAllowed() && target > getMediaPlayer().getCurrentPosition()) {
            view.showSeekError(SeekError.FASTFORWARD_NOT_ALLOWED);
            return;
        }

        // The seek direction goes to the validator and the controller, so rules that treat
        // backward and forward seeks differently can apply.
        boolean back = target < getMediaPlayer().getCurrentPosition();
        SeekValidator.Result type = playbackPolicy.validate(
                new SeekValidator.Request(playable, back, false, playerView.isAdShowing()));

        if (type instanceof SeekValidator.Result.Rejected) {
            view.showSeekError(((SeekValidator.Result.Rejected) type).getError());
        } else {
            if (adMarkersEligibility.isEligible(playable)) {
                playerView.seekTo(target, back, false);
            } else {
                getMediaPlayer().seekTo(target);
            }
        }
    }

    public ProgramInfoHelper getRecordingChecker() {
        return recordingChecker;
    }

    /**
     * A cancelled Timer cannot schedule again, so a fresh one is created each time. The hide task
     * is posted to the main thread after 3000 ms.
     */
    protected void showControlsTimed() {
        hideTimer.cancel();
        hideTimer = new Timer();

        TimerTask hideTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's thread, so the hide is posted to the main thread,
                // and the view is checked again then because it may be detached by that time.
                handler.post(() -> {
                    if (getView() != null) {
                        getView().hideSeekingNotAllowed();
                    }
                });
            }
        };

        hideTimer.schedule(hideTask, 3000);

        if (getView() != null) {
            getView().showSeekingNotAllowed();
        }
    }

    /**
     * Program-relative position. For timeshift streams: buffer start - program start + player
     * position, where the player position counts only on a seekable buffer. For example, a buffer
     * starting 2 min after the program with the player at 90 s gives 210,000 ms. Other streams
     * without a usable program use the raw player position, or -1.
     */
    public long getPlaybackPosition() {
        Playable playable = getCurrentStream();
        if (player != null && playable instanceof TimeshiftCapable && programInfo != null) {
            long startOffset = getBufferConfig().isSeekable() ? player.getCurrentPosition() : 0;
            return getBufferConfig().getStartTime() - programInfo.getStartInMillis() + startOffset;
        } else if (playable instanceof LiveChannelSource && programInfo != null && programInfo.getStartInMillis() != -1) {
            // (while the player's position is not known yet, -1 as a new stream loads, the wall clock)
            boolean timeshiftActive = player != null && ((LiveChannelSource) playable).isTimeshiftAllowed() && player.getCurrentPosition() != -1;
            return timeshiftActive
                    ? player.getCurrentPosition() - programInfo.getStartInMillis()
                    : clock.now() - programInfo.getStartInMillis();
        }

        return (player != null) ? player.getCurrentPosition() : -1;
    }

    void cancelHideTimer() {
        hideTimer.cancel();
    }

    /**
     * Controls stay up while they are visible, while keepAlive is set, or while only the title is
     * shown.
     */
    protected boolean shouldKeepControls() {
        return controls.isControlsVisible() || keepAlive || controls.isShowingOnlyTitle();
    }

    /**
     * Sets title-only mode, which also keeps controls up and makes the stream info view show the
     * recording icon.
     */
    public void enableSeekLock() {
        controls.setShowingOnlyTitle(true);
    }

    @Nullable
    protected ChannelData getChannel() {
        return channel;
    }

    protected void refreshStreamInfo() {
        updateStreamInfoView(getChannel(), getProgramInfo());
    }

    /**
     * Runs only for full ProgramInfo instances. It asks the EPG again for the program at the same
     * channel and start, as checkProgramEnd does for a negative position.
     */
    protected void loadProgramInfo() {
        if (!(this.programInfo instanceof ProgramInfo)) {
            return;
        }
        disposeStreamRequest();
        streamDisposable = epgRepository
                .getProgramInfoAt(programInfo.getCid(), programInfo.getStartInMillis())
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onProgramInfoLoaded, BasePlayerPresenter::ignoreSeekError);
    }

    /**
     * Disposes the pending request and both timers and clears queued handler work, so no callback
     * reaches this presenter after destroy.
     */
    @Override
    public void destroy() {
        super.destroy();
        disposeStreamRequest();
        cancelProgressTimer();
        cancelHideTimer();
        cancelPendingCallbacks();
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    /**
     * Disables the controls before loading. With keepProgram set, the current program info stays
     * and no new request is made.
     */
    protected void reloadStream(boolean keepProgram) {
        if (currentStream != null) {
            if (currentStream.isSeekable() && getView() != null) {
                getView().onSeekableStreamLoaded();
            }
        }

        controls.setControlsEnabled(false);

        if (!keepProgram) {
            loadStream(currentStream);
        }

        updatePlayerControls();
        startProgressTimer();
    }

    /**
     * The mapper builds one view state from the stream, program, player, buffer and UI flags. It
     * is stored in the shared state and pushed to the view, so both hold the same instance.
     */
    public void updatePlayerControls() {
        View view = getView();
        if (view == null) {
            return;
        }

        Playable playable = getCurrentStream();
        updateMarkersFor(playable);
        PlayerControlsViewState viewState = viewStateFactory.createViewState(
                playable,
                getProgramInfo(),
                player,
                getChannel(),
                getBufferConfig(),
                shouldKeepControls(),
                controls.isFullscreen(),
                controls.isBuffering(),
                controls.isAdPlaying(),
                playerView.isAdShowing(),
                false);
        controls.setPlayerControlsViewState(viewState);

        view.setPlayerControlsViewState(viewState);
    }

    /**
     * Highlights are drawn only for streams that are eligible for ad markers and that have ad
     * markers turned on.
     */
    @VisibleForTesting
    public void updateMarkersFor(Playable playable) {
        if (playable == null) {
            return;
        }

        if (!adMarkersEligibility.isEligible(playable)) {
            return;
        }

        if (!adMarkersChecker.isAdMarkersEnabled(playable)) {
            return;
        }

        setHighlightRanges(eventTracker.getMarkerRanges(playable));
    }

    /**
     * Cancels the subclass's own requests and any pending program request, then asks the stream
     * for the program at its current position.
     */
    protected void loadStream(Playable stream) {
        if (stream == null) {
            return;
        }
        cancelStreamRequests();
        disposeStreamRequest();
        long streamPosition = getStreamPosition(stream);
        streamDisposable = stream.fetchProgramInfoAt(epgRepository, streamPosition)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onProgramInfoLoaded, BasePlayerPresenter::logError);
    }

    protected abstract void cancelStreamRequests();

    /**
     * Stops the ticker and progress timer, stops and releases the controller, and clears handler
     * messages. attachView restarts the ticker, the timer and the controller.
     */
    @Override
    public void detachView() {
        super.detachView();
        stopProgressTicker();
        cancelProgressTimer();
        playerView.stop();
        playerView.release();
        cancelPendingCallbacks();
    }

    /**
     * Needs program info and a player, and no ad playing. A paused stream gets no timer unless it
     * is live without timeshift or timeshift-capable. Ticks come at a fixed rate every second,
     * starting after one second.
     */
    protected void startProgressTimer() {
        if (programInfo == null || controls.isAdPlaying() || player == null) {
            return;
        }
        cancelProgressTimer();
        Playable playable = getCurrentStream();
        boolean isLiveWithoutTimeshift = playable instanceof LiveChannelSource
                && !((LiveChannelSource) playable).isTimeshiftAllowed();

        if(player != null) {
            if (!player.isPlaying()) {
                if (!isLiveWithoutTimeshift && !(playable instanceof TimeshiftCapable)) {
                    return;
                }
            }
        }

        if(playable == null) return;

        ProgressUpdateTimerTask updateProgressTimerTask = new ProgressUpdateTimerTask(this, handler);
        progressTimer = new Timer(false);
        progressTimer.scheduleAtFixedRate(updateProgressTimerTask, 1000, 1000);
    }

    /**
     * Starts the ticker and the progress timer before the controller.
     */
    @Override
    public void attachView(View view) {
        super.attachView(view);
        startProgressTicker();
        startProgressTimer();
        playerView.start();
    }

    @Override
    public void onControlsHidden() {

    }

    @DrawableRes
    protected abstract int getRecordingIconResId();

    public void resetTimeshift() {
        playerView.reset();
    }

    public void setBufferConfig(BufferConfig bufferConfig) {
        this.bufferConfig = bufferConfig;
    }

    protected BufferConfig getBufferConfig() {
        return bufferConfig;
    }

    /**
     * Picks the label from the replay state, the live stream's pause ad or the recording state,
     * and returns null when parentalControl contains the label's URL or the stream is none of
     * these types.
     */
    public Gt12Label getRecordingForStream(Playable playable) {
        if (playable instanceof ReplayPlayable) {
            Gt12Label label = ((ReplayPlayable) playable).getState().getLabel();
            if (!parentalControl.contains(label.getUrl())) {
                return label;
            }
        } else if (playable instanceof LiveChannelSource) {
            LiveChannelSource liveChannelSource = (LiveChannelSource) playable;
            Gt12Label label = liveChannelSource.getPauseAd();
            if (!parentalControl.contains(label.getUrl())) {
                return label;
            }
        } else if (playable instanceof RecordingSource) {
            Gt12Label label = ((RecordingSource) playable).getGt12State().getLabel();
            if (!parentalControl.contains(label.getUrl())) {
                return label;
            }
        }
        return null;
    }

    protected abstract Tracking.TrackingObject getTrackingObject();

    /**
     * An empty state is shown without program info. The recording icon is passed only in
     * title-only mode, and 0 otherwise.
     */
    protected void updateStreamInfoView(@Nullable ChannelData channelData, ProgramBaseInfo programInfo) {
        if (getView() == null) {
            return;
        }
        if (programInfo == null) {
            getView().setPlayerControlStreamInfoViewState(streamInfoFactory.createEmpty());
        } else {
            getView().setPlayerControlStreamInfoViewState(streamInfoFactory.create(
                    channelData,
                    programInfo,
                    channelRepository,
                    controls.isAdPlaying(),
                    controls.isLocalPlayback(),
                    null,
                    null,
                    false,
                    getStreamQuality(),
                    controls.isShowingOnlyTitle() ? getRecordingIconResId() : 0));
        }

    }

    protected abstract int getStreamQuality();

    /**
     * Restarts timeshift through the view with the skip added to the base value and -1 as the
     * position. Nothing happens without a view or a channel.
     */
    protected void showSeekHint(long skipInMillis) {
        View view = getView();
        ChannelData channelData = getChannel();
        if (view == null || channelData == null) {
            return;
        }
        view.startTimeshift(channelData.getCid(), getTrackingObject(), 25000 + skipInMillis, -1, true);
    }

    /**
     * A null state, which seekPlayerPosition sends when it cannot compute progress, leaves the
     * view unchanged.
     */
    protected void updateProgress(@Nullable ProgressViewState controlsProgressViewState) {
        View view = getView();
        if (view == null || controlsProgressViewState == null) {
            return;
        }
        view.setProgress(controlsProgressViewState);
    }

    /**
     * Clamps at 0, so a skip larger than the position seeks to the start.
     */
    protected void seekBackward(long skipInMillis) {
        long position = player.getCurrentPosition() - skipInMillis;
        if (position < 0) {
            position = 0;
        }
        player.seekTo(position);
    }

    @VisibleForTesting
    void seekToPosition(long skipInMillis) {
        // rewind lets this run only when the skip is at most the player position, so the position
        // here is not negative.
        long position = player.getCurrentPosition() - skipInMillis;

        long limit = seekPlayerPosition(position);
        if (adMarkersEligibility.isEligible(currentStream)) {
            playerView.seekTo(limit, true, false);
        } else {
            player.seekTo(limit);
        }
    }

    public void cancelProgressTimer() {
        progressTimer.cancel();
    }

    /**
     * A non-positive program duration, or none, falls back to the player's duration.
     */
    protected long getDuration() {
        long duration = programInfo != null ? programInfo.getDurationInMillis() : -1;
        return duration > 0 ? duration : getPlayerDuration();
    }

    protected abstract void setViewLock(boolean enabled);

    /**
     * Loads the channel's current program, which is used when playback passes the end of the one
     * shown. Errors are dropped and the old program stays.
     */
    protected void loadChannelStream() {
        ChannelData channelData = getChannel();
        if (channelData == null) {
            return;
        }
        disposeStreamRequest();
        streamDisposable = epgRepository
                .getCurrentProgramInfo(channelData.getCid(), false)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onProgramInfoLoaded, BasePlayerPresenter::ignoreTimerError);
    }

    private static void ignoreTimerError(Throwable throwable) throws Exception {
        // errors are ignored
    }

    /**
     * Without a player this gives a very large negative value, so duration <= 0 checks reject it.
     */
    protected long getPlayerDuration() {
        return player != null ? player.getDuration() : -9223372036854775807L;
    }

    /**
     * Timer callback that recomputes progress from the current position. It does not seek.
     */
    @Override
    public void refreshProgress() {
        seekPlayerPosition(getPlaybackPosition());
    }

    protected boolean isRecordingEligible() {
        // Compares the exact class, so subclasses of ProgramInfo are not eligible.
        if (programInfo == null || programInfo.getClass() != ProgramInfo.class)
            return false;

        ChannelData channelData = getChannel();
        if (channelData == null) {
            return false;
        }

        return recordingChecker.isRecordableProgram(channelData, (ProgramInfo) programInfo);
    }

    protected EpgRepository getEpgRepository() {
        return epgRepository;
    }

    @Override
    public boolean isShowing() {
        return controls.isShowing();
    }

    public void setStream(Playable stream) {
        // The same instance is ignored, so repeated calls do not reload. A new stream clears the
        // markers, reloads and is handed to the controller.
        if (currentStream == stream) return;
        currentStream = stream;
        onMarkersChanged(Collections.emptyList());
        reloadStream(false);
        playerView.setPlayable(stream);
    }

    public void setPlayer(PlayerControls player) {
        this.player = player;
    }

    public void setChannel(ChannelData channel) {
        this.channel = channel;
    }

    public ProgramBaseInfo getProgramInfo() {
        return programInfo;
    }

    protected PlayerControlsViewStateMapper getViewStateFactory() {
        return viewStateFactory;
    }

    @Nullable
    protected Playable getCurrentStream() {
        return currentStream;
    }

    protected MainHandler.BaseHandler getHandler() {
        return handler;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public void onProgramInfoLoaded(@Nullable ProgramBaseInfo programInfo) {
        // A null or invalid result becomes an empty program for the current channel, or for an
        // empty id without a channel, so programInfo is not null once a load completes.
        if (programInfo == null || PowerGuide.INVALID_PROGRAM_INFO.equals(programInfo)) {
            String cid = channel != null ? channel.getCid() : "";
            programInfo = ProgramInfo.emptyProgramInfoWithCid(cid);
        }
        // Equal info is skipped, so the repeated loads from the ticker do not publish again or
        // refresh the view.
        if (programInfo.equals(this.programInfo)) {
            return;
        }

        this.programInfo = programInfo;
        this.programCache.publishProgramInfo(programInfo);

        View view = getView();

        if (view != null) {
            view.setProgramInfo(programInfo);
        }

        refreshStreamInfo();
    }

    protected void dismissOverlay() {
        View view = getView();
        if (view != null) {
            view.dismissOverlay();
        }
    }

    protected void resumeIfRecording(LiveChannelSource playable) {
        // Reloads once when the stream asks for it, and clears the flag first so the next pause
        // does not reload again.
        if (playable.isTimeshiftAllowed() && playable.isReloadRequired()) {
            playable.setReloadRequired(false);
            loadStream(currentStream);
        }
    }

    /**
     * Builds and publishes progress for a program-relative position and returns the capped
     * position. Despite the name, the player is not moved. It returns -1, and clears nothing in
     * the view, when the view, player, program or stream is missing, the position is negative, or
     * a stream that is not on-demand lacks a positive program start.
     */
    protected long seekPlayerPosition(long position) {
        if (getView() == null || player == null || position < 0 || programInfo == null || getCurrentStream() == null) {
            updateProgress(null);
            return -1;
        }
        Playable stream = getCurrentStream();
        if (stream == null || (!stream.isOnDemand() && programInfo.getStartInMillis() <= 0)) {
            updateProgress(null);
            return -1;
        }

        ProgressInfo progressInfo;
        // Live is checked before timeshift-capable, then on-demand, and anything left uses the
        // catch-up rules.
        if (stream instanceof LiveChannelSource) {
            progressInfo = createPastProgramInfo(position);
        } else if (stream instanceof TimeshiftCapable) {
            long playDelay = ((TimeshiftCapable) stream).getTimeshiftSettings().getEdgeDelayMillis();
            progressInfo = createTimeshiftInfo(position, playDelay);
        } else if (stream.isOnDemand()) {
            progressInfo = createLiveInfo(position);
        } else {
            progressInfo = createCatchupInfo(position);
        }
        // The progress repository gets the same progress value as the view.
        progressRepository.setProgress(progressInfo.getProgress());
        updateProgress(new ProgressViewState(
                progressInfo.getStartTime(),
                progressInfo.getDuration(),
                progressInfo.getProgress(),
                progressInfo.getPrePadding(),
                progressInfo.getPostPadding()));
        return progressInfo.getPosition();
    }

    /**
     * Keeps the reference after disposing, and disposing again has no effect.
     */
    protected final void disposeStreamRequest() {
        if (streamDisposable != null) {
            streamDisposable.dispose();
        }
    }

    public PlayerControls getMediaPlayer() {
        return player;
    }

    /**
     * Holds the presenter weakly, so queued messages do not keep it alive. Message 1 hides the
     * player view, but only while a player is set.
     */
    private static class PresenterHandler extends MainHandler.BaseHandler {
        private final WeakReference<BasePlayerPresenter> presenterRef;

        PresenterHandler(BasePlayerPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            BasePlayerPresenter presenter = presenterRef.get();
            if (presenter != null && presenter.player != null) {
                switch (msg.what) {
                    case 1:
                        presenter.setPlayerVisible(false);
                        break;
                }
            }
        }
    }
}
