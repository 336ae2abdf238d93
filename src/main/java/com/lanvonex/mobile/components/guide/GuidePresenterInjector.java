package com.lanvonex.mobile.components.guide;

import Ia.a_2;

import com.lanvonex.core.provider.AdManagerAdLoader;

public final class GuidePresenterInjector {
    /**
     * Stores the a_2 value as given. Both methods write GuideFragment fields directly.
     */
    public static void injectStateSource(GuideFragment instance, a_2<AdManagerAdLoader> adLoaderProvider) {
        instance.adLoaderProvider = adLoaderProvider;
    }

    public static void injectRepository(GuideFragment instance, GuideRepository presenter) {
        instance.repository = presenter;
    }
}
