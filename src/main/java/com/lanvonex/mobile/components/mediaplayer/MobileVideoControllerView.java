/*
 * A player overlay view that inflates the control bar, progress bar and youth PIN view, and acts
 * as the display side of MobileVideoControllerPresenter. Most public methods forward to that
 * presenter or to PlayerControlView, and messages appear as short snackbars or dialogs. Control
 * actions from PlayerControlView come in through onPlayerAction and are mapped to presenter calls.
 * The constructor takes the window and decor view from the activity found for this view, which the
 * keep-screen-on and system UI methods use. Collaborators arrive through setters after
 * construction and are used without null checks, so those setters must run before the methods that
 * need them.
 */
package com.lanvonex.mobile.components.mediaplayer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.StringIds;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.component.player.StreamInfoViewState;
import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.provider.RecordingDeleteDialog;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.core.views.AdCue;
import com.lanvonex.core.views.BasePlayerView2;
import com.lanvonex.core.views.AdCues;
import com.lanvonex.core.views.AdCuesWithDuration;
import com.lanvonex.core.views.SeekError;
import com.lanvonex.core.views.ProgressViewState;
import com.lanvonex.mobile.views.YouthPinProtectionView;

import java.util.Collections;
import java.util.List;

import channel.ChannelData;
import databinding.MobileVideoControllerViewBinding;
import pinprotection.OnPinProtectionListener;
import playback.StreamingPlayer;
import playback.PlayerControls;
import playback.PlayerListener;
import app.recording.RecordingMessageHandler;
import app.ui.DialogHelper;
import snackbar.ActivityPresenter;
import replay.ReplayAdState;
import ui.ViewUtils;
import com.lanvonex.core.player.PlayerState;
import pinstate.YouthPinPresenter;

