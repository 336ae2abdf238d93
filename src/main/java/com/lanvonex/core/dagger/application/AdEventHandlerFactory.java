/*
 * Supplies the Kotlin lambda that configures an AdZolagusParams.Builder, which
 * AdTrackerModule.createAdZolagusParamsConfigurer builds from a DefaultTenantConfig. get()
 * resolves the config provider and hands the config to the static provideAdEventHandler, which
 * throws NullPointerException if the module returns null.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.ztracker.zolagus.ad.AdZolagusParams;

public final class AdEventHandlerFactory implements dagger.internal.Factory<kotlin.jvm.functions.Function1<AdZolagusParams.Builder, kotlin.Unit>> {
    private final javax.inject.Provider<DefaultTenantConfig> coreProvider;
    private final AdTrackerModule module;

    public AdEventHandlerFactory(AdTrackerModule adTrackerModule, javax.inject.Provider<DefaultTenantConfig> coreProvider) {
        this.module = adTrackerModule;
        this.coreProvider = coreProvider;
    }

    public static AdEventHandlerFactory create(AdTrackerModule adTrackerModule, javax.inject.Provider<DefaultTenantConfig> coreProvider) {
        return new AdEventHandlerFactory(adTrackerModule, coreProvider);
    }

    /**
     * A caller that already holds a DefaultTenantConfig can use this method directly. Nothing is
     * cached, so each call asks the module again for the configurer.
     */
    public static kotlin.jvm.functions.Function1<AdZolagusParams.Builder, kotlin.Unit> provideAdEventHandler(AdTrackerModule adTrackerModule, DefaultTenantConfig defaultTenantConfig) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(adTrackerModule.createAdZolagusParamsConfigurer(defaultTenantConfig));
    }

    @Override
    public kotlin.jvm.functions.Function1<AdZolagusParams.Builder, kotlin.Unit> get() {
        return provideAdEventHandler(this.module, this.coreProvider.get());
    }
}
