package com.lanvonex.mobile.components.player;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.lanvonex.core.R;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.component.player.StreamInfoViewState;
import com.lanvonex.core.model.watchintent.WatchIntentParams;
import com.lanvonex.core.player.Playable;
import com.lanvonex.core.player.PlayerFragment;
import com.lanvonex.core.views.AdCue;
import com.lanvonex.core.views.AdCues;
import com.lanvonex.core.views.ProgressViewState;
import com.lanvonex.core.views.VolumeLevel;
import com.lanvonex.mobile.components.mediaplayer.PlayerAction;
import com.lanvonex.mobile.views.MobilePlayerView;
import com.lanvonex.mobile.views.fullcastcontroller.FullCastControllerDialog;

import java.util.List;

import di.modules.ScreenInjector;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The phone's player screen: plays the watch intent params it is opened with (and any given later through
 * {@link #watch}) through PlayerFragment's host presenter, in the phone's player view (MobilePlayerView), whose
 * host it is.
 */
public class MobilePlayerFragment extends PlayerFragment implements MobilePlayerView.MobilePlayerViewListener {
    private static final String ARG_PARAMS = "watch_intent_params";

    /** Params waiting for the presenter's view: the presenter drops a watch request made before onStart. */
    @Nullable
    private WatchIntentParams pendingParams;

    /** The screen fills the window until the player view asks to leave full screen. */
    private boolean fullScreen = true;

    private static final String CAST_CONTROLLER_TAG = "cast_controller";
    /** The player view's action and touch listeners, which the full cast controller is given. */
    @Nullable
    private Function1<PlayerAction, Unit> playerActionListener;
    @Nullable
    private View.OnTouchListener playerTouchListener;

    public static MobilePlayerFragment newInstance(@NonNull WatchIntentParams params) {
        MobilePlayerFragment fragment = new MobilePlayerFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAMS, params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_mobile_player;
    }

    @Override
    protected void injectDependencies(@NonNull ScreenInjector screenInjector) {
        ((app.di.graph.AppComponent) screenInjector).injectPlayer(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen keeps what the restored watch manager plays.
        if (savedInstanceState == null && getArguments() != null) {
            pendingParams = getArguments().getParcelable(ARG_PARAMS);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Created here, not in the layout: its collaborators must be set before it is attached to the window.
        MobilePlayerView playerView = new MobilePlayerView(requireActivity(), null);
        playerView.setId(ViewIds.playerView);
        ((com.lanvonex.core.BaseActivity) requireActivity()).getActivityComponent().injectPlayerView(playerView, getParentFragmentManager());
        playerView.setMobilePlayerViewListener(this);
        playerView.setOnPinProtectionListener(this::submitYouthProtectionPin);
        ((ViewGroup) view).addView(playerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.onViewCreated(view, savedInstanceState);
        getPlayerViewPresenter().setWatchIntentHandler(this);
        // The app's player renders on the view's video surface from the first watch on.
        getLanvonexPlayerControl().setEventListener((com.lanvonex.core.views.VpView) playerView.findViewById(R.id.videoContainer));
        // The view wires its listeners, zapping pager and network receiver here, once its collaborators are set.
        playerView.syncTimeshift();
        playerView.setupViewsAndListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobilePlayerView playerView = getPlayerView();
        if (playerView != null) {
            playerView.resumeView();
            // Attached while the screen runs (PlayerFragment detaches it as the screen stops): its
            // presenter, the channel list and the cast session's listeners reach it.
            playerView.attachPlayerView();
        }
    }

    @Override
    public void onPause() {
        MobilePlayerView playerView = getPlayerView();
        if (playerView != null) {
            playerView.pauseView();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        getPlayerViewPresenter().setWatchIntentHandler(null);
        MobilePlayerView playerView = getPlayerView();
        if (playerView != null) {
            playerView.releaseResources();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (pendingParams != null) {
            getPlayerHostPresenter().watch(pendingParams);
            pendingParams = null;
        }
    }

    /** Plays the params now when the screen is started, else once it starts. */
    public void watch(@NonNull WatchIntentParams params) {
        pendingParams = params;
        if (isAdded() && getView() != null && isStarted()) {
            pendingParams = null;
            getPlayerHostPresenter().watch(params);
        }
    }

    private boolean isStarted() {
        return getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED);
    }

    @Nullable
    @Override
    public MobilePlayerView getPlayerView() {
        View view = getView();
        return view == null ? null : view.findViewById(ViewIds.playerView);
    }

    @Override
    public void setKeepScreenOn(boolean enable) {
        View view = getView();
        if (view != null) {
            view.setKeepScreenOn(enable);
        }
    }

    @Override
    public boolean isPlaying() {
        return getWatchManager().isPlaybackActive();
    }

    @Override
    public void showWifiNeededError() {
        showMessage(getString(R.string.p1_player_wifi_needed));
    }

    @Override
    public void showChannelUnavailableError() {
        showMessage(getString(R.string.p1_player_channel_unavailable));
    }

    @Override
    public void showHiQNeededError() {
        showMessage(getString(R.string.p1_player_quality_needed));
    }

    @Override
    public void showMessage(String message) {
        View view = getView();
        if (view != null) {
            getSnackBarProvider().showSnackbar(view, message, Snackbar.LENGTH_LONG);
        }
    }

    // MobilePlayerViewListener: the controls over the video show the stream, progress, ads and channel
    // themselves; this screen has no views of its own for them, but hands the stream and control states
    // to the full cast controller while it shows.
    @Override
    public void onZappingCancelled() {}

    @Override
    public void refreshLayout() {
        View view = getView();
        if (view != null) {
            view.requestLayout();
        }
    }

    @Override
    public void setPlayerVisible(boolean visible) {
        MobilePlayerView playerView = getPlayerView();
        if (playerView != null) {
            playerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Leaves the player screen for the one it was opened over. */
    @Override
    public void closeVideo() {
        if (isAdded() && !getParentFragmentManager().isStateSaved()) {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void setEpgText(@Nullable String epgText) {}

    @Override
    public void setStreamInfoViewState(StreamInfoViewState state) {
        FullCastControllerDialog castController = getCastController();
        if (castController != null) {
            castController.setPlayerState(state);
        }
    }

    @Override
    public void onAdPlaying() {}

    @Override
    public void setProgressViewState(@NonNull ProgressViewState progressViewState) {}

    @Override
    public void onContentPlaying() {}

    /** The player view fills the screen again. */
    @Override
    public void onPlayerExpanded() {
        fullScreen = true;
    }

    @Override
    public void setPlayerControlsViewState(PlayerControlsViewState state) {
        FullCastControllerDialog castController = getCastController();
        if (castController != null) {
            castController.setMediaState(state);
        }
    }

    /** Live streams are not seekable; everything else the watch manager plays is. */
    @Override
    public boolean isSeekable() {
        Playable playable = getWatchManager().getCurrentPlayable();
        return playable != null && !playable.isLive();
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void setPlayerTouchListener(View.OnTouchListener listener) {
        playerTouchListener = listener;
        View view = getView();
        if (view != null) {
            view.setOnTouchListener(listener);
        }
    }

    @Override
    public void setPlayerActionListener(Function1<PlayerAction, Unit> consumer) {
        playerActionListener = consumer;
        FullCastControllerDialog castController = getCastController();
        if (castController != null) {
            castController.setActionListener(consumer);
        }
    }

    /** The full cast controller over this screen while a cast device plays; its actions reach the player view. */
    @Override
    public void setCastControllerShown(boolean shown) {
        FullCastControllerDialog castController = getCastController();
        if (!shown) {
            if (castController != null) {
                castController.dismissAllowingStateLoss();
            }
            return;
        }
        if (castController != null || !isAdded() || getChildFragmentManager().isStateSaved()) {
            return;
        }
        castController = new FullCastControllerDialog();
        castController.setActionListener(playerActionListener);
        castController.setTouchListener(playerTouchListener);
        castController.showNow(getChildFragmentManager(), CAST_CONTROLLER_TAG);
    }

    @Nullable
    private FullCastControllerDialog getCastController() {
        return isAdded() ? (FullCastControllerDialog) getChildFragmentManager().findFragmentByTag(CAST_CONTROLLER_TAG) : null;
    }

    @Override
    public void setAdCues(AdCues adCues) {}

    @Override
    public void setAdMarkers(List<AdCue> cueSheet) {}

    @Override
    public void exitFullScreen() {
        fullScreen = false;
    }

    @Override
    public void showChannelInfo(String channel, String icon) {}

    /** The volume button of the player on this device: mutes the stream, or gives it its sound back. */
    @Override
    public void adjustVolume() {
        com.lanvonex.core.player.PlayerControls player = getLanvonexPlayerControl();
        if (player != null) player.setSpeed(player.getVolume() == 0 ? VolumeLevel.FULL.getValue() : VolumeLevel.MUTED.getValue());
    }

    @Override
    public void setCurrentChannel(String channelTitle) {
        requireActivity().setTitle(channelTitle);
    }

    @Override
    public void onPlaybackStopped() {}
}
