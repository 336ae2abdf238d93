package com.lanvonex.core.component.recording;

/**
 * Callbacks for a recording button; setIcon and setText take resource ids.
 */
public interface RecordingCallbacks {

    void setIcon(int resId);

    void setText(int resId);

    void setDescription(String description);

    boolean isEnabled();

    void refresh();
}
