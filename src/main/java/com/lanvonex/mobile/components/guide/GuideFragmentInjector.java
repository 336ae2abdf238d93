/*
 * Writes the analytics and presenter fields of a GuideWebFragment directly; GuideOverlayFragment
 * inherits those fields, so these setters also accept it.
 */
package com.lanvonex.mobile.components.guide;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;

public final class GuideFragmentInjector {
    public static void injectLogger(GuideWebFragment instance, AndroidOsProvider instance2) {
        instance.analytics = instance2;
    }

    public static void injectPresenter(GuideWebFragment instance, GuidePresenter instance2) {
        instance.presenter = instance2;
    }
}
