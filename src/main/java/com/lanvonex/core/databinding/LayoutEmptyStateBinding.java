/*
 * Holds typed references to the views of the layout_empty_state layout, which another layout
 * includes as a nested binding. There is only bind and no inflate, so the view tree must already
 * exist, as when FragmentHub2Binding passes in the included view.
 */
package com.lanvonex.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvonex.core.R;

/**
 * View binding of layout_empty_state.xml, written as the generated one would be.
 */
public final class LayoutEmptyStateBinding {
  private final ScrollView rootView;

  public final ScrollView emptyStateScroll;

  public final ImageView emptyStateImageView;

  public final TextView emptyStateTitle;

  public final TextView emptyStateText;

  public final Button emptyStateButton;

  private LayoutEmptyStateBinding(ScrollView rootView, ImageView emptyStateImageView, TextView emptyStateTitle,
      TextView emptyStateText, Button emptyStateButton) {
    this.rootView = rootView;
    // The scroll view is the root itself, so emptyStateScroll and getRoot return the same object.
    this.emptyStateScroll = rootView;
    this.emptyStateImageView = emptyStateImageView;
    this.emptyStateTitle = emptyStateTitle;
    this.emptyStateText = emptyStateText;
    this.emptyStateButton = emptyStateButton;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static LayoutEmptyStateBinding bind(View rootView) {
    // Throws ClassCastException when the given view is not a ScrollView.
    return new LayoutEmptyStateBinding((ScrollView) rootView,
        (ImageView) rootView.findViewById(R.id.emptyStateImageView),
        (TextView) rootView.findViewById(R.id.emptyStateTitle),
        (TextView) rootView.findViewById(R.id.emptyStateText),
        (Button) rootView.findViewById(R.id.emptyStateButton));
  }
}
