package com.lanvonex.core.component.recording;

/**
 * The series' recording status line beside a program; RecordingPresenter styles it as failed for a
 * failed episode.
 */
public interface RecordingSeriesStatusView {
    void setVisibility(int visibility);

    void clearStatus();

    void showFailedState();

    void setText(CharSequence text);
}
