/*
 * Inflates the bottom-sheet action layout, or binds an existing one, exposing its title and
 * subtitle texts. inflate inflates without attaching, then adds the root to parent only when
 * attachToParent is true.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonex.core.R;

/**
 * View binding of view_bottom_sheet_action.xml, written as the generated one would be.
 */
public final class ViewBottomSheetActionBinding {
  private final LinearLayout rootView;

  public final TextView title;

  public final TextView subtitle;

  private ViewBottomSheetActionBinding(LinearLayout rootView, TextView title, TextView subtitle) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewBottomSheetActionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent supplies the layout params even when the root is not attached, and it must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.view_bottom_sheet_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewBottomSheetActionBinding bind(View rootView) {
    // The root must be a LinearLayout. An id missing from the layout leaves that field null.
    return new ViewBottomSheetActionBinding((LinearLayout) rootView,
        (TextView) rootView.findViewById(R.id.title),
        (TextView) rootView.findViewById(R.id.subtitle));
  }
}
