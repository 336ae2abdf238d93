/*
 * Hosts the mobile video player screen: it links a local player and a cast session to the playback
 * controls, the channel zapping pager, pause and branding day ads, picture-in-picture, audio focus
 * and PIN checks. Collaborators come in through setters, and syncTimeshift and attachPlayerView
 * must run only after those setters, because they use the collaborators without null checks. A
 * channel choice reaches playback through showConfirmation, then a 200 ms delayed watch task, then
 * bindPlayable, which picks playLocal or playRemote. Pin and program state sit in pinStateHolder,
 * and refreshWatchIntent reads that state again to rebuild the stream info and the control view
 * states. Cast session callbacks change which StreamingPlayer is active through changePlayerType,
 * which carries the position and session id over to the new player.
 */
package com.lanvonex.mobile.views;

import app.ui.DialogHelper;
import app.ui.ResourceStrings;
import callback.Action;

import app.player.source.LiveChannelSource;
import app.player.source.ReplayPlayable;
import app.player.source.TimeshiftPlayable;

import com.lanvonex.core.component.ads.VideoAdPresenter;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.session.MediaControllerCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.media.MediaRouter;

import com.lanvonex.android.coremodule.Logger;
import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.android.coremodule.util.SimpleTimer;
import com.lanvonex.core.BoolIds;
import com.lanvonex.core.ChannelSessionCache;
import com.lanvonex.core.ColorIds;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.DrawableIds;
import com.lanvonex.core.StringIds;
import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder;
import com.lanvonex.core.component.player.StreamInfoViewStateFactory;
import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.component.player.PlayerControlsViewStateMapper;
import com.lanvonex.core.component.player.StreamInfoViewState;
import com.lanvonex.core.component.recording.RecordingPresenter;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams;
import com.lanvonex.core.model.watchintent.ReplayWatchIntent;
import com.lanvonex.core.model.watchintent.WatchIntent;
import com.lanvonex.core.model.watchintent.WatchIntentFactory;
import com.lanvonex.core.model.watchintent.WatchIntentParams;
import com.lanvonex.core.player.Playable;
import com.lanvonex.core.player.PlayerState;
import com.lanvonex.core.player.PlayerStateFailed;
import com.lanvonex.core.player.PlayerStateStopped;
import com.lanvonex.core.provider.PictureInPictureController;
import com.lanvonex.core.provider.RecordingDeleteDialog;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.core.tracking.TrackingDispatcher;
import com.lanvonex.core.util.ExpirationTimerTask;
import com.lanvonex.core.util.ImageSize;
import com.lanvonex.core.util.ImageUrlFactory;
import android.text.TextUtils;
import com.lanvonex.core.view.PauseAdView;
import com.lanvonex.core.views.AdCues;
import com.lanvonex.core.views.AdCue;
import com.lanvonex.core.views.BasePlayerView;
import com.lanvonex.core.views.BasePlayerView2;
import com.lanvonex.core.views.Gt12Label;
import com.lanvonex.core.views.ProgressViewState;
import com.lanvonex.core.views.ScaleMode;
import com.lanvonex.core.views.VolumeLevel;
import com.lanvonex.core.views.VpView;
import com.lanvonex.easycast.CastCoordinator;
import com.lanvonex.easycast.CastManager;
import com.lanvonex.easycast.PlaybackListener;
import com.lanvonex.mobile.cast.MobileCastManager;
import com.lanvonex.mobile.components.mediaplayer.PausedState;
import com.lanvonex.mobile.components.mediaplayer.BufferingState;
import com.lanvonex.mobile.components.mediaplayer.ChannelLoadedState;
import com.lanvonex.mobile.components.mediaplayer.ErrorState;
import com.lanvonex.mobile.components.mediaplayer.IdleState;
import com.lanvonex.mobile.components.mediaplayer.Stop;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerPresenter;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerView;
import com.lanvonex.mobile.components.mediaplayer.PayloadState;
import com.lanvonex.mobile.components.mediaplayer.Pause;
import com.lanvonex.mobile.components.mediaplayer.PlayerAction;
import com.lanvonex.mobile.components.mediaplayer.PlayerControlListener;
import com.lanvonex.mobile.components.mediaplayer.PlayingState;
import com.lanvonex.mobile.components.mediaplayer.RecordAction;
import com.lanvonex.mobile.components.mediaplayer.PreparingState;
import com.lanvonex.mobile.components.mediaplayer.SeekPosition;
import com.lanvonex.mobile.components.mediaplayer.SetVolume;
import com.lanvonex.mobile.components.mediaplayer.Resume;
import com.lanvonex.mobile.components.mediaplayer.SubtitlesAction;
import com.lanvonex.mobile.components.mediaplayer.VideoControllerListener;
import com.lanvonex.mobile.components.mediaplayer.Mute;
import com.lanvonex.mobile.views.zapping.ProgramBaseInfoMapper;
import com.lanvonex.mobile.views.zapping.ZappingFacade;
import com.lanvonex.mobile.views.zapping.ZappingHolder;
import com.lanvonex.mobile.views.zapping.viewpager.PagerSelectMode;
import com.lanvonex.mobile.views.zapping.viewpager.ZappingPagerAdapter;
import com.lanvonex.mobile.views.zapping.viewpager.ZappingPagerPresenter;
import com.lanvonex.mobile.views.zapping.viewpager.ZappingViewPager;
import com.lanvonex.network_util.exceptions.ZapiException;
import com.lanvonex.tcf.TcfManager;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import channel.ChannelData;
import channel.ChannelDataSource;
import channellist.ChannelListRepository;
import connectivity.CacheWarmer;
import databinding.MobilePlayerViewBinding;
import onboarding.EasycastOnboardingPresenter;
import orchestration.PlaybackOrchestrator;
import pinprotection.OnPinProtectionListener;
import pinstate.NoPinState;
import pinstate.PinLocked;
import pinstate.PinRequired;
import pinstate.PinState;
import com.lanvonex.core.player.StoppedState;
import pinstate.YouthPinPresenter;
import pinstate.YouthProtection;
import playback.StreamingPlayer;
import playback.PlayerControls;
import programs.ProgramWithChannel;
import recording.MobileRecordingPresenter;
import schedulers.RxSchedulers;
import screens.PlayerScreen;
import ui.ViewUtils;
import viewutils.DisplayUtils;
import snackbar.ActivityPresenter;

import java.util.List;
import java.util.Locale;
import java.util.Timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Listens to the channel list, cast routes, playback, cast onboarding, the zapping pager and video
 * ads all at once. Every injected collaborator has to be set before the view is attached, because
 * most callbacks use those fields without checking them for null.
 */
