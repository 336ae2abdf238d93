/*
 * Assigns the appUtils, presenterFactory and detailsFragmentFactory fields of DetailsActivity from
 * the arguments, one method per field; nothing is checked, so a null argument leaves that field
 * null.
 */
package com.lanvonex.mobile.components.detail;

import connectivity.CacheWarmer;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;

public final class DetailsActivityInjector {
    public static void injectLogger(DetailsActivity instance, AndroidOsProvider instance2) {
        instance.appUtils = instance2;
    }

    public static void injectViewModel(DetailsActivity instance, CacheWarmer instance2) {
        instance.presenterFactory = instance2;
    }

    public static void injectHost(DetailsActivity instance, DetailsFragmentFactory instance2) {
        instance.detailsFragmentFactory = instance2;
    }
}
