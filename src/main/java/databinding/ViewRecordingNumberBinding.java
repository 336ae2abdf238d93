/*
 * Inflates the recording-number layout, or binds an existing one, exposing its donut progress view
 * and its text. inflate never attaches during inflation; it adds the root to parent itself, and
 * only when asked.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonex.core.R;
import com.lanvonex.core.component.recording.recordingnumber.DonutProgressView;

/**
 * View binding of view_recording_number.xml, written as the generated one would be.
 */
public final class ViewRecordingNumberBinding {
  private final LinearLayout rootView;

  public final DonutProgressView donutProgress;

  public final TextView text;

  private ViewRecordingNumberBinding(LinearLayout rootView, DonutProgressView donutProgress, TextView text) {
    this.rootView = rootView;
    this.donutProgress = donutProgress;
    this.text = text;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewRecordingNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params even when not attached, and it must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_recording_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewRecordingNumberBinding bind(View rootView) {
    // Casting the root fails unless it is a LinearLayout. A missing child id leaves its field
    // null.
    return new ViewRecordingNumberBinding((LinearLayout) rootView,
        (DonutProgressView) rootView.findViewById(R.id.donutProgress),
        (TextView) rootView.findViewById(R.id.text));
  }
}
