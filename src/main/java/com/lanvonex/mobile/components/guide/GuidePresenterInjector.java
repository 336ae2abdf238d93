package com.lanvonex.mobile.components.guide;

import javax.inject.Provider;

import guide.GuideRepository;

import com.lanvonex.core.provider.AdManagerAdLoader;

public final class GuidePresenterInjector {
    /**
     * Stores the Provider value as given. Both methods write GuideFragment fields directly.
     */
    public static void injectStateSource(GuideFragment instance, Provider<AdManagerAdLoader> adLoaderProvider) {
        instance.adLoaderProvider = adLoaderProvider;
    }

    public static void injectRepository(GuideFragment instance, GuideRepository presenter) {
        instance.repository = presenter;
    }
}
