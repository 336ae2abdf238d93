/*
 * Drawer screen for the guide. It gives BaseDrawerFragment its layout, drawer item and title, and
 * asks ScreenInjector to fill its fields. After its view is created, it places the web guide
 * fragment in its container as a child fragment.
 */
package com.lanvonex.mobile.components.guide;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvonex.core.ResourceIds;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.provider.AdManagerAdLoader;

import app.drawer.BaseDrawerFragment;
import com.lanvonex.core.R;
import com.lanvonex.mobile.models.DrawerItem;
import di.modules.ScreenInjector;
import guide.GuideRepository;
import navigation.FragmentFactory;

/**
 * The guide screen (the drawer's guide item): it holds the web guide (GuideWebFragment) as its child.
 */
public class GuideFragment extends BaseDrawerFragment {
    javax.inject.Provider<AdManagerAdLoader> adLoaderProvider;
    GuideRepository repository;

    @Override
    protected int getLayoutRes() {
        return ResourceIds.fragmentGuideHost;
    }

    @Override
    public DrawerItem getDrawerItem() {
        return DrawerItem.GUIDE;
    }

    @Override
    public int getTitleRes() {
        return R.string.drawer_epg;
    }

    @Override
    protected void injectDependencies(@NonNull ScreenInjector screenInjector) {
        screenInjector.injectGuide(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The factory supplies both the child fragment and the tag it is looked up by.
        FragmentFactory factory = GuideWebFragment.createFactory();
        // After recreation the fragment manager restores the child under this tag. Looking it up
        // first avoids adding a second guide on top of the restored one.
        if (getChildFragmentManager().findFragmentByTag(factory.getTag()) == null) {
            Fragment guide = factory.createFragment();
            // Replace fills the host container; the commit runs asynchronously, so the child is
            // attached later, not at this line.
            getChildFragmentManager().beginTransaction().replace(ViewIds.guideHostContainer, guide, factory.getTag()).commit();
        }
    }

    /**
     * The web guide as its holder drives it.
     */
    public interface Listener {
        void showOverlay();

        void refreshGuide();

        void onCloseRequested();
    }
}
