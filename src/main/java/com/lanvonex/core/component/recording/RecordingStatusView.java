package com.lanvonex.core.component.recording;

import androidx.annotation.StringRes;

/**
 * The episode's recording status mark (a font icon) beside a program; RecordingPresenter resets it
 * before each new status.
 */
public interface RecordingStatusView {
    void setVisibility(int visibility);

    void resetStatus();

    void showPartialFailure();

    void setIcon(@StringRes int icon);
}
