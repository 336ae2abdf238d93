package com.lanvonex.mobile.components.guide;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvonex.core.ResourceIds;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.provider.AdManagerAdLoader;

import base.FragmentHost;
import di.modules.ScreenInjector;
import guide.GuideRepository;
import navigation.FragmentFactory;

/**
 * The guide screen: it holds the web guide (GuideWebFragment) as its child.
 */
public class GuideFragment extends FragmentHost {
    javax.inject.Provider<AdManagerAdLoader> adLoaderProvider;
    GuideRepository repository;

    @Override
    protected int getLayoutRes() {
        return ResourceIds.fragmentGuideHost;
    }

    @Override
    protected void injectDependencies(@NonNull ScreenInjector screenInjector) {
        screenInjector.injectGuide(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentFactory factory = GuideWebFragment.createFactory();
        if (getChildFragmentManager().findFragmentByTag(factory.getTag()) == null) {
            Fragment guide = factory.createFragment();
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
