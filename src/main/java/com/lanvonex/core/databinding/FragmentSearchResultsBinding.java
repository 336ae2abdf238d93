/*
 * Holds typed references to the views of the fragment_search_results layout: an expandable results
 * list and a text view for when that list is empty. inflate builds the tree, attaches it if asked,
 * and then delegates to bind.
 */
package com.lanvonex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvonex.core.R;

/**
 * View binding of fragment_search_results.xml, written as the generated one would be.
 */
public final class FragmentSearchResultsBinding {
  private final FrameLayout rootView;

  public final ExpandableListView searchResultsList;

  public final TextView emptyView;

  private FragmentSearchResultsBinding(FrameLayout rootView, ExpandableListView searchResultsList, TextView emptyView) {
    this.rootView = rootView;
    this.searchResultsList = searchResultsList;
    this.emptyView = emptyView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentSearchResultsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSearchResultsBinding bind(View rootView) {
    // The root must be a FrameLayout, or the cast throws ClassCastException. findViewById returns
    // null for an id the layout lacks, so a field can end up null instead of failing here.
    return new FragmentSearchResultsBinding((FrameLayout) rootView,
        (ExpandableListView) rootView.findViewById(R.id.searchResultsList),
        (TextView) rootView.findViewById(R.id.emptyView));
  }
}