@SuppressLint("ViewConstructor")
public class MobileVideoControllerView extends BasePlayerView2<MobileVideoControllerPresenter>
        implements
        VideoControllerOverlay,
        PlayerControlListener,
        RecordingMessageHandler {

    /**
     * These views are assigned in bindViews from the inflated binding.
     */
    ProgressBar progressBar;

    PlayerControlView playerControlView;

    YouthPinProtectionView youthPinView;

    private MobileVideoControllerPresenter presenter;
    private YouthPinPresenter youthPinPresenter;

    private DialogHelper alertDialogProvider;
    private RecordingDeleteDialog recordingProvider;
    private AndroidOsProvider androidOs;

    /**
     * Captured once in the constructor; the system UI flag methods write to this decor view.
     */
    private final View decorView;
    private final Window window;

    private MobileVideoControllerViewBinding binding;

    public MobileVideoControllerView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as parent attaches the layout's children here; bindViews and
        // setupClickListeners depend on it and must come after.
        this.binding = MobileVideoControllerViewBinding.inflate(LayoutInflater.from(context), this);
        bindViews();

        playerControlView.setPlayerActionListener(playerAction -> this.onPlayerAction(playerAction));

        setupClickListeners();

        this.window = ViewUtils.getActivity(this).getWindow();
        this.decorView = window.getDecorView();
    }

    /**
     * Singleton actions are matched by identity, and SeekPosition, SetVolume and Loading by type;
     * the first match wins and any unmatched action does nothing. With no listener, Mute matches
     * no branch and is ignored.
     */
    private kotlin.Unit onPlayerAction(PlayerAction playerAction) {
        if(playerAction == IdleState.INSTANCE) {
            this.presenter.onOverlayDismissed();
        }
        else if(playerAction == EndedState.INSTANCE) {
            // EndedState leads to the presenter's default fast-forward, and SeekingState to its
            // default rewind.
            this.presenter.fastForwardDefault();
        }
        else if(playerAction == SeekingState.INSTANCE) {
            this.presenter.rewindDefault();
        }
        else if(playerAction == ErrorState.INSTANCE) {
            this.presenter.onPlayerError();
        }
        else if(playerAction == BufferingState.INSTANCE) {
            // the fullscreen button: landscape fills the screen with the video, portrait leaves it
            requestOrientation(this.presenter.isFullscreen() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        else if(playerAction == PreparingState.INSTANCE) {
            this.presenter.resumeOrRestart();
        }
        else if(playerAction == Stop.INSTANCE) {
            this.presenter.openChannelInfo();
        }
        else if(playerAction == Mute.INSTANCE && listener != null) {
            // the volume button: the player view mutes or restores the sound
            listener.adjustVolume();
        }
        else if(playerAction == PausedState.INSTANCE) {
            this.presenter.showTrackSelection();
        }
        else if(playerAction == StoppedState.INSTANCE) {
            this.presenter.onControlsHidden();
        }
        else if(playerAction == PlayingState.INSTANCE) {
            this.presenter.onLiveButtonClicked();
        }
        else if(playerAction instanceof SeekPosition) {
            // The SeekPosition value is applied as an offset, while the SetVolume value is passed
            // to seekToPercent.
            this.presenter.seekByOffset(((SeekPosition) playerAction).getPosition());
        }
        else if(playerAction instanceof SetVolume) {
            this.presenter.seekToPercent(((SetVolume) playerAction).getVolume());
        }
        else if(playerAction instanceof Loading) {
            this.presenter.showControls();
        }
        else if(playerAction == Pause.INSTANCE) {
            this.presenter.togglePlayPause();
        }
        else if(playerAction == Resume.INSTANCE) {
            this.presenter.resumePlayback();
        }

        // The Kotlin listener expects Unit; null is what it receives back.
        return null;
    }

    private void trackScreen() {
        // Tracking happens only while a listener is set.
        if (listener != null) {
            listener.trackScreen(Tracking.Screen.FULLSCREEN);
        }
    }

    /**
     * The same snackbar provider is set on this view and the PIN view; the delete dialog is used
     * by openRecordingDetails.
     */
    public void setProviders(final ActivityPresenter snackBarProvider, final RecordingDeleteDialog recordingProvider) {
        super.setSnackBarProvider(snackBarProvider);
        this.recordingProvider = recordingProvider;
        youthPinView.setSnackBarProvider(snackBarProvider);
    }

    private void setupClickListeners() {
        // The fullscreen button only records the fullscreen screen through onViewClicked;
        // orientation changes come from the BufferingState action.
        findViewById(ViewIds.fullscreenButton).setOnClickListener(this::onViewClicked);
    }

    public void setMobileVideoControllerPresenter(final MobileVideoControllerPresenter presenter) {
        this.presenter = presenter;
        // The new presenter is attached first, then the base class's releasePresenter runs.
        this.presenter.attachView(this);
        releasePresenter();
    }

    public void resetControls() {
        playerControlView.showOverlay();
    }

    public boolean isPlaybackAllowed() {
        // Returns the presenter's isPinRequired value as it is.
        return presenter.isPinRequired();
    }

    public void onPlaybackToggle() {
        presenter.togglePlayback();
    }

    public void stopPlayback() {
        presenter.onLoadingFinished();
    }

    public boolean isPinViewVisible() {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return youthPinView.getVisibility() == VISIBLE;
    }

    public void setControlsLocked(final boolean lock) {
        presenter.setViewLock(lock);
    }

    public void clearAdCues() {
        // Clearing is done by passing an empty highlight list.
        presenter.showHighlights(Collections.emptyList());
    }

    public void setCastDeviceName(final CharSequence castDeviceName) {
        presenter.setTitleText(castDeviceName);
    }

    public void setFullScreenControls(final boolean fullScreen) {
        presenter.updatePlayState(fullScreen);
    }

    public void pausePlayback() {
        presenter.resetAfterPinCancel();
    }

    @Override
    public void onPlayerClosed() {
        youthPinPresenter.onStop();
    }

    @Override
    public void showControls() {
        this.playerControlView.hideOverlay();
    }

    @Override
    public MobileVideoControllerPresenter getPresenter() {
        return this.presenter;
    }

    public void hideControls() {
        // GONE hides the whole overlay; show and showControlsLayer bring it back, and
        // dismissOverlay uses this.
        setVisibility(GONE);
    }

    @Override
    public void showErrorDialog() {
        // Shown as a short snackbar with the generic player error text, not as a dialog.
        snackBarProvider.showSnackbar(this, StringIds.PLAYER_ERROR, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showErrorMessage(final String errorMessage) {
        snackBarProvider.showSnackbar(this, errorMessage, Snackbar.LENGTH_SHORT);
    }


    @Override
    public void setPlayerControl(final PlayerControls playerControl) {
        presenter.setPlayer(playerControl);
    }

    @Override
    public void onReady() {
        youthPinPresenter.onReady();
    }

    public void hideLoading() {
        progressBar.setVisibility(GONE);
    }

    public void onOverlayRemoved() {

    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void applyFullscreenFlags() {
        // The layout extends behind the system bars while they stay visible; LAYOUT_STABLE keeps
        // the insets fixed when the bars toggle.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public void onNextAction() {
        presenter.fastForwardDefault();
    }

    public void onPlayerSettings() {
        presenter.onOverlayShown();
    }

    @Override
    public DialogHelper getAlertDialogProvider() {
        return alertDialogProvider;
    }

    public PlayerListener getPlayerStateListener() {
        return presenter;
    }

    public void checkPinProtection() {
        // An unverified PIN notifies the presenter through onPlaybackStarted3; a verified one does
        // nothing.
        if (!youthPinPresenter.isPinVerified()) {
            presenter.onPlaybackStarted3();
        }
    }

    public void hideRecordingStatus() {
        snackBarProvider.showSnackbar(this, StringIds.RECORDING_MESSAGE, Snackbar.LENGTH_SHORT);
    }

    public void showRecordingAdded() {
        snackBarProvider.showSnackbar(this, StringIds.RECORDING_ADDED, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showRecordingRemoved() {
        // No duration is passed here, so the provider's default length applies.
        snackBarProvider.showSnackbar(this, StringIds.RECORDING_REMOVED);
    }

    @Override
    public void showRecordingError() {
        snackBarProvider.showSnackbar(this, StringIds.RECORDING_ERROR, Snackbar.LENGTH_SHORT);
    }

    public void showRecordingConfirmation() {
        snackBarProvider.showSnackbar(this, StringIds.RECORDING_CONFIRMATION, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void openRecordingDetails(final RecordingInfo recording) {
        // A known recording opens the delete confirmation; a null one shows the unavailable
        // snackbar.
        if (recording != null) {
            recordingProvider.showDeleteConfirmation(this, recording);
            return;
        }
        snackBarProvider.showSnackbar(this, StringIds.RECORDING_DETAILS_UNAVAILABLE, Snackbar.LENGTH_SHORT);
    }

    public void showRecordingSuccessMessage() {
        snackBarProvider.showSnackbar(this, StringIds.RECORDING_SUCCESS, Snackbar.LENGTH_SHORT);
    }

    public void showRecordingRemovedMessage() {
        snackBarProvider.showSnackbar(this, StringIds.RECORDING_REMOVED, Snackbar.LENGTH_SHORT);
    }

    public void showRecordingNotFound() {
        snackBarProvider.showSnackbar(this, StringIds.RECORDING_NOT_FOUND, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showRecordingUnavailable() {
        snackBarProvider.showSnackbar(this, StringIds.RECORDING_UNAVAILABLE, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showDalnoVikDialog(String title, String message, String stringId) {
        // The title, message and id arguments are not read; a fixed snackbar is shown.
        snackBarProvider.showSnackbar(this, StringIds.SERIES_RECORDING_DIALOG, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showLoginRequired() {
        snackBarProvider.showSnackbar(this, StringIds.RECORDING_MESSAGE, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showRecordingPending() {
        snackBarProvider.showSnackbar(this, StringIds.RECORDING_MESSAGE, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showRecordingLimitReached() {
        snackBarProvider.showSnackbar(this, StringIds.RECORDING_LIMIT_REACHED, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void setRecordingButtonVisibility(int visibility) {
        playerControlView.setRecordingButtonVisibility(visibility);
    }

    @Override
    public void setRecordingButtonText(int stringResId) {
    }

    @Override
    public void setRecordingButtonActivated(boolean visibility) {
        playerControlView.setRecordingButtonActivated(visibility);
    }

    @Override
    public void setRecordingButtonIconFont(int resourceId) {
        playerControlView.setRecordingButtonIconFont(resourceId);
    }

    @Override
    public void keepScreenOn() {
        // The window comes from the constructor, and the flag applies while this window is in
        // front.
        if (this.window != null) {
            this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void clearKeepScreenOn() {
        if (this.window != null) {
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void setStreamItem(ChannelData streamItem) {
        presenter.loadProgram(streamItem);
    }

    @Override
    public void setPlayerControlsViewState(@NonNull final PlayerControlsViewState viewState) {
        playerControlView.setPlayerControlsViewState(viewState);
    }

    @Override
    public void setProgress(@NonNull ProgressViewState progressViewState) {
        playerControlView.setPlayerControlProgressViewState(progressViewState);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setLowProfileUi() {
        // From KitKat on, immersive sticky hides both bars and lets a swipe show them briefly
        // before they hide again; older versions set fullscreen with hidden navigation, which the
        // system clears on the first touch. setAndroidOSProvider must have run before this.
        if (androidOs.isAtLeast(Build.VERSION_CODES.KITKAT)) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public void setPlaybackListener(final StreamingPlayer.SessionType sessionType) {
        presenter.setPlaybackState(sessionType);
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // Every key event goes to the presenter first, and its result is what this view reports.
        return presenter.handleKeyEvent(event);
    }

    @Override
    public boolean onTrackballEvent(final MotionEvent event) {
        // Any trackball event restarts the presenter's state from the start, and the event is
        // never consumed.
        presenter.refreshFromStart();
        return false;
    }

    @Override
    public boolean onKeyEvent(final KeyEvent event) {
        // Gives the presenter the default view dispatch without passing back through the
        // overridden dispatchKeyEvent.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void showScheduledMessage(final String title, final String id) {
        snackBarProvider.showSnackbar(this, StringIds.RECORDING_SCHEDULED, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showCancelledMessage(final String title, final String id) {
        snackBarProvider.showSnackbar(this, StringIds.RECORDING_CANCELLED_MESSAGE, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void setSnackBarProvider(final ActivityPresenter snackBarProvider) {
        super.setSnackBarProvider(snackBarProvider);
        youthPinView.setSnackBarProvider(snackBarProvider);
    }

    public void showRecordingCancelled() {
        snackBarProvider.showSnackbar(this, StringIds.RECORDING_CANCELLED, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showToast(final int stringId) {
        // Shown through the dialog helper with a fixed title, not as a platform toast.
        alertDialogProvider.showPositiveMessage(stringId, StringIds.TOAST_MESSAGE);
    }

    @Override
    public void showRecordingCount(final int recordingsNeeded) {

    }

    public void showRecordingFailed() {
        snackBarProvider.showSnackbar(this, StringIds.RECORDING_FAILED, Snackbar.LENGTH_SHORT);
    }

    public void showSnackBarAction(
            final String text, final kotlin.jvm.functions.Function0<kotlin.Unit> action) {
        // The clicked view is ignored; the snackbar action just runs the Kotlin function.
        snackBarProvider.showSnackbarAction(this, text, view -> action.invoke());
    }

    public void setVideoControllerListener(final VideoControllerListener listener) {
        presenter.setListener(listener);
    }

    public void setAdCues(final AdCues adCues) {
        this.playerControlView.setNormalizedAdCues(adCues);
    }

    public void setAdCuesWithDuration(@Nullable final List<AdCue> cues) {
        // A null list is passed into AdCuesWithDuration unchanged.
        this.playerControlView.setNormalizedAdCuesWithDuration(new AdCuesWithDuration(cues));
    }

    /**
     * Must run before setOnPinProtectionListener, setPlayerState, onReady, onPlayerClosed and
     * checkPinProtection, which all use this presenter.
     */
    public void setYouthPinPresenter(final YouthPinPresenter presenter) {
        this.youthPinPresenter = presenter;
        this.youthPinView.setYouthPinPresenter(presenter);
    }

    public void setOnPinProtectionListener(final OnPinProtectionListener listener) {
        youthPinPresenter.setListener(listener);
    }

    public void setPlayerState(final PlayerState playerState) {
        youthPinPresenter.onPlayerState(playerState);
    }

    @Override
    public void showRecordingAction(
            final String title, final String description, final int numberRecordings) {

    }

    public void onRetry() {
        presenter.hideProgress();
    }

    public void setPlaybackSpeeds(final List<Float> playbackSpeeds) {
        presenter.onMarkersChanged(playbackSpeeds);
    }

    public void setAndroidOSProvider(final AndroidOsProvider androidOS) {
        this.androidOs = androidOS;
    }

    /**
     * The PIN view gets the same dialog helper so its dialogs come from the same source.
     */
    public void setAlertDialogProvider(final DialogHelper alertDialogProvider) {
        this.alertDialogProvider = alertDialogProvider;
        youthPinView.setAlertDialogProvider(alertDialogProvider);
    }

    public void showFormattedErrorDialog(
            final int messageId,
            final String threeLetterIso,
            final kotlin.jvm.functions.Function0<kotlin.Unit> onRetry) {
        // The retry runs only for the positive button, whereas showRetryDialog runs it for any
        // button.
        alertDialogProvider.showFormattedErrorDialog(
                messageId,
                threeLetterIso,
                (dialog, buttonType) -> invokeIfPositive(onRetry, dialog, buttonType)
        );
    }

    public void showRetryDialog(final kotlin.jvm.functions.Function0<kotlin.Unit> onRetry) {
        alertDialogProvider.showRetryDialog(
                (dialog, buttonType) -> invokeAction(onRetry, dialog, buttonType)
        );
    }

    @Override
    public void showSeekError(final SeekError error) {
        // Three seek errors each set their own forward-button icon; any other SeekError leaves the
        // icon unchanged.
        if (error.equals(SeekError.FASTFORWARD_NOT_ALLOWED)) {
            this.playerControlView.setForwardButtonIcon(StringIds.FASTFORWARD_NOT_ALLOWED);
        } else if (error.equals(SeekError.GT12_FASTFORWARD_WITH_MARKERS_NOT_ALLOWED)) {
            this.playerControlView.setForwardButtonIcon(StringIds.GT12_FASTFORWARD_WITH_MARKERS_NOT_ALLOWED);
        } else if (error.equals(SeekError.GT12_FASTFORWARD_WITHOUT_MARKERS_NOT_ALLOWED)) {
            this.playerControlView.setForwardButtonIcon(StringIds.GT12_FASTFORWARD_WITHOUT_MARKERS_NOT_ALLOWED);
        }
    }

    @Override
    public void resetPlayerControls() {
        this.playerControlView.applyButtonLayout();
    }

    @Override
    public void setPlayerControlStreamInfoViewState(@NonNull StreamInfoViewState viewState) {
        playerControlView.setPlayerControlStreamInfoViewState(viewState);
    }

    @Override
    public void setProgramInfo(ProgramBaseInfo programInfo) {
        // A null program passes a null title to the presenter.
        presenter.setTitleText(programInfo != null ? programInfo.getTitle() : null);
    }

    @Override
    public void setAudioTrack(int selected) {
        presenter.refreshViewState();
    }

    @Override
    public void showSeekingNotAllowed() {
        playerControlView.setForwardButtonIcon(StringIds.FASTFORWARD_NOT_ALLOWED);
    }

    /** Called from the presenter's timer thread, so the reset is posted to the view's thread. */
    @Override
    public void hideSeekingNotAllowed() {
        post(playerControlView::applyButtonLayout);
    }

    @Override
    public void showPauseNotAllowed() {
        snackBarProvider.showSnackbar(this, StringIds.pauseRequestedMessage, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void onSeekableStreamLoaded() {
        presenter.refreshViewState();
    }

    @Override
    public void showPlayingState() {
        presenter.refreshViewState();
    }

    @Override
    public void startTimeshift(String cid, Tracking.TrackingObject trackingObject, long leadMillis, long startPosition, boolean restart) {
        if (listener != null) {
            listener.startTimeshift(cid, trackingObject, leadMillis, startPosition, restart);
        }
    }

    @Override
    public void startPlayback(ProgramInfo program, Tracking.TrackingObject trackingObject, long position, boolean restart, ReplayAdState mode) {
        if (listener != null) {
            listener.startPlayback(program, trackingObject, position, restart, mode);
        }
    }

    @Override
    public void openProgramDetails(String title, Tracking.TrackingObject screen) {
        // The given screen is tracked only when a listener is set, but the details open either
        // way, taken from the presenter's current program.
        if (listener != null) {
            listener.trackScreen(screen);
        }
        showProgramDetails(presenter.getProgramInfo());
    }

    @Override
    public void showControlsLayer() {
        show();
    }

    @Override
    public void showControlsView() {
        playerControlView.setVisibility(VISIBLE);
    }

    @Override
    public void hideControlsView() {
        playerControlView.setVisibility(GONE);
    }

    @Override
    public void resetOverlay() {
        playerControlView.hideOverlay();
    }

    @Override
    public void dismissOverlay() {
        hideControls();
    }

    @Override
    public void clearRecordingButton() {
        // Deactivates and hides the button, for example when no recording applies.
        playerControlView.setRecordingButtonActivated(false);
        playerControlView.setRecordingButtonVisibility(GONE);
    }

    @Override
    public void showRecordingProgress() {
        // Recording progress shares the playback progress bar, so hiding it also hides a loading
        // indicator shown for playback.
        showLoading();
    }

    @Override
    public void hideRecordingProgress() {
        hideLoading();
    }

    @Override
    public void showRecordingSuccess() {
        showRecordingSuccessMessage();
    }

    @Override
    public void showRecordingScheduled() {
        snackBarProvider.showSnackbar(this, StringIds.RECORDING_SCHEDULED, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showConfirmationDialog(int messageId, @NonNull String message, @NonNull kotlin.jvm.functions.Function0<kotlin.Unit> confirmCallback) {
        alertDialogProvider.showConfirmationDialog(messageId, message,
                (dialog, buttonType) -> invokeIfPositive(confirmCallback, dialog, buttonType));
    }

    @Override
    public void navigateToRecordings() {
        // Shows the scheduled snackbar; no screen change happens here.
        snackBarProvider.showSnackbar(this, StringIds.RECORDING_SCHEDULED, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void dismissDialog() {
        alertDialogProvider.dismissDialog();
    }

    @Override
    public void runWithLogin(@NonNull kotlin.jvm.functions.Function0<kotlin.Unit> onConfirm) {
        // onConfirm runs only when the login dialog's positive button is pressed.
        alertDialogProvider.showLoginDialog((dialog, buttonType) -> invokeIfPositive(onConfirm, dialog, buttonType));
    }

    @Override
    public void hideRecordingDialog() {
        dismissAlertDialog();
    }

    @Override
    public void showRecordingResult(@NonNull String resultMessage, @NonNull kotlin.jvm.functions.Function0<kotlin.Unit> callback) {
        showSnackBarAction(resultMessage, callback);
    }

    @Override
    public void onPlayerCommand(@NonNull PlayerState command) {
        // Commands go to the PIN presenter through setPlayerState.
        setPlayerState(command);
    }

    private static void invokeIfPositive(
            final kotlin.jvm.functions.Function0<kotlin.Unit> action,
            final DialogInterface dialogInterface,
            final int buttonType) {
        // Negative and neutral buttons close the dialog without running the action.
        if (buttonType == DialogInterface.BUTTON_POSITIVE) {
            action.invoke();
        }
    }

    private static void invokeAction(
            final kotlin.jvm.functions.Function0<kotlin.Unit> action,
            final DialogInterface dialogInterface,
            final int buttonType) {
        // Runs the action whatever button closed the dialog.
        action.invoke();
    }

    /**
     * The clicked view is not used; the click only records the fullscreen screen.
     */
    private void onViewClicked(final View view) {
        trackScreen();
    }

    private void bindViews() {
        progressBar = binding.progressBar;
        this.youthPinView = binding.youthPinView;
        playerControlView = binding.playerControlView;
    }
}
