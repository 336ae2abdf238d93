package com.lanvonex.core.provider;

import android.content.res.Resources;

import com.lanvonex.android.coremodule.util.PixelConverter;
import com.lanvonex.core.tracking.TrackingDispatcher;

/**
 * Each get() builds a new AdManagerAdLoader; nothing is cached here. Arguments reach the loader by
 * position, whatever their parameter names in newInstance say.
 */
public final class ProviderTeaserFactory implements N9.e<AdManagerAdLoader> {
    private final Ia.a_2<I1.b_2> dataProvider;
    private final Ia.a_2<Resources> resourcesProvider;
    private final Ia.a_2<PixelConverter> utilProvider;
    private final Ia.a_2<TrackingDispatcher> trackingProvider;
    private final Ia.a_2<AdInfoFactory> configProvider;

    public ProviderTeaserFactory(Ia.a_2<I1.b_2> dataProvider, Ia.a_2<Resources> resourcesProvider, Ia.a_2<PixelConverter> utilProvider, Ia.a_2<TrackingDispatcher> trackingProvider, Ia.a_2<AdInfoFactory> configProvider) {
        this.dataProvider = dataProvider;
        this.resourcesProvider = resourcesProvider;
        this.utilProvider = utilProvider;
        this.trackingProvider = trackingProvider;
        this.configProvider = configProvider;
    }

    public static ProviderTeaserFactory create(Ia.a_2<I1.b_2> dataProvider, Ia.a_2<Resources> resourcesProvider, Ia.a_2<PixelConverter> utilProvider, Ia.a_2<TrackingDispatcher> trackingProvider, Ia.a_2<AdInfoFactory> configProvider) {
        return new ProviderTeaserFactory(dataProvider, resourcesProvider, utilProvider, trackingProvider, configProvider);
    }

    public static AdManagerAdLoader newInstance(Ia.a_2<I1.b_2> dataProvider, Resources resources, PixelConverter trackingHelper, TrackingDispatcher dispatcher, AdInfoFactory util) {
        return new AdManagerAdLoader(dataProvider, resources, trackingHelper, dispatcher, util);
    }

    @Override
    public AdManagerAdLoader get() {
        // The I1.b_2 provider is handed over unresolved, while the other four providers are
        // resolved on every call.
        return newInstance(this.dataProvider, this.resourcesProvider.get(), this.utilProvider.get(), this.trackingProvider.get(), this.configProvider.get());
    }
}
