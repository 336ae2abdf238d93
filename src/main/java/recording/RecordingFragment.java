package recording;

import androidx.fragment.app.Fragment;

/**
 * A recordings screen that the activity graph injects (AppComponent.injectRecording).
 */
public class RecordingFragment extends Fragment {
}
