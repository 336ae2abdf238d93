/*
 * Full-screen variant of the web guide that adds an overlay panel and a close button over the
 * inherited guide screen. showOverlay makes the overlay visible, and a button click goes through
 * onActionClicked and notifyCloseRequested to the activity, which onAttach casts to
 * ChannelFragment.Host and onDetach clears. It is injected through injectGuideBar rather than
 * injectGuideCell, and its isFullScreen returns true, which changes the flag the parent passes to
 * presenter.initialize.
 */
package com.lanvonex.mobile.components.guide;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanvonex.core.IntentProvider;
import com.lanvonex.core.ViewIds;
import com.lanvonex.mobile.components.channel.ChannelFragment;

import di.modules.ScreenInjector;

import navigation.FragmentFactory;

public class GuideOverlayFragment extends GuideWebFragment {

    private View clickView;

    private View overlayView;

    private ChannelFragment.Host host2;

    private void notifyCloseRequested() {
        this.host2.onCloseRequested();
    }

    private void onActionClicked(View view) {
        this.notifyCloseRequested();
    }

    public static FragmentFactory createFactory() {
        return new FragmentFactory(IntentProvider.GUIDE_OVERLAY) {
            @Override
            public Fragment createFragment() {
                return new GuideOverlayFragment();
            }
        };
    }

    @Override
    public void showOverlay() {
        // 0 is View.VISIBLE; this needs bindViews to have run and onDestroyView not yet.
        this.overlayView.setVisibility(0);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        this.overlayView = view.findViewById(ViewIds.guideOverlay);
        this.clickView = view.findViewById(ViewIds.guideOverlayButton);
        this.clickView.setOnClickListener(view1 -> GuideOverlayFragment.this.onActionClicked(view1));
    }

    @Override
    boolean isFullScreen() {
        return true;
    }

    @Override
    protected void injectDependencies(@NonNull ScreenInjector screenInjector) {
        screenInjector.injectGuideBar(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity must implement ChannelFragment.Host as well as the GuideHost the parent
        // casts to, or this throws ClassCastException.
        this.host2 = (ChannelFragment.Host) context;
    }

    @Override
    public void onDestroyView() {
        this.overlayView = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.host2 = null;
    }
}
