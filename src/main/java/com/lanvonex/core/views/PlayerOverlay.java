/*
 * Extends RecordingButtonView, so an implementation serves the recording button contract as well.
 * Several of its methods (showProgramDetails, onPrimaryAction, onSecondaryAction, onProgramClick,
 * onCatchUpClick, onSeriesClick, requestOrientation, onClose, startTimeshift, startPlayback) have
 * the same signatures as PlayerViewListener's. An implementation can therefore hand them straight
 * to its listener.
 */
package com.lanvonex.core.views;

import androidx.annotation.StringRes;

import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.component.player.StreamInfoViewState;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.tracking.Tracking;

/**
 * The player screen as its presenter drives it: controls, progress and stream info, the recording
 * button, seek and pause refusals, timeshift restarts, and the dialogs and navigation it opens.
 */
public interface PlayerOverlay extends com.lanvonex.core.component.recording.RecordingButtonView {

    void setPlayerControlsViewState(PlayerControlsViewState controlsViewState);

    void setPlayerControlStreamInfoViewState(StreamInfoViewState streamInfoViewState);

    void setProgress(ProgressViewState progress);

    void setProgramInfo(ProgramBaseInfo programInfo);

    /**
     * Takes a string resource id, as setRecordingButtonIconFont does, not the text itself.
     */
    void setRecordingButtonText(@StringRes int recordingButtonText);

    void setRecordingButtonIconFont(@StringRes int recordingButtonIconFont);

    void setRecordingButtonVisibility(int recordingButtonVisibility);

    void setRecordingButtonActivated(boolean isActivated);

    void setAudioTrack(int selected);

    void showSeekError(SeekError error);

    /**
     * hideSeekingNotAllowed undoes this; showPauseNotAllowed has no matching hide method here.
     */
    void showSeekingNotAllowed();

    void hideSeekingNotAllowed();

    void showPauseNotAllowed();

    void onSeekableStreamLoaded();

    /**
     * Same parameters, in the same order, as PlayerViewListener.startTimeshift.
     */
    void startTimeshift(String cid, Tracking.TrackingObject trackingObject, long leadMillis, long startPosition,
            boolean restart);

    void showPlayingState();

    /** Plays [program] anew (from its start when [restart]); where it starts from is [mode]. */
    void startPlayback(com.lanvonex.core.model.ProgramInfo program, Tracking.TrackingObject trackingObject, long position, boolean restart,
            replay.ReplayAdState mode);

    void showControlsLayer();

    void showControlsView();

    void hideControlsView();

    void resetOverlay();

    void dismissOverlay();

    /**
     * Takes no arguments, so the implementation chooses the dialog's content; dismissAlertDialog
     * closes it.
     */
    void showAlertDialog();

    void dismissAlertDialog();

    void showSnackBar();

    void showProgramDetails(ProgramBaseInfo programBaseInfo);

    /**
     * Takes only a title, unlike showProgramDetails, which is given the whole program.
     */
    void openProgramDetails(String title, Tracking.TrackingObject screen);

    void onPrimaryAction();

    void onSecondaryAction();

    /**
     * Same parameters as PlayerViewListener.onProgramClick, including the EPG source.
     */
    void onProgramClick(com.lanvonex.core.model.ProgramInfo program, Tracking.TrackingObject trackingObject, long eventTime, boolean actionButton,
            epg.EpgSource epgSource);

    void onCatchUpClick(String id, Tracking.TrackingObject trackingObject);

    /**
     * Like onCatchUpClick, the series is named by a string id, plus a season number.
     */
    void onSeriesClick(String id, Tracking.TrackingObject trackingObject, long eventTime, int season, boolean actionButton);

    void requestOrientation(int orientation);

    void onClose();
}
