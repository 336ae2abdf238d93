/*
 * Dagger factory for AdManagerAdLoader, wiring an ad view provider, Resources, PixelConverter,
 * TrackingDispatcher and AdInfoFactory. create wraps the providers, newInstance takes ready
 * arguments, and each get call builds a new loader.
 */
package com.lanvonex.core.provider;

import android.content.res.Resources;

import com.lanvonex.android.coremodule.util.PixelConverter;
import com.lanvonex.core.tracking.TrackingDispatcher;

public final class ProviderTeaserFactory implements dagger.internal.Factory<AdManagerAdLoader> {
    /**
     * Kept as a provider so the loader receives the provider itself rather than a single view.
     */
    private final javax.inject.Provider<com.google.android.gms.ads.admanager.AdManagerAdView> dataProvider;
    private final javax.inject.Provider<Resources> resourcesProvider;
    private final javax.inject.Provider<PixelConverter> utilProvider;
    private final javax.inject.Provider<TrackingDispatcher> trackingProvider;
    private final javax.inject.Provider<AdInfoFactory> configProvider;

    public ProviderTeaserFactory(javax.inject.Provider<com.google.android.gms.ads.admanager.AdManagerAdView> dataProvider, javax.inject.Provider<Resources> resourcesProvider, javax.inject.Provider<PixelConverter> utilProvider, javax.inject.Provider<TrackingDispatcher> trackingProvider, javax.inject.Provider<AdInfoFactory> configProvider) {
        this.dataProvider = dataProvider;
        this.resourcesProvider = resourcesProvider;
        this.utilProvider = utilProvider;
        this.trackingProvider = trackingProvider;
        this.configProvider = configProvider;
    }

    public static ProviderTeaserFactory create(javax.inject.Provider<com.google.android.gms.ads.admanager.AdManagerAdView> dataProvider, javax.inject.Provider<Resources> resourcesProvider, javax.inject.Provider<PixelConverter> utilProvider, javax.inject.Provider<TrackingDispatcher> trackingProvider, javax.inject.Provider<AdInfoFactory> configProvider) {
        return new ProviderTeaserFactory(dataProvider, resourcesProvider, utilProvider, trackingProvider, configProvider);
    }

    /**
     * Arguments are positional: the PixelConverter arrives as trackingHelper and the AdInfoFactory
     * as util. They are passed on in the order the loader is built with.
     */
    public static AdManagerAdLoader newInstance(javax.inject.Provider<com.google.android.gms.ads.admanager.AdManagerAdView> dataProvider, Resources resources, PixelConverter trackingHelper, TrackingDispatcher dispatcher, AdInfoFactory util) {
        return new AdManagerAdLoader(dataProvider, resources, trackingHelper, dispatcher, util);
    }

    @Override
    public AdManagerAdLoader get() {
        // The com.google.android.gms.ads.admanager.AdManagerAdView provider is handed over unresolved, while the other four providers are
        // resolved on every call.
        return newInstance(this.dataProvider, this.resourcesProvider.get(), this.utilProvider.get(), this.trackingProvider.get(), this.configProvider.get());
    }
}
