/*
 * Binds the views of the mobile player layout to fields, either after inflating the layout or from
 * a given root. inflate never attaches during inflation; it adds the root to parent afterwards,
 * and only when asked. bind looks each child up by id and casts it, and the root ConstraintLayout
 * fills both rootView and rootLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvonex.core.R;
import com.lanvonex.core.view.PauseAdView;
import com.lanvonex.core.views.VpView;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerView;
import com.lanvonex.mobile.views.zapping.viewpager.ZappingViewPager;

/**
 * View binding of mobile_player_view.xml, written as the generated one would be.
 */
public final class MobilePlayerViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout adContainer;

  public final PauseAdView pauseAdView;

  public final ConstraintLayout rootLayout;

  public final VpView videoContainer;

  public final MobileVideoControllerView videoController;

  public final ZappingViewPager zappingViewPager;

  private MobilePlayerViewBinding(ConstraintLayout rootView, FrameLayout adContainer,
      PauseAdView pauseAdView, ConstraintLayout rootLayout, VpView videoContainer,
      MobileVideoControllerView videoController, ZappingViewPager zappingViewPager) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.pauseAdView = pauseAdView;
    this.rootLayout = rootLayout;
    this.videoContainer = videoContainer;
    this.videoController = videoController;
    this.zappingViewPager = zappingViewPager;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MobilePlayerViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false takes the root's layout params from parent without attaching it.
    // parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.mobile_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MobilePlayerViewBinding bind(View rootView) {
    // findViewById gives null for an id the layout lacks, which leaves that field null instead of
    // failing here. A root that is not a ConstraintLayout fails with ClassCastException.
    return new MobilePlayerViewBinding((ConstraintLayout) rootView,
        (FrameLayout) rootView.findViewById(R.id.adContainer),
        (PauseAdView) rootView.findViewById(R.id.pauseAdView),
        (ConstraintLayout) rootView,
        (VpView) rootView.findViewById(R.id.videoContainer),
        (MobileVideoControllerView) rootView.findViewById(R.id.videoController),
        (ZappingViewPager) rootView.findViewById(R.id.zappingViewPager));
  }
}
