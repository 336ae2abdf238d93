package recording;

import androidx.annotation.StringRes;

/**
 * Shows a row's recording label (e.g. "recording") when its program is in the user's recordings.
 */
public interface RecordingView {
    void setLabelVisibility(int visibility);

    void setLabelText(@StringRes int stringId);
}