public class MobilePlayerView extends BasePlayerView
    implements
        ChannelListRepository.Listener,
        CastManager.CastRoutesListener,
        PlaybackListener<Playable>,
        EasycastOnboardingPresenter.View,
        ZappingPagerPresenter.Listener,
        VideoAdPresenter.AdPlayerView,
        MobileViewContract {

    private static final String TAG = PlayerScreen.class.getSimpleName();

    private MobilePlayerViewBinding binding;
    private ConstraintLayout rootLayout;
    private VpView videoContainer;
    private ZappingViewPager zappingViewPager;
    private PauseAdView pauseAdView;
    private FrameLayout frameContainer;
    private MobilePlayerViewListener mobilePlayerViewListener;
    private MobileVideoControllerView videoControllerView;
    /**
     * Pinch detector for zoom and scale mode. setFullScreen rebuilds it when entering full screen
     * and sets it to null when leaving, and onTouchEvent skips it while it is null.
     */
    private ScaleTouchListener zoomGestureDetector;
    private DialogHelper alertDialogProvider;
    private WatchIntentFactory watchIntentFactory;
    private VideoAdPresenter brandingDayAdPresenter;
    /**
     * The host activity cast to PlayerControlListener in onAttachedToWindow. showPlayback and
     * onPlayerClosed send to it, and not to defaultVideoController, while
     * castCoordinator.shouldShowControls() is true.
     */
    private PlayerControlListener activityVideoController;
    ZappingPagerPresenter zappingPagerPresenter;
    private ResourceStrings stringProvider;
    /**
     * A new Timer is made on each startTimer call. cancelTimer cancels the current one, and
     * playLocal, onPinRequired for live and timeshift content, detach and release all call it.
     */
    private Timer timer;
    /**
     * Holds the program info request from loadProgramInfo. The request is disposed before a new
     * one starts, so only the newest playable's program reaches the zapping facade.
     */
    private Disposable channelDataSubscription;
    /**
     * Holds the program lookup from refreshWatchIntent. Disposing it before each new lookup means
     * an older, slower answer cannot overwrite the UI for a newer state.
     */
    private Disposable playbackSubscription;
    /**
     * Holds the EPG lookup started for a PIN error. It is disposed when the PIN check passes
     * (cancelPendingCallbacks), on detach, and before each new lookup.
     */
    private Disposable pinProgramSubscription;
    private PlaybackOrchestrator playbackOrchestrator;
    private ChannelListRepository channelsDataProvider;
    private Disposable programSubscription;
    private OnPinProtectionListener pinProtectionListener;
    private CastManager easycastManager;
    private MobileViewPresenter mobileViewPresenter;
    private PictureInPictureController pictureInPictureProvider;
    private MobileRecordingPresenter recordingPresenter;
    /**
     * The last scale mode applied. attach() applies it again when content starts playing, so a
     * FILL choice is kept across streams.
     */
    private ScaleMode fullScreenScaleMode;
    /**
     * Whether the content being moved counts as live. changePlayerType ORs it with the current
     * playable's liveness, so once set it stays true until restartPlayback or onFullScreenToggled
     * overwrite it.
     */
    private boolean wasLive;
    private DefaultTenantConfig variant;
    private CacheWarmer connectivityProvider;
    private CastWrapper castWrapper;
    private CastCoordinator castCoordinator;
    private EasycastOnboardingPresenter easycastOnboardingPresenter;
    private MobileCastManager castHelper;
    /**
     * Made in syncTimeshift. onPlayPause registers it while offline, and onNetworkReconnected
     * unregisters it after the first broadcast that finds the device connected.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * The controls view, stored in syncTimeshift. It is the fallback target for pin states and
     * close events when the activity controller is not used.
     */
    private PlayerControlListener defaultVideoController;
    private ChannelDataSource channelsDataSource;
    private ChannelLogoUrlBuilder channelLogoUriFactory;
    private ImageUrlFactory imageUrlFactory;
    private ChannelSessionCache streamSettingsCache;
    private Activity activity;
    @Deprecated private FragmentManager fragmentManager;
    private AndroidOsProvider androidOSProvider;
    private AudioManager audioManager;
    private TcfManager tcfManager;
    private AudioFocusRequest audioFocusRequest;
    private TrackingDispatcher trackingHelper;
    private StreamInfoViewStateFactory playerControlStreamInfoViewStateProvider;
    private PlayerControlsViewStateMapper playerControlViewStateProvider;
    /**
     * The active streaming session, either the local player or the cast helper. Only
     * changePlayerType replaces it, and it moves the streaming listener from the old session to
     * the new one.
     */
    private StreamingPlayer playerType;
    private ZappingFacade zappingFacade;
    private ProgramBaseInfoMapper programBaseInfoMapper;

    /**
     * Swipe detector on the video container, built only when the variant allows player gestures.
     * Swiping down opens the cast picker or hands playback to the cast device.
     */
    private SwipeDetector touchGestureDetector;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the view. It runs the delayed watch task.
     */
    private final Handler handler = new Handler();

    @Override
    public boolean isAttached() {
        return isAttachedToWindow();
    }

    /**
     * Listens to the pause ad overlay. It is installed in syncTimeshift and removed in release.
     */
    private final PauseAdView.PauseAdViewListener pauseAdListener =
        new PauseAdView.PauseAdViewListener() {
            @Override
            public void onAdEnded() {
                // When the ad finishes, the pause ad view is shown again and is not dismissed.
                showPauseAdView();
            }

            @Override
            public void onAdClosed() {
                videoControllerView.onNextAction();
            }

            @Override
            public void onAdCloseRequested() {
                hidePauseAd();
            }
        };

    /**
     * Callbacks from the controls view. syncTimeshift installs them and release clears them, and
     * several of them send straight to mobilePlayerViewListener, which must be set by then.
     */
    private final VideoControllerListener videoControllerListener =
        new VideoControllerListener() {

            @Override
            public void onReset() {
                if (mobilePlayerViewListener != null) {
                    // the controls' live button: the channel plays live again
                    startPlayingChannel(getCurrentChannel().getCid(), Tracking.Screen.PLAYER);
                }
            }

            @Override
            public boolean isSeekable() {
                return mobilePlayerViewListener.isSeekable();
            }

            // Closes the video, tells the branding day presenter that playback stopped, and resets
            // the cached stream settings to no channel, live, and no program. showZapiError and
            // audio focus loss also call this to tear playback down.
            @Override
            public void onSeekForward() {
                Logger.d(TAG, "onCloseVideo");
                mobilePlayerViewListener.closeVideo();
                brandingDayAdPresenter.onPlaybackStopped();
                streamSettingsCache.setChannelId(null);
                streamSettingsCache.setLive(true);
                streamSettingsCache.setProgramId(null);
            }

            @Override
            public void onSeekBackward() {
                onSeekForward();
            }

            // A local session that has lost connectivity starts waiting for a connectivity
            // broadcast, so that onNetworkReconnected can resume the player once the network is
            // back.
            @Override
            public void onPlayPause() {
                Logger.d(TAG, "onPlayerIdle");

                if (!connectivityProvider.isConnected()
                    && StreamingPlayer.SessionType.LOCAL.equals(playerType.getType())) {

                    final IntentFilter intentFilter =
                        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                    activity.registerReceiver(broadcastReceiver, intentFilter);

                    Logger.d(TAG, "Registering Network Broadcast Receiver");
                }
            }

            @Override
            public void setAdCues(AdCues adCues) {
                videoControllerView.setAdCues(adCues);
                mobilePlayerViewListener.setAdCues(adCues);
            }

            @Override
            public void setAdCuesWithDuration(List<AdCue> adCues) {
                videoControllerView.setAdCuesWithDuration(adCues);
                mobilePlayerViewListener.setAdMarkers(adCues);
            }

            @Override
            public void setPlayerState(PlayerControlsViewState state) {
                // PiP actions are visible only while the control mode in the new state is visible.
                pictureInPictureProvider.setPipActionsVisible(
                    state.getControlMode().getVisible());
                mobilePlayerViewListener.setPlayerControlsViewState(state);
            }

            @Override
            public void onPlaybackReady() {
                pictureInPictureProvider.updatePictureInPictureParams();
                refreshWatchIntent();
            }

            @Override
            public void onStreamLoaded(
                Gt12Label gt12Label,
                String channelName,
                Long bufferedTime,
                Long playbackOffset,
                Long duration) {
                // All stream details are passed on to the pause ad view, which decides what it
                // shows.
                pauseAdView.showPauseAd(
                    gt12Label, channelName, bufferedTime, playbackOffset, duration);
            }

            @Override
            public void onPlaybackPaused() {
                handleCastDialog(true);
            }

            @Override
            public void onMute() {
                pictureInPictureProvider.updatePictureInPictureParams();
                refreshWatchIntent();
                mobilePlayerViewListener.refreshLayout();
                setVideoVisibility(true);
            }

            @Override
            public void onUnmute() {
                hidePauseAd();
                pauseAdView.cancelAd();
            }

            @Override
            public boolean isPlaying() {
                return pictureInPictureProvider.isInPipMode();
            }

            @Override
            public void setStreamInfo(ChannelData channelData) {
                if (mobilePlayerViewListener != null) {
                    setChannelTitle(channelData != null ? channelData.getCid() : null);
                }
            }

            @Override
            public void setProgressState(ProgressViewState progressViewState) {
                mobilePlayerViewListener.setProgressViewState(progressViewState);
            }

            @Override
            public void onPlayerStopped() {
                playbackOrchestrator.stop();
            }

            @Override
            public boolean isCastActive() {
                return getResources().getBoolean(BoolIds.isTablet);
            }

            @Override
            public void onPlaybackStopped() {
                playbackOrchestrator.stop();
            }
        };
    /**
     * Set on the video container in syncTimeshift. A tap toggles playback only in a local session,
     * and taps during a cast session are ignored.
     */
    private final View.OnClickListener overlayClickListener =
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StreamingPlayer.SessionType.LOCAL.equals(playerType.getType())) {
                    return;
                }

                videoControllerView.onPlaybackToggle();
            }
        };
    /**
     * One reusable task. scheduleWatchIntent overwrites its fields and reposts it, so only the
     * last request made within the delay window runs.
     */
    private DelayedWatchTask watchTask = new DelayedWatchTask();

    /**
     * The constructor only inflates and binds views. Collaborators arrive later through setters,
     * which is why listener wiring is deferred to syncTimeshift.
     */
    public MobilePlayerView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    /**
     * The binding must be inflated before setupViews reads its children, and the activity lookup
     * needs this view, so the order here is fixed.
     */
    private void init(Context context) {
        // Passing attachToParent true adds the inflated layout straight into this view.
        binding = MobilePlayerViewBinding.inflate(LayoutInflater.from(context), this, true);
        setupViews();

        activity = ViewUtils.getActivity(this);
        // The controls report their events to this view through the MobileViewContract methods.
        videoControllerView.setListener(this);

        // FIT is the starting mode until a pinch or the presenter chooses FILL.
        fullScreenScaleMode = ScaleMode.FIT;
    }

    private void setupViews() {
        MobilePlayerViewBinding binding = this.binding;
        videoControllerView = binding.videoController;
        videoContainer = binding.videoContainer;
        rootLayout = binding.rootLayout;
        frameContainer = binding.adContainer;
        zappingViewPager = binding.zappingViewPager;
        pauseAdView = binding.pauseAdView;
    }

    /**
     * Must run after setMobilePlayerViewListener, because it asks that listener whether the screen
     * is in full screen.
     */
    public void setupViewsAndListeners() {
        setupGestureDetector();
        setupGestureListeners();
        bindTouchListener();
        setFullScreenControls(mobilePlayerViewListener.isFullScreen());
    }

    /**
     * Builds the pager adapter over the facade's zapping holder and puts a presenter between the
     * pager and this view. Selections then come back through onChannelSelected, and adapter data
     * changes trigger a pager refresh.
     */
    private void setupZappingViewPager() {
        ZappingHolder zappingHolder = zappingFacade.getZappingHolder();
        ZappingPagerAdapter adapter =
            new ZappingPagerAdapter(
                zappingHolder, programBaseInfoMapper, imageUrlFactory);
        zappingViewPager.setAdapter(adapter);
        zappingPagerPresenter =
            new ZappingPagerPresenter(
                adapter, zappingHolder, new SimpleTimer());
        zappingViewPager.setListener(zappingPagerPresenter);
        adapter.setOnDataChangedListener(this::resetZappingPager);
        zappingPagerPresenter.setListener(this);
    }

    /**
     * Adapts to a Kotlin Unit-returning callback: it refreshes the pager and returns null in place
     * of Unit.
     */
    private Unit resetZappingPager() {
        zappingViewPager.refresh();
        return null;
    }

    /**
     * Refreshes the controls presenter first, then takes audio focus if something is playing.
     */
    public void requestFocusAndResume() {
        videoControllerView.getPresenter().callSuperRefresh();
        requestFocusIfPlaying();
    }

    /**
     * PiP parameters are updated every time, but audio focus is requested only while a player
     * control reports that it is playing.
     */
    private void requestFocusIfPlaying() {
        pictureInPictureProvider.updatePictureInPictureParams();

        if (isPlaybackPlaying()) {
            requestAudioFocus();
        }
    }

    /**
     * Does nothing until onAttachedToWindow has fetched the audio manager. On API 26 and later it
     * uses an AudioFocusRequest; earlier versions use the listener-based call.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void requestAudioFocus() {
        if (audioManager == null) {
            return;
        }

        int requestAudioFocusResult;
        if (androidOSProvider.isAtLeast(Build.VERSION_CODES.O)) {
            AudioAttributes audioAttributes =
                new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build();
            // The request is built once and reused, so that abandonAudioFocus later gives up the
            // same request object.
            if (audioFocusRequest == null) {
                audioFocusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setOnAudioFocusChangeListener(MobilePlayerView.this)
                        .setWillPauseWhenDucked(true)
                        .build();
            }
            requestAudioFocusResult = audioManager.requestAudioFocus(audioFocusRequest);

        } else {
            // Before API 26, focus is requested for the music stream with this view as the change
            // listener.
            requestAudioFocusResult =
                audioManager.requestAudioFocus(
                    this,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        // Only a granted request touches the player. A delayed or failed request leaves it
        // unchanged.
        if (requestAudioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            lanvonexPlayerControl.setSpeed(VolumeLevel.FULL.getValue());
        }
    }

    /**
     * Debounces channel starts. Each call cancels the pending task, stores the new channel and
     * then posts again after 200 ms. For example, three swipes 100 ms apart start only the third
     * channel, 200 ms after the last swipe.
     */
    private void scheduleWatchIntent(
        ChannelData channelData,
        boolean useRemote,
        Tracking.TrackingObject trackingObject) {
        // While casting, the local video stays visible. Otherwise it is hidden until the new
        // stream shows it.
        if (!castWrapper.isCasting()) {
            setVideoVisibility(false);
        }
        handler.removeCallbacks(watchTask);
        watchTask.useRemote = useRemote;
        watchTask.params = new LiveWatchIntentParams(channelData.getCid(), trackingObject);
        // The confirmation step has already happened by the time a start is scheduled here, so the
        // watch must not ask again.
        watchTask.params.setSkipConfirmation(true);
        handler.postDelayed(watchTask, 200L);
    }

    @Override
    public void handleWatchIntent(@NonNull WatchIntent activeWatchIntent) {
        videoControllerView.setChannelData(getCurrentChannelData(activeWatchIntent));
    }

    @Override
    public void onPlayRequested() {
        if (castCoordinator.isCastSessionActive()) {
            videoControllerView.getPresenter().onUnmuteRequested();
            setCastDeviceName(castHelper.getDeviceName());
            mobilePlayerViewListener.closeVideo();
            hideVideoContainer();
        }
    }

    @Override
    public void onPauseRequested() {
        Logger.i(TAG, "onCastDisconnected: ");
        castCoordinator.resume();
        videoControllerView.showControls();
    }

    /**
     * Only a swipe down matters. With a cast device connected, playback moves to that device
     * unless the PIN view is open. Without one, the device picker is shown.
     */
    private Unit onEasycastAction(SwipeGesture action) {
        if (action == SwipeDown.INSTANCE) {
            if (easycastManager.isConnected()) {
                if (!videoControllerView.isPinViewVisible()) {
                    restartPlayback();
                }
            } else {
                easycastManager.showDevicePicker(activity);
            }
        }
        return null;
    }

    /**
     * Stops the local player, stores its last position for the watch manager, resumes the cast
     * coordinator, and then collapses the local video.
     */
    private void restartPlayback() {
        castCoordinator.stop();
        wasLive = lanvonexPlayerControl.isLive();
        lanvonexPlayerControl.stop();
        getWatchManager().setLastPosition(lanvonexPlayerControl.getPosition());
        castCoordinator.resume();
        videoControllerView.getPresenter().onUnmuteRequested();
        mobilePlayerViewListener.closeVideo();
        hideVideoContainer();
    }

    /**
     * True only for a local session that is currently playing.
     */
    @Override
    public boolean isCastingLocally() {
        return StreamingPlayer.SessionType.LOCAL.equals(playerType.getType()) && playerType.isPlaying();
    }

    /**
     * Called after most playback changes. A missing playable ends it early. For live or timeshift
     * content it clears pending timers and pin lookups, and a cast session also gets its device
     * name updated and a reload of live playback.
     */
    @Override
    public void onPinRequired() {
        Playable activePlayable = getWatchManager().getCurrentPlayable();

        if (activePlayable == null) {
            return;
        }

        // Live and timeshift playables count as channel playback and report their title as the
        // channel id.
        boolean live = activePlayable instanceof LiveChannelSource;
        if (live || activePlayable instanceof TimeshiftPlayable) {
            cancelPendingCallbacks(activePlayable.getTitle());
        }

        StreamingPlayer currentPlayerType = playerType;
        // Takes a local copy of playerType, because playerType can be null before the first
        // session is set.
        if (currentPlayerType != null && StreamingPlayer.SessionType.CAST.equals(currentPlayerType.getType())) {
            updateCastDeviceName();
            if (easycastManager.isConnected() && live) {
                castHelper.reloadLive();
            }
        }

        // The stream info and control states are rebuilt from the new pin state or playable.
        refreshWatchIntent();
    }

    /**
     * The PIN check has passed, so the expiry timer and the pending PIN program lookup are dropped
     * before the presenter hears the channel is playing.
     */
    private void cancelPendingCallbacks(String channelId) {
        cancelTimer();
        if (pinProgramSubscription != null) {
            pinProgramSubscription.dispose();
        }
        mobileViewPresenter.onChannelPlaying(channelId);
    }

    /** The cast device is let go: what it played goes back to the local player. */
    @Override
    public void onSessionEnded() {
        Logger.i(TAG, "onSessionEnded: ");
        castCoordinator.resume();
        getWatchManager().clearCurrentPlayable();
        switchPlayerType(lanvonexPlayerControl);
        mobilePlayerViewListener.setCastControllerShown(false);
    }

    /** A cast device connected: it takes over what plays here. */
    @Override
    public void onSessionStarted() {
        castCoordinator.resume();
        setMuted(true);
        mobilePlayerViewListener.setCastControllerShown(true);
    }

    @Override
    public void loadContent(Playable playable) {
        Logger.d(TAG, "onCastStreamInfoChanged: " + playable);

        if (playable == null) {
            getWatchManager().setCurrentPlayable(null);
            mobilePlayerViewListener.refreshLayout();
            setChannelTitle(null);
        } else {
            videoControllerView.clearAdCues();
            setWatchPlayable(playable);
            onPinRequired();
            castCoordinator.resume();
            refreshCastDevice();
            loadProgramInfo(playable);
        }
    }

    @Override
    public void onSessionChanged(PlayerControls newPlayerControl) {
        PlayerControls oldPlayerControl = getPlayerControl();

        if (videoControllerView != null) {
            videoControllerView.setPlayerControl(newPlayerControl);
            newPlayerControl.addListener(videoControllerView.getPlayerStateListener());
        }

        // With the same control, the base class is not told again and the overlay is left alone.
        if (oldPlayerControl == newPlayerControl) {
            return;
        }

        // The controls view stops listening to the old control so that it gets no state from two
        // players.
        if (oldPlayerControl != null) {
            oldPlayerControl.removeListener(videoControllerView.getPlayerStateListener());
        }

        super.onSessionChanged(newPlayerControl);

        Logger.d(
            TAG,
            "onPlayerControl: "
                + (newPlayerControl.isExternalPlayback() ? "remote" : "local")
                + " playback");

        // Unless the session is paused, the overlay is reset and the pin state is checked again
        // for the new control.
        if (!playerType.isPaused()) {
            hideOverlay();
            onPinRequired();
        }
    }

    /**
     * Resets the orchestrator's state, which removes the overlay.
     */
    private void hideOverlay() {
        playbackOrchestrator.resetState();
    }

    @Override
    public void onNextRequested() {
        if (castCoordinator.isCastSessionActive()) {
            refreshCastDevice();
        }
    }

    @Override
    public void onPreviousRequested() {
        setMuted(false);
    }

    @Override
    public void onAvailableRoutesChanged(List<? extends MediaRouter.RouteInfo> routes) {
        mobilePlayerViewListener.refreshLayout();

        if (castCoordinator.isDisconnected()) {
            hideVideoContainer();
        }
    }

    @Override
    public void onCastRoutesChanged(List<? extends MediaRouter.RouteInfo> routes) {
        mobilePlayerViewListener.refreshLayout();
    }

    @Override
    public void onSpeedsAvailable(List<Float> possibleSpeeds) {
        videoControllerView.setPlaybackSpeeds(possibleSpeeds);
    }

    /** The stream's tracks changed: the controls offer the track choice when there is one. */
    @Override
    public void onReset() {
        videoControllerView.refreshPresenter();
    }

    @Override
    public void onAdLoaded() {}

    @Override
    public void onLoadingStarted() {
        Logger.d(TAG, "onAdPreparing");

        if (videoControllerView != null) {
            videoControllerView.pausePlayback();
        }
    }

    @Override
    public void attachAd(AdManagerAdView adView, int width, int height) {
        if (frameContainer != null) {
            frameContainer.addView(adView, width, height);
        }
    }

    @Override
    public void detachAd(AdManagerAdView adView) {
        if (frameContainer != null) {
            frameContainer.removeView(adView);
        }
    }

    @Override
    public void onAdPlaying() {
        Logger.d(TAG, "onAdPlaying");

        applyFitScale();
        if (videoControllerView != null) {
            videoControllerView.onPlayerSettings();
        }

        brandingDayAdPresenter.onPlaybackPaused();
        mobilePlayerViewListener.onAdPlaying();
    }

    @Override
    public void onAdEnded() {
        videoControllerView.stopPlayback();
        refreshWatchIntent();
    }

    public void onAdStopped() {
        brandingDayAdPresenter.onPlaybackStopped();
        if (videoControllerView != null) {
            videoControllerView.stopPlayback();
        }
    }

    /**
     * With useCache, the controller is told it is ready before it gets the pin state, so it can
     * show playback without waiting again.
     */
    private void playOnController(PlayerControlListener playerController, PinState state, boolean useCache) {
        if (useCache) {
            playerController.onReady();
        }
        playerController.onPlayerCommand(state);
    }

    /**
     * The cast helper becomes the active player while a cast session is active. Otherwise the
     * local player is used.
     */
    private void updateCastHelperPlayer() {
        if (castCoordinator.isCastSessionActive()) {
            switchPlayerType(castHelper);
        } else {
            switchPlayerType(lanvonexPlayerControl);
        }
    }

    /** A watch was asked for: the controls show their spinner until its answer arrives. */
    @Override
    public void showLoading() {
        videoControllerView.showLoading();
    }

    @Override
    public void onPlayableChanged(@NonNull PlayerState state) {
        videoControllerView.hideLoading();
        if (state instanceof PlayerStateFailed) {
            showSnackBarResourceWithArg(StringIds.playbackError, -1);
            String value = ((PlayerStateFailed) state).getMessage();
            playerViewPresenter.showError(value);
        } else if (state instanceof PlayerStateStopped) {
            showSnackBarResourceWithArg(StringIds.castNotSupported, -1);
            stopPlayback();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.O)
    public void attachPlayerView() {
        super.attachPlayerView();

        channelsDataProvider.addListener(MobilePlayerView.this);

        if (!channelsDataProvider.getChannelList().isEmpty()) {
            onChannelsLoaded(channelsDataProvider);
        }

        channelsDataProvider.load();

        lanvonexPlayerControl.setEventListener(videoContainer);
        playerType.addStreamingListener(this);

        // A cast session that is already connected is adopted straight away, so attaching does not
        // start local playback over it.
        if (easycastManager.isConnected()) {
            onSessionChanged(castHelper);
        }

        castHelper.onStart();
        castHelper.addCastListener(this);

        brandingDayAdPresenter.onStart();
    }

    @Override
    public void detachPlayerView() {
        super.detachPlayerView();

        if (pinProgramSubscription != null) {
            pinProgramSubscription.dispose();
        }

        abandonAudioFocus();

        castHelper.removeCastListener(this);

        cancelTimer();

        boolean isLocal = StreamingPlayer.SessionType.LOCAL.equals(playerType.getType());
        PlayerControls playerControl = getPlayerControl();
        // The position is kept only while playing or paused, and is -1 otherwise. For example, a
        // player paused at 120000 saves 120000, and a stopped player saves -1.
        long position =
            (playerType.isPlaying() || playerType.isPaused()) ? playerType.getPosition() : -1L;

        if (isLocal) {
            playbackOrchestrator.saveState(
                getWatchManager().getCurrentPlayable(),
                position,
                playerControl != null && playerControl.getPlayWhenReady());
        } else {
            // For a cast session no local playable is saved, only an empty state that resumes on
            // play.
            playbackOrchestrator.saveState(null, -1L, true);
        }
        if (isLocal) getWatchManager().stopWatching();

        if (StreamingPlayer.SessionType.LOCAL.equals(playerType.getType())) {
            playerType.stop();
        }

        playerType.removeStreamingListener(this);

        if (playerControl != null) {
            playerControl.removeListener(videoControllerView.getPlayerStateListener());
        }

        videoControllerView.onPlayerClosed();

        channelsDataProvider.removeListener(MobilePlayerView.this);
        brandingDayAdPresenter.onStop();
    }

    @Override
    public void onPlayerStopped() {
        super.onPlayerStopped();
        getVideoControllerView().stopPresenter();
    }

    /**
     * Takes audio focus, restores the player for the current cast state and the remembered cast
     * device name, then reconnects the cast listeners and the onboarding presenter. The fragment
     * manager set earlier is passed on to the onboarding presenter.
     */
    public void resumeView() {
        requestAudioFocus();
        updateCastHelperPlayer();
        setCastDeviceName(playbackOrchestrator.getCastDeviceName());
        playbackOrchestrator.onResume();

        hideOverlay();
        onPinRequired();
        easycastManager.addListener(this);

        easycastOnboardingPresenter.attachView(this);
        easycastOnboardingPresenter.setFragmentManager(fragmentManager);

        brandingDayAdPresenter.onResume();
        lanvonexPlayerControl.onResume();
    }

    /**
     * Undoes the listener and onboarding wiring from resumeView and pauses the branding day ad
     * presenter.
     */
    public void pauseView() {
        easycastManager.removeListener(this);

        easycastOnboardingPresenter.attachView(null);
        easycastOnboardingPresenter.setFragmentManager(null);

        brandingDayAdPresenter.onPause();

        // With the PiP preference on, leaving the screen tries to enter PiP without a message if
        // that fails.
        if (pictureInPictureProvider.isPipEnabledPreference()) {
            handleCastDialog(false);
        }
    }

    /**
     * False when no player control is set.
     */
    public boolean isPlaybackPlaying() {
        PlayerControls playerControls = getPlayerControl();
        return playerControls != null && playerControls.isPlaying();
    }

    /**
     * Skips a null playable. The container is shown before the listener check, so the video area
     * stays visible even without a host listener.
     */
    private void playLocal(Playable playable, boolean isLive, long seek, String playbackTitle) {
        if (playable == null) {
            return;
        }

        showVideoContainer();
        MobilePlayerViewListener listener = this.mobilePlayerViewListener;
        if (listener == null) {
            return;
        }
        listener.refreshLayout();
        cancelTimer();
        // Local playback always starts without a cache, with the given live flag, seek offset and
        // title.
        lanvonexPlayerControl.play(playable, false, isLive, seek, playbackTitle);
        hideOverlay();
        onPinRequired();
        setChannelTitle(playable.getTitle());
        playbackOrchestrator.onLocalPlaybackStarted();
    }

    private void playRemote(Playable playable, boolean isLive, long seek, String playbackTitle) {
        // A playable without a cast URL cannot go to the cast device, so it is reported through
        // the stopped state, which shows the cast error and stops playback.
        if (playable != null && playable.getStreamInfo().getCastUrl() == null) {
            onPlayableChanged(PlayerStateStopped.INSTANCE);
        } else {
            playbackOrchestrator.playRemote(playable, isLive, seek, playbackTitle);
        }
        mobilePlayerViewListener.refreshLayout();
    }

    @Override
    public void showZapiError(ZapiException zapiException) {

        Logger.d(TAG, "EVENT_WATCH: Error");
        videoControllerView.hideLoading();

        if (zapiException == null) {
            showSnackBarResourceWithArg(StringIds.genericError, -1);
            return;
        }

        if (!zapiException.isPinError()) {
            videoControllerListener.onSeekForward();
        }

        WatchIntent watchIntent = (WatchIntent) zapiException.getPayload();
        // If the failed watch was not casting, the local video area is made visible again so that
        // the error or PIN view has space.
        if (watchIntent != null && !watchIntent.isCasting()) {
            setVideoVisibility(true);
            showVideoContainer();
        }

        if (zapiException.isPinError()) {
            handlePinRequiredError(zapiException);
            return;
        }

        // Exceptions already handled elsewhere need no dialog or snackbar here.
        if (zapiException.isHandled()) {
            return;
        }

        // Known error codes choose a dialog or a snackbar, and the switch maps them exactly as
        // listed.
        switch (zapiException.getErrorCode()) {
            case 515:
                alertDialogProvider.showLinkDialog();
                break;

            case 436:
                alertDialogProvider.showWarningDialog();
                break;

            case 6:
            case 7:
            case 426:
                showSnackBarResourceWithArg(StringIds.connectionError, -1);
                break;

            case 401:
                alertDialogProvider.showLoginDialog(null);
                break;

            case 421:
                showSnackBarResourceWithArg(StringIds.contentUnavailable, -1);
                break;

            case 422:
                // The subscription dialog receives the shop listener's execute as its action, or
                // null when no shop listener is set.
                alertDialogProvider.showSubscriptionDialog(variant.getHasShop(), getOpenShopListener() == null ? null : getOpenShopListener()::execute);
                break;

            default:
                // Any other code is added to the generic error text. For example, code 500 gives
                // the generic message followed by " (500)".
                showSnackBarText(
                    getResources().getString(StringIds.genericError)
                        + String.format(
                            Locale.getDefault(), " (%d)", zapiException.getErrorCode()),
                    -1);
                break;
        }
    }

    private void handlePinRequiredError(ZapiException zapiException) {
        // Turns a PIN error into a pin state, shows it on the controls, refreshes the cast info if
        // the watch was casting, and loads the channel's current program for the zapping pager.
        boolean pinRequiredOrLocked = false;
        int attemptsLeft = zapiException.getInt("pin_attempts_left", 0);
        long lockedUntil = zapiException.getLong("pin_locked_until", 0L);
        long lockedTotal = zapiException.getLong("pin_locked_total", 0L);
        // The total is divided by 60000 and truncated to whole units. For example, 150000 gives 2.
        int lockedMinutes = (int) (zapiException.getLong("pin_locked_total", 0L) / 60000L);
        WatchIntent watchIntent = (WatchIntent) zapiException.getPayload();
        PinState pinState;
        // Codes 261 and 262 require the PIN, 263 means youth protection, 264 means the PIN is
        // locked, and any other code carries no pin state.
        switch (zapiException.getErrorCode()) {
            case 261:
            case 262:
                pinState = new PinRequired(lockedMinutes, attemptsLeft, watchIntent);
                break;
            case 263:
                pinState = new YouthProtection(watchIntent);
                break;
            case 264:
                pinState = new PinLocked(lockedUntil, lockedTotal, watchIntent);
                break;
            default:
                pinState = NoPinState.INSTANCE;
                break;
        }
        boolean isReplay = watchIntent instanceof ReplayWatchIntent;
        // NoPinState leaves the controls unchanged. Any other state is shown at once, without a
        // cache.
        if (pinState != NoPinState.INSTANCE) {
            showPlayback(pinState, false);
            // Only the required and locked states mark the controls as PIN-blocked and show the
            // channel of the blocked watch.
            if (pinState instanceof PinRequired || pinState instanceof PinLocked) {
                pinRequiredOrLocked = true;
            }
            getVideoControllerView().setPinRequiredOrLocked(pinRequiredOrLocked);
            if (pinRequiredOrLocked && watchIntent != null) {
                getVideoControllerView().setChannelData(getChannelData(watchIntent.getChannelId()));
            }
        }
        boolean casting = watchIntent != null && watchIntent.isCasting();
        if (casting) {
            refreshWatchIntent();
        }
        ChannelData channelData = watchIntent != null ? getCurrentChannelData(watchIntent) : null;
        loadPinProgramInfo(watchIntent, pinState, isReplay, casting, channelData);
        videoControllerView.setChannelData(channelData);
        // A casting watch keeps its cast controls, so the local controls appear only when not
        // casting.
        if (!casting) {
            videoControllerView.showControls();
        }
    }

    private void loadPinProgramInfo(
        WatchIntent watchIntent,
        PinState pinState,
        boolean isReplay,
        boolean casting,
        ChannelData channelData) {
        if (channelData == null) {
            return;
        }

        if (pinProgramSubscription != null) {
            pinProgramSubscription.dispose();
        }

        pinProgramSubscription =
            epgRepository.getCurrentProgramInfo(channelData.getCid(), false)
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                    programInfo -> onPinProgramInfoLoaded(pinState, channelData, casting, watchIntent, isReplay, programInfo),
                    throwable -> handlePinRelatedError(throwable));
    }

    private void onPinProgramInfoLoaded(
        PinState pinState,
        ChannelData channelData,
        boolean casting,
        WatchIntent watchIntent,
        boolean isReplay,
        ProgramInfo programInfo) throws Exception {
        // The zapping facade only gets the program for required or locked states that have program
        // info. Youth protection leaves the facade unchanged.
        if ((pinState instanceof PinRequired || pinState instanceof PinLocked) && programInfo != null) {
            ProgramWithChannel programWithChannel =
                ProgramWithChannel.create(channelData.getCid(), programInfo);
            zappingFacade.setProgramInfo(programWithChannel, casting, watchIntent.isContentZappable(), isReplay);
        }
    }

    private void showVideoContainer() {
        // WRAP_CONTENT returns the container from its 2 px collapsed height to its content height.
        videoControllerView.setVisibility(View.VISIBLE);
        videoContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void onNetworkReconnected() {
        // Unregisters the receiver that onPlayPause registered. If a local session still has a
        // playable, play-when-ready is set so it continues on its own.
        Logger.d(TAG, "onNetworkConnectionGained");

        activity.unregisterReceiver(broadcastReceiver);

        if (getWatchManager().getCurrentPlayable() != null
            && StreamingPlayer.SessionType.LOCAL.equals(playerType.getType())) {
            lanvonexPlayerControl.setPlayWhenReady(true);
        }
    }

    @Override
    public void release() {
        super.release();

        videoContainer.setOnClickListener(null);
        videoContainer.setOnTouchListener(null);
        pauseAdView.setPauseAdViewListener(null);
        videoControllerView.setVideoControllerListener(null);
        videoControllerView.setOnPinProtectionListener(null);
        zappingViewPager.setListener(null);
        zappingPagerPresenter.setListener(null);

        brandingDayAdPresenter.detachView();
        mobileViewPresenter.detachView();
        pauseAdView.hideAd2();

        if (playbackSubscription != null) {
            playbackSubscription.dispose();
        }

        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacks(watchTask);

        pictureInPictureProvider.detachActivity();
    }

    /** A turned screen may allow a branding day ad where the last orientation did not, or the reverse. */
    @Override
    protected void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        brandingDayAdPresenter.onOrientationChanged();
    }

    public void releaseResources() {
        // Destroys the branding day presenter and drops both controller references and the
        // player's event listener, so that no callback reaches the controls after this.
        brandingDayAdPresenter.onDestroy();
        defaultVideoController = null;
        activityVideoController = null;
        lanvonexPlayerControl.setEventListener(null);
        if (programSubscription != null) {
            programSubscription.dispose();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // The host activity must implement PlayerControlListener, because otherwise this cast
        // throws ClassCastException.
        activityVideoController = (PlayerControlListener) activity;
        pictureInPictureProvider.attachActivity(activity);
        pictureInPictureProvider.setPipIcons(
            DrawableIds.pipPlay, DrawableIds.pipPause);
    }

    @Override
    public void syncTimeshift() {
        super.syncTimeshift();
        videoContainer.setOnClickListener(overlayClickListener);
        videoControllerView.setVideoControllerListener(videoControllerListener);
        pauseAdView.setPauseAdViewListener(pauseAdListener);

        // The CHANGING transition animates height changes, and parent hierarchy animation lets the
        // layouts around the container follow the collapse and expand.
        LayoutTransition transition = new LayoutTransition();
        videoContainer.setLayoutTransition(transition);
        transition.enableTransitionType(LayoutTransition.CHANGING);
        transition.setAnimateParentHierarchy(true);

        updateCastHelperPlayer();

        // Must be set before any showPlayback or onPlayerClosed call, because both send to this
        // controller when the activity controller is not used.
        defaultVideoController = videoControllerView;

        setupZappingViewPager();

        brandingDayAdPresenter.attachView(this);
        // The presenter asks for a branding day ad only once it knows which orientations allow one.
        brandingDayAdPresenter.onOrientationChanged();

        broadcastReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A broadcast that arrives while still offline is ignored, and the receiver
                    // stays registered.
                    if (connectivityProvider.isConnected()) {
                        onNetworkReconnected();
                    }
                }
            };
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        pictureInPictureProvider.updatePictureInPictureParams();
    }

    @Override
    public void onAudioFocusLoss() {
        if (StreamingPlayer.SessionType.LOCAL.equals(playerType.getType())) {
            Playable playable = getWatchManager().getCurrentPlayable();
            handleAudioFocusLoss(playable, getPlayerControl(), pictureInPictureProvider.isInPipMode());
        }
    }

    private void handleAudioFocusLoss(Playable playable, PlayerControls playerControl, boolean inPipMode) {
        // Non-live content pauses when a player control exists. Without one, PiP mutes and
        // anything else closes the video. Live and timeshift content are never paused here: PiP
        // mutes them and the normal view closes them.
        if (!(playable instanceof LiveChannelSource || playable instanceof TimeshiftPlayable)) {
            if (playerControl != null) {
                playerControl.pause();
            } else if (inPipMode) {
                lanvonexPlayerControl.setSpeed(VolumeLevel.MUTED.getValue());
            } else {
                videoControllerListener.onSeekForward();
            }
        } else {
            if (inPipMode) {
                lanvonexPlayerControl.setSpeed(VolumeLevel.MUTED.getValue());
            } else {
                videoControllerListener.onSeekForward();
            }
        }
    }

    @Override
    public void bindPlayable(@NonNull Playable playable) {
        videoControllerView.hideLoading();
        BasePlayerView2<?> controller = getVideoControllerView();
        controller.setPinRequiredOrLocked(false);
        controller.setPlayable(playable);
        controller.setChannelData(getWatchManager().getChannelData(playable));

        if (playable.isCasting()) {
            final String eventName = getChromecastTrackingName(playable);
            trackingHelper.trackEvent(null, null, Tracking.Category.CASTING,
                Tracking.Action.START, eventName);
        }

        // The offset is the playable's start offset, or -1 when it has none.
        long offset =
            (playable.getStartOffset() != -1L) ? playable.getStartOffset() : -1L;
        String playbackTitle =
            getPlaybackTitle(playable);

        // The watch manager gets the current channel list before playback, so it can resolve
        // channels for this playable.
        getWatchManager().setChannels(channelsDataProvider.getChannelList());

        boolean isLive = playable.isLive();

        // When the coordinator reports disconnected, the pin state is checked first and the
        // playable goes to playRemote. Otherwise it plays locally.
        if (castCoordinator.isDisconnected()) {
            Logger.d(TAG, "play remote: " + playable.getTitle());

            onPinRequired();
            playRemote(playable, isLive, offset, playbackTitle);
        } else {
            Logger.d(TAG, "play local: " + playable.getTitle());

            playLocal(playable, isLive, offset, playbackTitle);
        }

        // The watch intent decides the pin state that is finally shown, so it is built after
        // playback has started.
        createWatchIntent(playable);
        hidePauseAd();

        if (playable.isCasting()) {
            refreshWatchIntent();
        }

        loadProgramInfo(playable);

        // Cast playables do not move the zapping pager, and local ones select their channel by
        // title.
        if (!playable.isCasting()) {
            zappingPagerPresenter.setCurrentChannel(
                channelsDataProvider.getChannel(playable.getTitle()));
        }

        // The player's events go to the video container again, in case another listener had
        // replaced it.
        lanvonexPlayerControl.setEventListener(videoContainer);
    }

    /**
     * A playable with a start time and an active player control gets a watch intent built in the
     * background, and a stopped state is then shown at the current position. Otherwise playback is
     * shown at once with no pin state.
     */
    private void createWatchIntent(Playable playable) {
        final Long startTime = playable.getStartTime() == null ? null : playable.getStartTime().getMillis();
        if (startTime != null && getPlayerControl() != null) {
            watchIntentFactory.createFromPlayable(playable, castWrapper.isCasting())
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                    watchIntent -> onWatchIntentLoaded(startTime, watchIntent),
                    throwable -> logShowError(throwable));
        } else {
            showPlayback(NoPinState.INSTANCE, true);
        }
    }

    private void onWatchIntentLoaded(Long startTime, WatchIntent intent) throws Exception {
        // StoppedState keeps the start time, the intent and the player's position, and it is shown
        // with the cache.
        showPlayback(
            new StoppedState(startTime, intent, getPlayerControl().getCurrentPosition()),
            true);
    }

    /**
     * Stores the pin state, gives it to the PIN input, and sends it to the controller that
     * castCoordinator.shouldShowControls() selects. Without the cache, the video is also made
     * visible.
     */
    private void showPlayback(PinState state, boolean forcedCache) {
        pinStateHolder.set(state);
        // The PIN input works on this state: a PIN entered restarts its intent (PlayerFragment.submitYouthProtectionPin).
        getPinInputStateProvider().setState(state);

        if (castCoordinator.shouldShowControls()) {
            playOnController(activityVideoController, state, forcedCache);
        } else {
            playOnController(defaultVideoController, state, forcedCache);
        }

        if (!forcedCache) {
            setVideoVisibility(true);
        }
    }

    private void refreshWatchIntent() {
        // With a required or locked pin state, stream info comes from the blocked intent's channel
        // and there is no playable. Otherwise it comes from the current playable and its program,
        // and with no playable nothing is refreshed.
        PinState lastState = pinStateHolder.get();

        boolean isActive =
            (lastState instanceof PinRequired) || (lastState instanceof PinLocked);

        WatchIntent watchIntent = lastState.getWatchIntent();

        Single<? extends ProgramBaseInfo> channelInfoFlow;
        ChannelData channelData;
        Playable playable;

        if (isActive) {
            playable = null;
            if (watchIntent != null) {
                channelData = getCurrentChannelData(watchIntent);
                // If the channel is unknown, the lookup fails at once, and that failure is
                // ignored.
                channelInfoFlow =
                    channelData != null
                        ? epgRepository.getCurrentProgramInfo(channelData.getCid(), false)
                        : Single.error(new Exception("channelData is null"));
            } else {
                channelInfoFlow = Single.error(new Exception("watchIntent is null"));
                channelData = null;
                playable = null;
            }
        } else {
            playable = getWatchManager().getCurrentPlayable();
            if (playable == null) {
                return;
            }
            channelData =
                channelsDataProvider.getChannel(playable.getTitle());
            channelInfoFlow = playable.fetchProgramInfo(epgRepository);
        }

        // A lookup still running is disposed so that the newest state wins.
        if (playbackSubscription != null) {
            playbackSubscription.dispose();
        }

        // Final copies let the success callback use the values chosen above.
        final boolean fromActive = isActive;
        final ChannelData finalChannelData = channelData;
        final Playable finalPlayable = playable;

        playbackSubscription =
            channelInfoFlow
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                    programBaseInfoNullable -> onWatchIntentReady(fromActive, finalChannelData, watchIntent, finalPlayable, programBaseInfoNullable),
                    e -> ignoreErrorQuietly(e));
    }

    /**
     * Failed refreshes are ignored, and the UI keeps its last state.
     */
    private static void ignoreErrorQuietly(Throwable throwable) throws Exception {}

    private void onWatchIntentReady(boolean isActive, ChannelData channelData, WatchIntent watchIntent, Playable playable, ProgramBaseInfo programBaseInfo) throws Exception {

        updatePlayerUi(programBaseInfo, isActive, channelData, watchIntent, playable);
    }

    /**
     * Shows the cast helper's device name only while the easycast manager reports it is not
     * connected.
     */
    private void updateCastDeviceName() {
        if (easycastManager.isConnected()) {
            return;
        }

        setCastDeviceName(castHelper.getDeviceName());
    }

    private static void handlePinRelatedError(Throwable throwable) throws Exception {
        Logger.e(TAG, "handlePinRelatedError", throwable);
    }

    private void updatePlayerUi(ProgramBaseInfo programBaseInfo, boolean isActive, ChannelData channelData, WatchIntent watchIntent, Playable playable) {
        // A program image is shown only for normal playback. While PIN-blocked, the title and
        // image stay empty.
        String programImageUrl =
            (programBaseInfo != null && !isActive)
                ? imageUrlFactory.buildImageUrl(
                programBaseInfo.getImageToken(), ImageSize.DETAIL_HIGH)
                : null;

        // The presenter's playing flag is used as the recording availability for both view states.
        boolean recordingsAvailable = videoControllerView.getPresenter().isPlaying();
        boolean subtitlesAvailable = videoControllerView.getPresenter().hasSubtitles();

        mobilePlayerViewListener.setStreamInfoViewState(
            playerControlStreamInfoViewStateProvider.create(
                channelData,
                programBaseInfo,
                channelLogoUriFactory,
                recordingsAvailable,
                false,
                isActive
                    ? null
                    : java.util.Objects.toString(videoControllerView.getPresenter().getTitleText(), null),
                programImageUrl,
                true,
                getResources().getColor(ColorIds.accent),
                -1));

        // While PIN-blocked, the program is also given to the zapping facade so that the pager
        // shows what the blocked channel is airing.
        if (isActive && programBaseInfo != null) {
            String channelId = channelData != null ? channelData.getCid() : null;

            ProgramWithChannel programBaseInfoWithChannelId =
                ProgramWithChannel.Companion.create(channelId, programBaseInfo);
            boolean casting = watchIntent.isCasting();
            boolean contentZappable = watchIntent.isContentZappable();
            boolean isReplay = playable instanceof ReplayPlayable;
            zappingFacade.setProgramInfo(programBaseInfoWithChannelId,
                casting,
                contentZappable,
                isReplay);
        }

        // Playback counts as allowed only outside a PIN block and when the controls allow it.
        mobilePlayerViewListener.setPlayerControlsViewState(playerControlViewStateProvider.createViewState(playable, programBaseInfo, getPlayerControl(), channelData, getWatchManager().timeshiftInfo(), isActive, false, !isActive && videoControllerView.isPlaybackAllowed(), recordingsAvailable, subtitlesAvailable, true));
    }

    private void hidePauseAd() {
        pauseAdView.setVisibility(View.GONE);
    }

    private boolean isLiveAdPlaying() {
        // Timeshift content that is not at live counts as an ad playing on live, and
        // changePlayerType then watches it again through the listener.
        return getWatchManager().getCurrentPlayable() instanceof TimeshiftPlayable
            && !getWatchManager().getCurrentPlayable().isLive();
    }

    private void expandVideoContainer() {
        // A hidden container with a layout transition tells the host only after the animation
        // ends. Otherwise the host is told at once. Either way the host hears onPlayerExpanded
        // exactly once.
        LayoutTransition transition;
        if (isVideoHidden()) {
            transition = videoContainer.getLayoutTransition();
        } else {
            transition = null;
        }

        if (transition != null) {
            transition.addTransitionListener(new LayoutTransition.TransitionListener() {
                @Override
                public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {}

                @Override
                public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                    // The listener removes itself so that later transitions do not fire it again.
                    transition.removeTransitionListener(this);
                    mobilePlayerViewListener.refreshLayout();
                    mobilePlayerViewListener.setPlayerVisible(true);
                    mobilePlayerViewListener.onPlayerExpanded();
                }
            });
        }

        videoContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        if (transition == null) {
            mobilePlayerViewListener.refreshLayout();
            mobilePlayerViewListener.setPlayerVisible(true);
            mobilePlayerViewListener.onPlayerExpanded();
        }
        videoControllerView.setVisibility(View.VISIBLE);
        mobilePlayerViewListener.refreshLayout();
    }

    private boolean isVideoHidden() {
        // A container that is not bound yet, or is measured at 2 px or less, counts as hidden. For
        // example, a measured height of 2 is hidden and 3 is shown.
        if (videoContainer == null) {
            return true;
        }
        return videoContainer.getMeasuredHeight() > 2 ? false : true;
    }

    private void hideVideoContainer() {
        // Nothing to hide without a playable, and a height already set to 2 means it is collapsed.
        if (getWatchManager().getCurrentPlayable() == null || videoContainer.getLayoutParams().height == 2) {
            return;
        }

        refreshWatchIntent();

        videoControllerView.setVisibility(View.GONE);

        // Full screen is left before collapsing, and the player is marked invisible only after the
        // animation, so that the full screen exit is not cut short.
        boolean inFullScreenMode = mobilePlayerViewListener.isFullScreen();

        if (inFullScreenMode) {
            mobilePlayerViewListener.exitFullScreen();
        } else {
            mobilePlayerViewListener.setPlayerVisible(false);
        }

        LayoutTransition transition = videoContainer.getLayoutTransition();
        if (transition != null) {
            transition.addTransitionListener(
                new LayoutTransition.TransitionListener() {
                    @Override
                    public void startTransition(
                        LayoutTransition layoutTransition,
                        ViewGroup container,
                        View view,
                        int transitionType) {}

                    @Override
                    public void endTransition(
                        LayoutTransition layoutTransition,
                        ViewGroup container,
                        View view,
                        int transitionType) {
                        transition.removeTransitionListener(this);
                        if (inFullScreenMode) {
                            mobilePlayerViewListener.setPlayerVisible(false);
                        }
                        mobilePlayerViewListener.refreshLayout();
                    }
                });
        }
        // a height of 2px keeps the container measurable while it is collapsed
        videoContainer.getLayoutParams().height = 2;

        // Without a transition, the host is told at once.
        if (transition == null) {
            if (inFullScreenMode) {
                mobilePlayerViewListener.setPlayerVisible(false);
            }
            mobilePlayerViewListener.refreshLayout();
        }

        // The ad frame is hidden with the video.
        frameContainer.setVisibility(View.GONE);
    }

    private void setChannelTitle(String channelTitle) {
        // The zapping pager refreshes only for a real title. A null title just clears the host's
        // channel.
        mobilePlayerViewListener.setCurrentChannel(channelTitle);

        if (channelTitle != null) {
            zappingViewPager.refresh();
        }
    }

    public void collapsePlayer() {
        // Pending or active playback stops unless the coordinator reports disconnected. Full
        // screen is left in every case.
        if ((playbackOrchestrator.hasPendingPlayback() || playbackOrchestrator.hasActivePlayback())
            && !castCoordinator.isDisconnected()) {
            stopPlayback();
        }

        setFullScreen(false);
    }

    @Override
    public void onContentComplete() {
        pictureInPictureProvider.updatePictureInPictureParams();
    }

    public void stopPlayback() {
        // Without a session nothing happens. Otherwise watching ends and the session stops.
        if (playerType == null) {
            return;
        }
        getWatchManager().stopWatching();
        playerType.stop();
    }

    /**
     * The controls' fullscreen button: the screen turns to the orientation asked for, and the player fills it in
     * landscape and leaves full screen in portrait.
     */
    @Override
    public void requestOrientation(int orientation) {
        activity.setRequestedOrientation(orientation);
        boolean fullScreen = orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (fullScreen) {
            mobilePlayerViewListener.onPlayerExpanded();
        } else {
            mobilePlayerViewListener.exitFullScreen();
        }
        setFullScreen(fullScreen);
    }

    public void setFullScreen(boolean isFullScreen) {
        // Without a playable, full screen is not changed at all.
        if (getWatchManager().getCurrentPlayable() == null) {
            return;
        }

        if (!isFullScreen) {
            mobilePlayerViewListener.setPlayerVisible(true);
        }

        brandingDayAdPresenter.setFullscreen(isFullScreen);

        if (videoControllerView != null) {
            videoControllerView.setFullScreenControls(isFullScreen);
        }

        // Entering full screen builds a fresh pinch detector and uses the presenter's scale mode.
        // Leaving it drops the detector and returns to FIT.
        if (isFullScreen) {
            setupGestureDetector();
            setFullScreenScaleMode(playerViewPresenter.currentScaleMode());
        } else {
            zoomGestureDetector = null;
            setFullScreenScaleMode(ScaleMode.FIT);
        }
    }

    private void setupGestureListeners() {
        // The variant's resource flag can turn off all player gestures, and then neither swipe
        // detector is built.
        if (getResources().getBoolean(variant.getDisablePlayerGestures())) {
            return;
        }

        float density = getResources().getDisplayMetrics().density;

        // Swipes on the video container serve casting: swiping down either hands playback to the
        // cast device or opens the picker.
        touchGestureDetector =
            new SwipeDetector(
                action -> onEasycastAction(action), density);

        // The host's touch and action listeners feed swipe up into the full screen expansion and
        // send the control actions to onPlayerAction.
        mobilePlayerViewListener.setPlayerTouchListener(
            new SwipeDetector(
                action -> onPlayerStateChanged(action), density));
        mobilePlayerViewListener.setPlayerActionListener(
            action -> onPlayerAction(action));
    }

    /**
     * Maps each control action from the host to one controls presenter call or player step.
     * Singleton actions are compared by identity, and actions that carry data are matched by type.
     * Actions not listed are ignored.
     */
    private Unit onPlayerAction(PlayerAction action) {
        if (action == IdleState.INSTANCE) {
            resetPlaybackUi();
            videoControllerView.getPresenter().onOverlayDismissed();
        } else if (action == Pause.INSTANCE) {
            onVideoEntered();
        } else if (action == PlayingState.INSTANCE) {
            onLivePlayRequested();
        } else if (action == ErrorState.INSTANCE) {
            videoControllerView.getPresenter().onPlayerError();
        } else if (action == BufferingState.INSTANCE) {
            videoControllerView.getPresenter().onBuffering();
        } else if (action == RecordAction.INSTANCE) {
            videoControllerView.getPresenter().recordCurrentShow();
        } else if (action == SubtitlesAction.INSTANCE) {
            videoControllerView.getPresenter().showTrackSelection();
        } else if (action == PausedState.INSTANCE) {
            videoControllerView.getPresenter().showTrackSelection();
        } else if (action == PreparingState.INSTANCE) {
            videoControllerView.getPresenter().resumeOrRestart();
        } else if (action == com.lanvonex.mobile.components.mediaplayer.StoppedState.INSTANCE) {
            videoControllerView.getPresenter().onControlsHidden();
        } else if (action == Mute.INSTANCE) {
            adjustVolume();
        } else if (action instanceof SeekPosition) {
            videoControllerView.getPresenter().seekByOffset(((SeekPosition) action).getPosition());
        } else if (action instanceof SetVolume) {
            videoControllerView.getPresenter().seekToPercent(((SetVolume) action).getVolume());
        } else if (action instanceof PayloadState) {
            Object actionData = ((PayloadState) action).getPayload();
            if (actionData instanceof String) {
                OnPinProtectionListener pinListener = this.pinProtectionListener;
                if (pinListener != null) {
                    pinListener.onPinEntered((String) actionData);
                }
            }
        } else if (action == Resume.INSTANCE) {
            cancelWatchTask();
        } else if (action instanceof ChannelLoadedState) {
            // Picking the channel already playing, with its id equal to the current title, shows
            // playback again and refreshes it without a restart. Any other channel goes through
            // playChannel and its confirmation.
            ChannelData selectedChannel = ((ChannelLoadedState) action).getChannelData();

            if (getWatchManager().getCurrentPlayable() != null && TextUtils.equals(selectedChannel.getCid(),
                getWatchManager().getCurrentPlayable().getTitle())) {
                showPlayback(NoPinState.INSTANCE, true);
                refreshWatchIntent();
            } else {
                playChannel(selectedChannel);
            }
        } else if (action == Stop.INSTANCE) {
            videoControllerView.getPresenter().openChannelInfo();
        }

        return null;
    }

    @Override
    public void adjustVolume() {
        if (easycastManager.isRemoteVolumeControl()) {
            MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(activity);
            if (mediaController != null) {
                mediaController.adjustVolume(AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
            } else {
                AudioManager audioManager =
                    (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.adjustVolume(AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                }
            }
        } else {
            mobilePlayerViewListener.adjustVolume();
        }
    }

    private void bindTouchListener() {
        videoContainer.setOnTouchListener((view, event) -> onTouchEvent(view, event));
    }

    private boolean onTouchEvent(View view, MotionEvent event) {
        // Both detectors see every event, each one only when it exists.
        if (zoomGestureDetector != null) {
            zoomGestureDetector.onTouch(view, event);
        }

        if (touchGestureDetector != null) {
            touchGestureDetector.onTouch(view, event);
        }

        // Returning false leaves the event unconsumed, so the container's click listener still
        // gets taps.
        return false;
    }

    private void setupGestureDetector() {
        // Pinches change the zoom ratio within bounds, and a finished pinch changes the scale
        // mode.
        zoomGestureDetector =
            new ScaleTouchListener(
                getContext(),
                zoom -> onZoomChanged(zoom),
                result -> handleScaleMode(result));
    }

    private Unit handleScaleMode(ScaleResult result) {
        applyScaleMode(result);
        return null;
    }

    private Unit onZoomChanged(Float zoom) {
        setZoomRatio(zoom);
        return null;
    }

    private void setVideoVisibility(boolean isVisible) {
        // The layout transition is taken off while visibility changes so that showing or hiding is
        // not animated. It is put back afterwards.
        LayoutTransition layoutTransition = videoContainer.getLayoutTransition();
        videoContainer.setLayoutTransition(null);

        int visibility = isVisible ? VISIBLE : INVISIBLE;

        videoContainer.setVisibility(visibility);
        videoControllerView.setVisibility(visibility);

        videoContainer.setLayoutTransition(layoutTransition);
    }

    @Override
    public void attach() {
        applyFullScreenScale();
        activity.runOnUiThread(this::onContentPlayingUi);
        easycastOnboardingPresenter.onContentPlaying();
        mobilePlayerViewListener.onContentPlaying();
    }

    /**
     * The stream's content (not an ad) started playing: StreamPlayer tells its listeners so. The branding day
     * ad hears of it here; the rest of attach() (PIN check, cast onboarding) is left to its own caller.
     */
    @Override
    public void onStop3() {
        super.onStop3();
        brandingDayAdPresenter.onPlaybackStarted();
    }

    private void onContentPlayingUi() {
        Logger.d(TAG, "onContentPlaying");

        castCoordinator.resume();
        // The pin state is checked first, so the controls can show a PIN view before the content
        // is visible.
        onPinRequired();

        if (videoControllerView != null) {
            videoControllerView.checkPinProtection();
        }
        brandingDayAdPresenter.onPlaybackStarted();
    }

    private void applyFullScreenScale() {
        setFullScreenScaleMode(fullScreenScaleMode);
    }

    public boolean isCastActive() {
        return castCoordinator.isCastingOrPlaying();
    }

    /**
     * Makes the cast helper the active session and shows its device name.
     */
    private void refreshCastDevice() {
        setCastDeviceName(castHelper.getDeviceName());
        onSessionChanged(castHelper);
        switchPlayerType(castHelper);
    }

    private void setCastDeviceName(String castDeviceName) {
        // A null name keeps the name that is already shown.
        if (castDeviceName != null) {
            videoControllerView.setCastDeviceName(castDeviceName);
        }
    }

    @Override
    public void cancelWatchTask() {
        handler.removeCallbacks(watchTask);
    }

    @Override
    public void refreshView() {
        mobilePlayerViewListener.refreshLayout();
    }

    private void startChannelPlayback(
        ChannelData channelData,
        Playable currentPlayable,
        boolean fromZapping,
        Tracking.TrackingObject trackingObject) {
        if (currentPlayable == null) {
            scheduleWatchIntent(channelData, fromZapping, trackingObject);
            zappingViewPager.selectChannel(channelData);
            return;
        }
        showConfirmation(
            null,
            currentPlayable,
            () -> startChannelWatch(channelData, fromZapping, trackingObject),
            () -> onChannelWatchCancelled(fromZapping));
    }

    private void startChannelWatch(ChannelData channelData, boolean fromZappingPager, Tracking.TrackingObject trackingObject) {
        scheduleWatchIntent(channelData, fromZappingPager, trackingObject);

        if (fromZappingPager) {
            zappingViewPager.selectChannel(channelData);
        }
    }

    private void onChannelWatchCancelled(boolean fromZappingPager) {
        // A cancel from the pager moves the pager back to its earlier page, and other sources let
        // the host undo its own choice.
        if (fromZappingPager) {
            zappingViewPager.restorePosition();
        } else {
            mobilePlayerViewListener.onZappingCancelled();
        }
    }

    private void handleCastDialog(boolean fromUser) {
        // Tries to enter PiP when the feature exists. Success locks the controls and dismisses TCF
        // dialogs. Failure shows a message only if the user asked.
        if (!pictureInPictureProvider.isPipFeatureAvailable()) {
            return;
        }
        if (pictureInPictureProvider.enterPipMode()) {
            videoControllerView.setControlsLocked(true);
            tcfManager.dismissDialogs((AppCompatActivity) activity);
        } else if (fromUser) {
            showSnackBarResource(StringIds.pipNotAvailable);
        }
    }

    @Override
    public void setFullScreenScaleMode(ScaleMode scaleType) {
        super.setFullScreenScaleMode(scaleType);
        refreshVideoContainer();
        fullScreenScaleMode = scaleType;

        if (scaleType == ScaleMode.FIT) {
            applyFitScale();
        } else if (scaleType == ScaleMode.FILL) {
            applyFillScale();
        }
    }

    private void setZoomRatio(Float ratio) {
        // Ratios outside 1 to the fill ratio are ignored. For example, with a fill ratio of 1.22,
        // 1.1 is applied and 1.3 is dropped.
        float maxRatio = calculateAspectRatio(zappingViewPager, activity);
        if (ratio >= 1.0F && ratio <= maxRatio) {
            DisplayUtils.setScale(zappingViewPager, ratio);
            zappingViewPager.requestLayout();
        }
    }

    private void refreshVideoContainer() {
        videoContainer.invalidate();
        videoContainer.requestLayout();
    }

    public void setFullScreenControls(boolean isFullscreenOn) {
        onPinRequired();
        videoControllerView.setFullScreenControls(isFullscreenOn);
    }

    @Override
    public void setMuted(boolean muted) {
        if (castCoordinator.isCastSessionActive()) {
            if (muted) {
                final String eventName = getChromecastTrackingName(getWatchManager().getCurrentPlayable());
                trackingHelper.trackEvent(null, null, Tracking.Category.CASTING,
                    Tracking.Action.START, eventName);
            }

            getWatchManager().setLastPosition(lanvonexPlayerControl.getPosition());
            refreshCastDevice();
        }
    }

    private void setWatchPlayable(Playable playable) {
        getWatchManager().setCurrentPlayable(playable);

        if (playable instanceof TimeshiftPlayable) {
            streamSettingsCache.setProgramId(((TimeshiftPlayable) playable).getProgramId());
        }
    }

    private String getPlaybackTitle(Playable playable) {
        return null;
    }

    private void applyFitScale() {
        DisplayUtils.setScale(zappingViewPager, 1.0F);
        zappingViewPager.requestLayout();
    }

    private void applyFillScale() {
        float zoomRatio = calculateAspectRatio(zappingViewPager, activity);
        DisplayUtils.setScale(zappingViewPager, zoomRatio);
        zappingViewPager.requestLayout();
    }

    private void applyScaleMode(ScaleResult result) {
        // Growing the pinch selects FILL and shrinking selects FIT, and each shows its own
        // snackbar.
        if (result instanceof ScaleResult.ScaleUp) {
            playerViewPresenter.setScaleMode(ScaleMode.FILL);
            showSnackBarResourceWithArg(StringIds.scaleModeFill, 0);
        } else {
            playerViewPresenter.setScaleMode(ScaleMode.FIT);
            showSnackBarResourceWithArg(StringIds.scaleModeFit, 0);
        }
    }

    private Float calculateAspectRatio(View view, Context context) {
        // Fill ratio: the long screen side divided by the short side times the view's aspect
        // ratio. For example, 1080 by 2340 at 16/9 gives 2340 / 1920 = 1.21875. Without a context
        // the ratio is 1, and an unmeasured view is treated as 16/9.
        if (context != null) {
            int width = DisplayUtils.getScreenWidth(context);
            int height = DisplayUtils.getScreenHeight(context);

            int portraitHeight = Math.min(width, height);
            int portraitWidth = Math.max(width, height);

            Float ratio = DisplayUtils.getAspectRatio(view);

            if (ratio == null) {
                ratio = 16f / 9;
                Logger.w(TAG, "view is not ready to calculate aspect ratio");
            }

            return portraitWidth / (portraitHeight * ratio);
        } else {
            return 1f;
        }
    }

    public void hidePauseAdScreen() {
        pauseAdView.cancelAd();
        hidePauseAd();
    }

    private void resetPlaybackUi() {
        playbackOrchestrator.resetState();
        mobilePlayerViewListener.refreshLayout();
    }

    private void onVideoEntered() {
        videoControllerView.getPresenter().togglePlayPause();
        requestFocusIfPlaying();
    }

    private void onLivePlayRequested() {
        videoControllerView.getPresenter().onLiveButtonClicked();
        requestFocusIfPlaying();
    }

    private void showPauseAdView() {
        pauseAdView.setVisibility(VISIBLE);
    }

    private void switchPlayerType(StreamingPlayer newPlayerType) {
        changePlayerType(newPlayerType, false);
    }

    private void changePlayerType(StreamingPlayer newPlayerType, boolean useCache) {
        // Moves playback to another session and skips null or unchanged targets. The old session
        // gives up its position (non-live only), saves state, stops and loses the listener. Its
        // session id is passed on. Content then restarts on the new session, remotely or locally,
        // by the coordinator's state.
        if (newPlayerType == null || playerType == newPlayerType) {
            return;
        }

        Playable playable = getWatchManager().getCurrentPlayable();
        boolean isLive = playable instanceof LiveChannelSource;
        long offset = -1L;
        String sessionId = null;

        if (playerType != null) {
            // Live content restarts at the live edge, so its position is not carried over and
            // stays -1.
            if (!isLive) {
                offset = playerType.getPosition();
            }
            playerType.saveState();
            sessionId = playerType.getSessionId();
            playerType.stop();
            playerType.removeStreamingListener(this);
        }

        playerType = newPlayerType;
        newPlayerType.addStreamingListener(this);
        // The new session keeps the old session id, and it is null when there was no old session.
        playerType.setSessionId(sessionId);

        wasLive = isLive || wasLive;

        // An ad playing on live is watched again from fresh params instead of being played
        // remotely at an ad position.
        if (castCoordinator.isDisconnected()) {
            if (isLiveAdPlaying()) {
                mobilePlayerViewListener.watch(playable.createWatchIntentParams());
            } else {
                playRemote(playable, wasLive, offset, null);
                loadProgramInfo(playable);
            }
        } else {
            // With useCache, the host starts a new watch. Otherwise the playable plays locally at
            // the carried offset.
            if (useCache) {
                mobilePlayerViewListener.watch(playable.createWatchIntentParams());
            } else {
                playLocal(playable, wasLive, offset, getPlaybackTitle(playable));
            }
        }

        // The controls get the new session type so their playback handling matches it.
        videoControllerView.setPlaybackListener(playerType.getType());
    }

    private void playChannel(ChannelData channelData) {
        startChannelPlayback(channelData, getWatchManager().getCurrentPlayable(), false, getTrackingScreen(null));
    }

    /**
     * Asks before switching away from certain content, then runs the positive action and confirms
     * the watch. Params with skipConfirmation, or a previous playable that is not replay,
     * timeshift or start-over, skip the dialog.
     */
    public void showConfirmation(WatchIntentParams watchIntentParams, Playable previousPlayable, Action positiveAction, Action negativeAction) {
        final DialogInterface.OnClickListener positiveCallback =
            (dialogInterface, i) -> onDialogPositive(positiveAction, dialogInterface, i);

        final DialogInterface.OnClickListener negativeCallback =
            (dialogInterface, i) -> onDialogNegative(negativeAction, dialogInterface, i);

        // Start-over live content needs the first dialog only when it is behind the live edge.
        boolean namPvrConfirmationAlertDisplayNeeded =
            previousPlayable instanceof LiveChannelSource
                ? ((LiveChannelSource) previousPlayable).isStartOver()
                && !((LiveChannelSource) previousPlayable).isAtLiveEdge()
                : false;

        if (watchIntentParams == null || !watchIntentParams.getSkipConfirmation()) {
            if (previousPlayable instanceof ReplayPlayable
                || namPvrConfirmationAlertDisplayNeeded) {
                alertDialogProvider.showConfirmDialog(
                    positiveCallback, negativeCallback);
            } else if (previousPlayable instanceof TimeshiftPlayable) {
                alertDialogProvider.showSecondConfirmDialog(
                    positiveCallback, negativeCallback);
            } else {
                runAndClose(positiveAction);
            }
        } else {
            runAndClose(positiveAction);
        }
    }

    private void onDialogPositive(Action positiveAction, DialogInterface dialogInterface, int i) {
        runAndClose(positiveAction);
    }

    private static void onDialogNegative(Action negativeAction, DialogInterface dialogInterface, int i) {
        if (negativeAction != null) {
            negativeAction.execute();
        }
    }

    private void runAndClose(Action action) {
        // The action runs before the presenter is told that the watch was confirmed.
        action.execute();
        playerViewPresenter.onWatchConfirmed();
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void abandonAudioFocus() {
        AudioManager audioManager = this.audioManager;
        if (audioManager == null) {
            return;
        }
        if (!androidOSProvider.isAtLeast(Build.VERSION_CODES.O)) {
            audioManager.abandonAudioFocus(this);
            return;
        }
        if (audioFocusRequest != null) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        }
    }

    @Override
    public void startTimer(long milliSeconds) {
        timer = new Timer();
        timer.schedule(new ExpirationTimerTask(this), milliSeconds);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onWatchPositionChanged(int positionInSeconds) {
        super.onWatchPositionChanged(positionInSeconds);
        playbackOrchestrator.onPositionChanged(playerType, getPlayerControl(), positionInSeconds);
    }

    @Override
    protected void onNoCurrentShow() {
        mobilePlayerViewListener.closeVideo();
    }

    public void closePlayer() {
        // Watching ends only when the coordinator reports no casting or playing. Then the host
        // closes the video.
        if (!isCastActive()) {
            getWatchManager().stopWatching();
        }
        onNoCurrentShow();
    }

    @Override
    public void onRecordingStateChanged() {
        videoControllerView.refreshPresenter();
    }

    @Override
    protected void setSnackBarProviderInstance(ActivityPresenter snackBarProvider) {
        videoControllerView.setSnackBarProvider(snackBarProvider);
    }

    @Override
    public void onPlayerClosed() {
        if (castCoordinator.shouldShowControls()) {
            PlayerControlListener activityController = activityVideoController;
            if (activityController != null) {
                activityController.onPlayerClosed();
                return;
            }
        }
        PlayerControlListener localDefault = this.defaultVideoController;
        if (localDefault != null) {
            localDefault.onPlayerClosed();
        }
    }

    public void setSnackBarAndZapi(ActivityPresenter snackBarProvider, RecordingDeleteDialog zapiProvider) {
        super.setSnackBarProvider(snackBarProvider);
        videoControllerView.setProviders(snackBarProvider, zapiProvider);
    }

    public void setAlertDialogProvider(DialogHelper alertDialogProvider) {
        this.alertDialogProvider = alertDialogProvider;
        videoControllerView.setAlertDialogProvider(alertDialogProvider);
    }

    public void setAndroidOSProvider(AndroidOsProvider androidOSProvider) {
        this.androidOSProvider = androidOSProvider;
        videoControllerView.setAndroidOSProvider(androidOSProvider);
    }

    public void setBrandingDayAdPresenter(VideoAdPresenter adPresenter) {
        brandingDayAdPresenter = adPresenter;
    }

    public void setCastCoordinator(CastCoordinator castCoordinator) {
        this.castCoordinator = castCoordinator;
    }

    public void setCastHelper(MobileCastManager castHelper) {
        this.castHelper = castHelper;
    }

    public void setCastWrapper(CastWrapper castWrapper) {
        this.castWrapper = castWrapper;
    }

    public void setChannelLogoUriFactory(ChannelLogoUrlBuilder channelLogoUriFactory) {
        this.channelLogoUriFactory = channelLogoUriFactory;
    }

    public void setChannelsDataProvider(ChannelListRepository channelsDataProvider) {
        this.channelsDataProvider = channelsDataProvider;
    }

    public void setChannelsDataSource(ChannelDataSource channelsDataSource) {
        this.channelsDataSource = channelsDataSource;
    }

    public void setConnectivityProvider(CacheWarmer connectivityProvider) {
        this.connectivityProvider = connectivityProvider;
    }

    public void setEasycastManager(CastManager easycastManager) {
        this.easycastManager = easycastManager;
    }

    public void setEasycastOnboardingPresenter(EasycastOnboardingPresenter easycastOnboardingPresenter) {
        this.easycastOnboardingPresenter = easycastOnboardingPresenter;
    }

    @Deprecated
    public void setFragmentManager(@Nullable FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setMobilePlayerViewListener(
        MobilePlayerViewListener mobilePlayerViewListener) {
        this.mobilePlayerViewListener = mobilePlayerViewListener;
    }

    public void setMobileRecordingPresenter(MobileRecordingPresenter mobileRecordingPresenter) {
        // The recording presenter drives the controls' record button and binds to the controls
        // view, so the controls presenter must already be set.
        this.recordingPresenter = mobileRecordingPresenter;
        mobileRecordingPresenter.setRecordingButton(videoControllerView.getPresenter());
        this.recordingPresenter.bind(videoControllerView);
    }

    public void setMobileVideoControllerPresenter(
        MobileVideoControllerPresenter mobileVideoControllerPresenter) {
        videoControllerView.setMobileVideoControllerPresenter(mobileVideoControllerPresenter);
    }

    public void setMobileViewPresenter(MobileViewPresenter mobileViewPresenter) {
        // The presenter is attached at once and starts sending view calls from this point.
        this.mobileViewPresenter = mobileViewPresenter;
        mobileViewPresenter.attachView(this);
    }

    public void setOnPinProtectionListener(OnPinProtectionListener pinProtectionListener) {
        // Stored for PIN text from player actions, and also given to the controls for their own
        // PIN entry.
        this.pinProtectionListener = pinProtectionListener;
        videoControllerView.setOnPinProtectionListener(pinProtectionListener);
    }

    public void setPictureInPictureProvider(PictureInPictureController pictureInPictureProvider) {
        this.pictureInPictureProvider = pictureInPictureProvider;
    }

    public void setPlaybackOrchestrator(PlaybackOrchestrator playbackOrchestrator) {
        this.playbackOrchestrator = playbackOrchestrator;
    }

    public void setPlayerControlStreamInfoViewStateProvider(
        StreamInfoViewStateFactory playerControlStreamInfoViewStateProvider) {
        this.playerControlStreamInfoViewStateProvider =
            playerControlStreamInfoViewStateProvider;
    }

    public void setPlayerControlViewStateProvider(
        PlayerControlsViewStateMapper playerControlViewStateProvider) {
        this.playerControlViewStateProvider = playerControlViewStateProvider;
    }

    public void setProgramBaseInfoMapper(
        ProgramBaseInfoMapper programBaseInfoMapper) {
        this.programBaseInfoMapper = programBaseInfoMapper;
    }

    public void setStreamSettingsCache(ChannelSessionCache streamSettingsProvider) {
        this.streamSettingsCache = streamSettingsProvider;
    }

    public void setStringProvider(ResourceStrings stringProvider) {
        this.stringProvider = stringProvider;
    }

    public void setTcfManager(TcfManager tcfManager) {
        this.tcfManager = tcfManager;
    }

    public void setTrackingHelper(TrackingDispatcher trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    public void setVariant(DefaultTenantConfig variant) {
        this.variant = variant;
    }

    public void setWatchIntentFactory(WatchIntentFactory watchIntentFactory) {
        this.watchIntentFactory = watchIntentFactory;
    }

    public void setYouthPinPresenter(YouthPinPresenter youthPinPresenter) {
        videoControllerView.setYouthPinPresenter(youthPinPresenter);
    }

    public void setZapiImageUrlFactory(ImageUrlFactory imageUrlFactory) {
        this.imageUrlFactory = imageUrlFactory;
    }

    public void setZappingFacade(ZappingFacade zappingFacade) {
        this.zappingFacade = zappingFacade;
    }

    protected ChannelData getChannelData(String channelId) {
        return channelsDataProvider.getChannel(channelId);
    }

    @Override
    protected ChannelData getCurrentChannel() {
        return getWatchManager().getChannelData(getWatchManager().getCurrentPlayable());
    }

    @Override
    public RecordingPresenter getRecordingPresenter() {
        return recordingPresenter;
    }

    @Override
    protected BasePlayerView2<?> getVideoControllerView() {
        return videoControllerView;
    }

    @Override
    public ConstraintLayout getVideoPlayerRootLayout() {
        return rootLayout;
    }

    @Override
    public void onChannelsLoaded(ChannelListRepository channelsDataProvider) {
        castHelper.setChannels(channelsDataProvider.getChannelList());
    }

    @Override
    public void onChannelSelected(ChannelData channelData, PagerSelectMode source) {
        if (!videoControllerView.getPresenter().isPlaying()
            && !isCastingLocally()
            && !videoControllerView.isPinViewVisible()) {
            zappingViewPager.restorePosition();
            return;
        }
        startChannelPlayback(channelData, getWatchManager().getCurrentPlayable(), true,
            getTrackingScreen(source));
    }

    private Tracking.TrackingObject getTrackingScreen(PagerSelectMode pagerSelectMode) {
        // No mode means the player screen, a swipe means zapping by swipe, and any other mode
        // means zapping.
        if (pagerSelectMode == null) {
            return Tracking.Screen.PLAYER;
        } else if (pagerSelectMode == PagerSelectMode.Swipe.INSTANCE) {
            return Tracking.Screen.ZAPPING_SWIPE;
        } else {
            return Tracking.Screen.ZAPPING;
        }
    }

    private void loadProgramInfo(Playable playable) {
        // Loads the playable's program in the background. Errors are ignored, and only a newer
        // call cancels a running load.
        if (playable == null) {
            return;
        }

        if (channelDataSubscription != null) {
            channelDataSubscription.dispose();
        }

        channelDataSubscription =
            playable.fetchProgramInfo(epgRepository)
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                    programBaseInfo -> onProgramInfoReady(playable, programBaseInfo),
                    error -> ignoreError(error));
    }

    private void onProgramInfoReady(Playable playable, @Nullable ProgramBaseInfo programBaseInfo) throws Exception {
        // A null program leaves the facade unchanged. Otherwise the program is keyed by the
        // playable's title as channel id.
        if (programBaseInfo != null) {
            ProgramWithChannel programBaseInfoWithChannelId =
                ProgramWithChannel.Companion.create(playable.getTitle(), programBaseInfo);
            zappingFacade.setCurrentProgram(programBaseInfoWithChannelId, playable);
        }
    }

    private static void ignoreError(Throwable error) throws Exception {}

    /**
     * The payload of the debounced channel start, used through the shared watchTask instance.
     */
    private class DelayedWatchTask implements Runnable {
        private LiveWatchIntentParams params;
        private boolean useRemote;

        @Override
        public void run() {
            // Pager selections start through the presenter by channel id and tracking screen.
            // Other starts go to the host's watch with the full params.
            if (useRemote) {
                playerViewPresenter.startChannel(params.getCid(), params.getTrackingObject());
            } else {
                mobilePlayerViewListener.watch(params);
            }
        }
    }

    @Nullable
    private ChannelData getCurrentChannelData(WatchIntent watchIntent) {
        String channelId = watchIntent.getChannelId();
        return channelsDataProvider.getChannel(channelId);
    }

    private static void logShowError(Throwable throwable) throws Exception {
        Logger.e(TAG, "show", throwable);
    }

    private String getChromecastTrackingName(Playable playable) {
        // Named from the stream type in lower case. For example, a type named LIVE gives
        // chromecast_live. It is null when the coordinator is not disconnected or there is no
        // playable.
        if (castCoordinator.isDisconnected() && playable != null) {
            return "chromecast_" + playable.getStreamType().name().toLowerCase(Locale.getDefault());
        }

        return null;
    }

    private void onFullScreenToggled() {
        // Clears the pin state and the current playable, takes the live flag from the cast helper,
        // suspends the coordinator, and then expands the local video.
        pinStateHolder.clear();
        getWatchManager().clearCurrentPlayable();

        wasLive = castHelper.isLive();
        castCoordinator.suspend();

        expandVideoContainer();
        mobilePlayerViewListener.refreshLayout();

        setChannelTitle(getWatchManager().getCurrentPlayable() == null ? null
                : getWatchManager().getCurrentPlayable().getTitle());
    }

    private Unit onPlayerStateChanged(SwipeGesture action) {
        // Only a swipe up has an effect, and it expands the player.
        if (action == SwipeUp.INSTANCE) {
            onFullScreenToggled();
        }

        return null;
    }

    /**
     * Host callbacks for layout, visibility, full screen, control states and watches, which the
     * host screen implements.
     */
    public interface MobilePlayerViewListener {
        void onZappingCancelled();
        void refreshLayout();
        void setPlayerVisible(boolean visible);
        void closeVideo();
        void setEpgText(@Nullable String epgText);
        void setStreamInfoViewState(StreamInfoViewState state);
        void onAdPlaying();
        void setProgressViewState(@NonNull ProgressViewState progressViewState);
        void onContentPlaying();
        void onPlayerExpanded();
        void setPlayerControlsViewState(PlayerControlsViewState state);
        boolean isSeekable();
        void showMessage(String message);
        boolean isFullScreen();
        void setPlayerTouchListener(View.OnTouchListener listener);
        void setPlayerActionListener(Function1<PlayerAction, Unit> consumer);
        /** While a cast device plays, the cast controls show (the full cast controller, with the action and touch listeners above). */
        void setCastControllerShown(boolean shown);
        void setAdCues(AdCues adCues);
        void setAdMarkers(List<AdCue> cueSheet);
        void exitFullScreen();
        void showChannelInfo(String channel, String icon);
        void adjustVolume();
        void setCurrentChannel(String channelTitle);
        void onPlaybackStopped();
        void watch(WatchIntentParams params);
    }

}
