/*
 * An abstract ConstraintLayout player overlay that sends playback and state changes to a presenter
 * supplied by the subclass through getPresenter(), and passes UI events on to an optional
 * PlayerViewListener. The presenter's lifecycle follows the window: onCreate(null) runs on attach
 * and onDestroy on detach, so a view that is attached again gets a new create/destroy pair. Snack
 * bar and toast providers are set from outside. One alert dialog is built on first use, and
 * dismissing it cancels the presenter's hide timer. Subclasses draw the controls, progress and
 * recording button, and supply the dialog helper.
 */
package com.lanvonex.core.views;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvonex.core.StringIds;
import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.component.player.StreamInfoViewState;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.player.Playable;
import com.lanvonex.core.tracking.Tracking;

import channel.ChannelData;
import epg.EpgSource;
import playback.PlayerControls;
import snackbar.ActivityPresenter;
import buffer.BufferConfig;
import app.ui.DialogHelper;
import app.ui.ToastHandler;

/**
 * The type parameter lets a subclass return its own presenter type from getPresenter() with no
 * casts.
 */
public abstract class BasePlayerView2<Presenter extends BasePlayerPresenter> extends ConstraintLayout implements PlayerOverlay {

    /**
     * Stays null until setListener is called. Every forwarding method checks for null first, so
     * events that arrive before then are dropped without error.
     */
    protected PlayerViewListener listener;
    /**
     * showSnackBar uses this field with no null check, so setSnackBarProvider must be called
     * before any snack bar is requested.
     */
    protected ActivityPresenter snackBarProvider;
    protected ToastHandler toastProvider;
    /**
     * Built the first time showAlertDialog runs and reused after that. It stays null if no alert
     * was ever shown.
     */
    protected AlertDialog alertDialog;

    public BasePlayerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lifecycle callbacks and most delegating methods call this directly, so it must return a
     * presenter by the time the view is attached.
     */
    public abstract Presenter getPresenter();

    public abstract void setPlayerControl(PlayerControls playerControls);

    @Override
    public abstract void setPlayerControlsViewState(PlayerControlsViewState controlsViewState);

    @Override
    public abstract void setPlayerControlStreamInfoViewState(StreamInfoViewState streamInfoViewState);

    @Override
    public abstract void setProgress(ProgressViewState progress);

    public void setChannelData(ChannelData channelData) {
        getPresenter().setChannel(channelData);
    }

    public void setPlayable(Playable playable) {
        getPresenter().setStream(playable);
    }

    public void setTimeshift(BufferConfig bufferConfig) {
        getPresenter().setBufferConfig(bufferConfig);
    }

    @Override
    public abstract void setRecordingButtonText(@StringRes int recordingButtonText);

    @Override
    public abstract void setRecordingButtonIconFont(@StringRes int recordingButtonIconFont);

    @Override
    public abstract void setRecordingButtonVisibility(int recordingButtonVisibility);

    @Override
    public abstract void setRecordingButtonActivated(boolean isActivated);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Called on every attach, not only the first one, because it pairs with onDestroy in
        // onDetachedFromWindow.
        getPresenter().onCreate(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getPresenter().onDestroy();
    }

    @Override
    public void showAlertDialog() {
        // Only the first call builds the dialog; later calls show the same instance again. The
        // positive button has no listener, so it only closes the dialog.
        if (alertDialog == null) {
            alertDialog = getAlertDialogProvider().getBuilder()
                    .setMessage(StringIds.alertMessage)
                    .setPositiveButton(StringIds.positiveButton, null)
                    .setOnDismissListener(this::onAlertDismissed)
                    .create();
        }

        // The dismiss listener set above runs on every way the dialog can close (the button, back,
        // or dismissAlertDialog), and each one cancels the presenter's hide timer.
        alertDialog.show();
    }

    @Override
    public void showProgramDetails(ProgramBaseInfo programBaseInfo) {
        if (listener != null) {
            listener.showProgramDetails(programBaseInfo);
        }
    }

    public void setListener(PlayerViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPrimaryAction() {
        if (listener != null) {
            listener.onPrimaryAction();
        }
    }

    @Override
    public void onSecondaryAction() {
        if (listener != null) {
            listener.onSecondaryAction();
        }
    }

    @Override
    public void onProgramClick(ProgramInfo program, Tracking.TrackingObject trackingObject, long eventTime, boolean actionButton, EpgSource epgSource) {
        if (listener != null) {
            listener.onProgramClick(program, trackingObject, eventTime, actionButton, epgSource);
        }
    }

    @Override
    public void onCatchUpClick(String id, Tracking.TrackingObject trackingObject) {
        if (listener != null) {
            listener.onCatchUpClick(id, trackingObject);
        }
    }

    @Override
    public void onSeriesClick(String id, Tracking.TrackingObject trackingObject, long eventTime, int season, boolean actionButton) {
        if (listener != null) {
            listener.onSeriesClick(id, trackingObject, eventTime, season, actionButton);
        }
    }

    @Override
    public void requestOrientation(int orientation) {
        if (listener != null) {
            listener.requestOrientation(orientation);
        }
    }

    /**
     * Only turns on the presenter's seek lock. Nothing else in the presenter is stopped here.
     */
    public void stopPresenter() {
        getPresenter().enableSeekLock();
    }

    public void refreshPresenter() {
        getPresenter().refreshViewState();
    }

    /**
     * The only method here that checks the presenter for null, so it can be called safely when
     * getPresenter() returns null. It then asks the presenter to refresh its controls.
     */
    public void releasePresenter() {
        Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.refreshControls();
        }
    }

    public void setPinRequiredOrLocked(boolean isPinRequiredOrLocked) {
        // Passes the pin/lock flag to the presenter as its keep-alive setting.
        getPresenter().setKeepAlive(isPinRequiredOrLocked);
    }

    public boolean isLivePlayback() {
        // The answer is whatever the presenter's resumePlayback() returns.
        return getPresenter().resumePlayback();
    }

    public ActivityPresenter getSnackBarProvider() {
        return snackBarProvider;
    }

    public ToastHandler getToastProvider() {
        return toastProvider;
    }

    public abstract DialogHelper getAlertDialogProvider();

    public void setSnackBarProvider(ActivityPresenter snackBarProvider) {
        this.snackBarProvider = snackBarProvider;
    }

    public void setToastProvider(ToastHandler toastProvider) {
        this.toastProvider = toastProvider;
    }

    @Override
    public void showSnackBar() {
        snackBarProvider.showSnackbar(this, StringIds.snackBarMessage);
    }

    @Override
    public void dismissAlertDialog() {
        // Does nothing if no dialog was ever built or if it is already hidden, so it can be called
        // at any time.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Used as the dialog's dismiss listener. It ignores the dialog argument.
     */
    private void onAlertDismissed(DialogInterface dialog) {
        getPresenter().cancelHideTimer();
    }

    @Override
    public void onClose() {
        if (listener != null) {
            listener.onClose();
        }
    }
}
