/*
 * Holds typed references to the views of the fragment_hub2 layout, so callers need not repeat
 * findViewById. inflate builds the view tree and passes it to bind, which casts the root and looks
 * up each child by id. The nested empty-state block is wrapped in its own LayoutEmptyStateBinding.
 */
package com.lanvonex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvonex.core.R;
import com.lanvonex.core.component.recording.recordingnumber.RecordingNumberView;

/**
 * View binding of fragment_hub2.xml, written as the generated one would be.
 */
public final class FragmentHub2Binding {
  private final FrameLayout rootView;

  public final RecordingNumberView extendedCollectionViewsHost;

  public final RecyclerView homeFragmentGrid;

  public final FrameLayout hubContentContainer;

  /**
   * Wraps the included empty-state layout. The view with id emptyState is its root and must be a
   * ScrollView, or that binding's cast fails.
   */
  public final LayoutEmptyStateBinding emptyState;

  public final ProgressBar loadingView;

  private FragmentHub2Binding(FrameLayout rootView, RecordingNumberView extendedCollectionViewsHost,
      RecyclerView homeFragmentGrid, FrameLayout hubContentContainer, LayoutEmptyStateBinding emptyState,
      ProgressBar loadingView) {
    this.rootView = rootView;
    this.extendedCollectionViewsHost = extendedCollectionViewsHost;
    this.homeFragmentGrid = homeFragmentGrid;
    this.hubContentContainer = hubContentContainer;
    this.emptyState = emptyState;
    this.loadingView = loadingView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentHub2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from the
    // parent without adding the view, so the addView below is the only attach.
    View root = inflater.inflate(R.layout.fragment_hub2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHub2Binding bind(View rootView) {
    return new FragmentHub2Binding((FrameLayout) rootView,
        (RecordingNumberView) rootView.findViewById(R.id.extendedCollectionViewsHost),
        (RecyclerView) rootView.findViewById(R.id.homeFragmentGrid),
        (FrameLayout) rootView.findViewById(R.id.hubContentContainer),
        LayoutEmptyStateBinding.bind(rootView.findViewById(R.id.emptyState)),
        (ProgressBar) rootView.findViewById(R.id.loadingView));
  }
}
