package com.lanvonex.mobile.components.player;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.lanvonex.core.R;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.model.watchintent.WatchIntentParams;
import com.lanvonex.core.player.Playable;
import com.lanvonex.core.player.PlayerFragment;
import com.lanvonex.core.views.BasePlayerView;
import com.lanvonex.core.views.VpView;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerView;

import playback.PlayerView2;

import di.modules.ScreenInjector;
import pinstate.YouthPinPresenter;

/**
 * The phone's player screen: plays the watch intent params it is opened with (and any given later through
 * {@link #watch}) through PlayerFragment's host presenter, and shows what the watch manager then plays in the
 * app's player on the video surface of its layout (VpView). MobilePlayerView, the phone's full player view,
 * is not in the build: {@link #getPlayerView} is null, and this screen plays the playable as its playLocal
 * would, with the player presenter on the player as the view's session hook would put it.
 */
public class MobilePlayerFragment extends PlayerFragment {
    private static final String ARG_PARAMS = "watch_intent_params";

    /** Params waiting for the presenter's view: the presenter drops a watch request made before onStart. */
    @Nullable
    private WatchIntentParams pendingParams;

    /** The player controls over the video surface (p2). */
    @Nullable
    private MobileVideoControllerView controller;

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
        super.onViewCreated(view, savedInstanceState);
        getLanvonexPlayerControl().setEventListener((VpView) view.findViewById(R.id.videoContainer));
        getPlayerViewPresenter().setWatchIntentHandler(this);
        getPlayerViewPresenter().attachPlayerControl((playback.PlayerControls) getLanvonexPlayerControl());
        // Created here, not in the layout: its presenter must be set before it is attached to the window.
        controller = new MobileVideoControllerView(requireActivity(), null);
        controller.setYouthPinPresenter(new YouthPinPresenter());
        controller.setSnackBarProvider(getSnackBarProvider());
        controller.setAlertDialogProvider(getAlertDialogProvider());
        controller.setMobileVideoControllerPresenter(((com.lanvonex.core.BaseActivity) requireActivity()).getActivityComponent().getPlayer());
        controller.setPlayerControl((playback.PlayerControls) getLanvonexPlayerControl());
        ((android.view.ViewGroup) view).addView(controller, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The watch manager's new playable: bound as PlayerFragment does, then played from its start offset. */
    @Override
    public void showPlayerState(@NonNull Playable playable) {
        super.showPlayerState(playable);
        if (controller != null) {
            controller.setPlayable(playable);
        }
        getLanvonexPlayerControl().load(playable, false, true, -1L, null);
    }

    @Override
    public void onDestroyView() {
        controller = null;
        getPlayerViewPresenter().setPlayerControl(null);
        getPlayerViewPresenter().setWatchIntentHandler(null);
        getLanvonexPlayerControl().release();
        getLanvonexPlayerControl().setEventListener((PlayerView2) null);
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
    public BasePlayerView getPlayerView() {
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

    /** What may not be watched (a VOD item not bought): its title is told. */
    @Override
    public void showMediaInfo(@NonNull String title, @NonNull String subtitle, @Nullable String initial) {
        showMessage(initial != null ? initial : subtitle);
    }

    @Override
    public void showCatchupInfo(@NonNull String title, @NonNull String time) {
        showMessage(time);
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

    private void showMessage(String message) {
        View view = getView();
        if (view != null) {
            getSnackBarProvider().showSnackbar(view, message, Snackbar.LENGTH_LONG);
        }
    }
}
