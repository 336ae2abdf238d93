/*
 * Display contract for the recording quality label's text and visibility.
 */
package com.lanvonex.core.component.recording;

public interface RecordingQualityView {
    void setQualityVisibility(int visibility);

    void setQualityText(CharSequence s);
}
