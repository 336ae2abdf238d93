/*
 * A mutable set of flags describing the player view: whether an ad is playing, whether controls
 * show in full or only the title, whether the user is dragging, whether the player is buffering,
 * fullscreen, and where playback runs. A new state starts as local, fullscreen and not showing.
 * Most members are plain getters and setters. isFullscreen combines two fields, and toString
 * prints the state for logging.
 */
package com.lanvonex.core.views;

import com.lanvonex.core.component.player.PlayerControlsViewState;

import playback.StreamingPlayer;

public class PlayerViewState {

    /**
     * Set to false explicitly. The other boolean fields also start false by Java default, except
     * fullscreen.
     */
    private boolean adPlaying = false;
    private boolean showingOnlyTitle;
    private boolean showing;
    private boolean dragging;
    private boolean isBuffering;
    /** The player view fills the screen (it starts so, and says when it leaves it). */
    private boolean fullscreen = true;
    /**
     * The constructor sets this to LOCAL, so isLocalPlayback is true until setPlaybackLocation
     * changes it.
     */
    private StreamingPlayer.SessionType playbackLocation;
    private CharSequence next;
    private PlayerControlsViewState playerControlsViewState;

    public PlayerViewState() {
        setPlaybackLocation(StreamingPlayer.SessionType.LOCAL);
    }

    public boolean isControlsVisible() {
        throw null;
    }

    public boolean isLocalPlayback() {
        // Writing the constant first means a null location gives false here rather than throwing.
        return StreamingPlayer.SessionType.LOCAL.equals(playbackLocation);
    }

    /** Full screen is the local player's: a stream played elsewhere (cast) has its controls inline. */
    public boolean isFullscreen() {
        // Example: after setFullscreen(true) with a non-LOCAL location, this returns false. The
        // flag is kept, though, so it returns true again once the location goes back to LOCAL.
        return fullscreen && isLocalPlayback();
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public StreamingPlayer.SessionType getPlaybackLocation() {
        return playbackLocation;
    }

    public boolean isAdPlaying() {
        return adPlaying;
    }

    public boolean isShowingOnlyTitle() {
        return showingOnlyTitle;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isBuffering() {
        return isBuffering;
    }

    public void setAdPlaying(boolean adPlaying) {
        this.adPlaying = adPlaying;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public void setControlsEnabled(boolean enabled) {
        throw null;
    }

    public void setBuffering(boolean buffering) {
        isBuffering = buffering;
    }

    public void setPlaybackLocation(StreamingPlayer.SessionType playbackLocation) {
        this.playbackLocation = playbackLocation;
    }

    public void setPlayerControlsViewState(PlayerControlsViewState playerControlsViewState) {
        this.playerControlsViewState = playerControlsViewState;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setShowingOnlyTitle(boolean showingOnlyTitle) {
        this.showingOnlyTitle = showingOnlyTitle;
    }

    @Override
    public String toString() {
        // Logs show this under the label BaseViewControllerState, and fullscreen is not printed.
        return "BaseViewControllerState{" +
                "isAdPlaying=" + adPlaying +
                ", showingOnlyTitle=" + showingOnlyTitle +
                ", showing=" + showing +
                ", dragging=" + dragging +
                ", playbackLocation=" + playbackLocation +
                ", next=" + next +
                ", isBuffering=" + isBuffering +
                ", playerControlsViewState=" + playerControlsViewState +
                '}';
    }
}
