/*
 * Mobile player view state shared with the presenter: it holds the title text, image URL and
 * recording-button visibility, plus one flag that setControlsEnabled writes and isControlsVisible
 * reads. Thumbnail pixel sizes are read once from dimension resources.
 */
package com.lanvonex.mobile.components.mediaplayer;

import android.content.Context;
import android.view.View;

import com.lanvonex.core.DimenIds;
import com.lanvonex.core.views.PlayerViewState;

public class MobileVideoControlsState extends PlayerViewState {

    /**
     * Backs both setControlsEnabled and isControlsVisible, so enabling the controls makes them
     * report visible.
     */
    private boolean busy;
    /**
     * GONE until the presenter stores another value.
     */
    private int recordingButtonVisibility = View.GONE;
    private CharSequence titleText;
    private String imageUrl;
    private final int thumbnailWidth;
    private final int thumbnailHeight;

    /**
     * Needs a Context with resources; both sizes are resolved here and never change.
     */
    public MobileVideoControlsState(Context context) {
        this.thumbnailWidth = context.getResources().getDimensionPixelSize(DimenIds.dimenR);
        this.thumbnailHeight = context.getResources().getDimensionPixelSize(DimenIds.dimenS);
    }

    public CharSequence getTitleText() {
        return titleText;
    }

    public int getRecordingButtonVisibility() {
        return recordingButtonVisibility;
    }

    @Override
    public boolean isControlsVisible() {
        return busy;
    }

    public void setTitleText(CharSequence title) {
        this.titleText = title;
    }

    @Override
    public void setControlsEnabled(boolean controlsEnabled) {
        this.busy = controlsEnabled;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRecordingButtonVisibilityValue(int recordingButtonVisibility) {
        this.recordingButtonVisibility = recordingButtonVisibility;
    }
}
