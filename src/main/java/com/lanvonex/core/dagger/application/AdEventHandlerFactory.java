package com.lanvonex.core.dagger.application;

import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.ztracker.zolagus.ad.ZolagusAdParams;

/**
 * Produces the ZolagusAdParams.Builder configurer. Its type matches AdTrackerFactory's
 * adEventProvider, and the tenant config is read per call.
 */
public final class AdEventHandlerFactory implements N9.e<Ta.l_2<ZolagusAdParams.Builder, Ka.D_2>> {
    private final Ia.a_2<DefaultTenantConfig> coreProvider;
    private final AdTrackerModule module;

    public AdEventHandlerFactory(AdTrackerModule adTrackerModule, Ia.a_2<DefaultTenantConfig> coreProvider) {
        this.module = adTrackerModule;
        this.coreProvider = coreProvider;
    }

    public static AdEventHandlerFactory create(AdTrackerModule adTrackerModule, Ia.a_2<DefaultTenantConfig> coreProvider) {
        return new AdEventHandlerFactory(adTrackerModule, coreProvider);
    }

    public static Ta.l_2<ZolagusAdParams.Builder, Ka.D_2> provideAdEventHandler(AdTrackerModule adTrackerModule, DefaultTenantConfig defaultTenantConfig) {
        return N9.h_2.e(adTrackerModule.createAdZolagusParamsConfigurer(defaultTenantConfig));
    }

    @Override
    public Ta.l_2<ZolagusAdParams.Builder, Ka.D_2> get() {
        return provideAdEventHandler(this.module, this.coreProvider.get());
    }
}
