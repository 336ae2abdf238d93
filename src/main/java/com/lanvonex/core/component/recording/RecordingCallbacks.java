package com.lanvonex.core.component.recording;

/**
 * The recording's expiration line: the visibility of its icon and of its text (View constants), and the text.
 */
public interface RecordingCallbacks {

    void setIconVisibility(int visibility);

    void setTextVisibility(int visibility);

    void setDescription(String description);

    boolean isEnabled();

    void refresh();
}
