package com.lanvonex.core.views;

import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.tracking.Tracking;

import epg.EpgSource;

/**
 * The screen hosting a player view: it hears the view's navigation requests (program details,
 * the primary and secondary actions, program, catch-up and series clicks, orientation, close).
 * The navigation requests are optional: a listener that does not navigate (the phone's player
 * view, see BasePlayerView) takes only close, timeshift and playback.
 */
public interface PlayerViewListener {
    default void showProgramDetails(ProgramBaseInfo programBaseInfo) {}

    default void onPrimaryAction() {}

    default void onSecondaryAction() {}

    default void onProgramClick(ProgramInfo program, Tracking.TrackingObject trackingObject, long eventTime, boolean actionButton, EpgSource epgSource) {}

    default void onCatchUpClick(String id, Tracking.TrackingObject trackingObject) {}

    default void onSeriesClick(String id, Tracking.TrackingObject trackingObject, long eventTime, int season, boolean actionButton) {}

    default void requestOrientation(int orientation) {}

    /** The controls' volume button. */
    default void adjustVolume() {}

    void onClose();

    default void trackScreen(Tracking.TrackingObject screen) {}

    /** Restarts the channel [cid] in timeshift, [leadMillis] behind live (see PlayerOverlay.startTimeshift). */
    void startTimeshift(String cid, Tracking.TrackingObject trackingObject, long leadMillis, long startPosition, boolean restart);

    /** Plays [program] anew (see PlayerOverlay.startPlayback). */
    void startPlayback(ProgramInfo program, Tracking.TrackingObject trackingObject, long position, boolean restart, replay.ReplayAdState mode);
}
