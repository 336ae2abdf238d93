/*
 * Binds the views of a merge layout, whose children are inflated straight into a given parent.
 * inflate requires that parent, inflates into it and binds from it, so the parent itself becomes
 * the binding's root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lanvonex.core.R;
import com.lanvonex.mobile.components.mediaplayer.PlayerControlView;
import com.lanvonex.mobile.views.YouthPinProtectionView;

/**
 * View binding of mobile_video_controller_view.xml (a merge layout), written as the generated one
 * would be.
 */
public final class MobileVideoControllerViewBinding {
  private final View rootView;

  public final PlayerControlView playerControlView;

  public final ProgressBar progressBar;

  public final YouthPinProtectionView youthPinView;

  private MobileVideoControllerViewBinding(View rootView, PlayerControlView playerControlView,
      ProgressBar progressBar, YouthPinProtectionView youthPinView) {
    this.rootView = rootView;
    this.playerControlView = playerControlView;
    this.progressBar = progressBar;
    this.youthPinView = youthPinView;
  }

  public View getRoot() {
    return rootView;
  }

  public static MobileVideoControllerViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A merge layout cannot be inflated without a parent to hold its children, hence the check
    // before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the merged children directly to parent, so the layout has
    // no root view of its own.
    inflater.inflate(R.layout.mobile_video_controller_view, parent);
    return bind(parent);
  }

  public static MobileVideoControllerViewBinding bind(View rootView) {
    // bind needs the view that holds the merged children, such as the parent passed to inflate. A
    // child missing from it leaves that field null.
    return new MobileVideoControllerViewBinding(rootView,
        (PlayerControlView) rootView.findViewById(R.id.playerControlView),
        (ProgressBar) rootView.findViewById(R.id.progressBar),
        (YouthPinProtectionView) rootView.findViewById(R.id.youthPinView));
  }
}
