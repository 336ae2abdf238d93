/*
 * Produces the Set of TrackingReporter objects by passing three tracker instances and a
 * DefaultTenantConfig to ApplicationModule3.provideTrackingSet. get() resolves all four providers
 * every time it runs and calls the static provide, which returns the module's set as is, apart
 * from a null check. Which trackers end up in the set, and whether it can be empty, is decided by
 * the module method.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.tracking.AdjustTracker;
import com.lanvonex.core.tracking.BrazeTracker;
import com.lanvonex.core.tracking.AnalyticsTracker;
import com.lanvonex.core.tracking.TrackingReporter;

import java.util.Set;

public final class ProvideTrackersFactory implements dagger.internal.Factory<Set<TrackingReporter>> {
    private final ApplicationModule3 module;
    private final javax.inject.Provider<AdjustTracker> adjustTracker;
    private final javax.inject.Provider<BrazeTracker> brazeTracker;
    /**
     * Supplies the AnalyticsTracker, passed third to provideTrackingSet.
     */
    private final javax.inject.Provider<AnalyticsTracker> internalTracker;
    private final javax.inject.Provider<DefaultTenantConfig> coreConfig;

    public ProvideTrackersFactory(
            ApplicationModule3 module,
            javax.inject.Provider<AdjustTracker> adjustTracker,
            javax.inject.Provider<BrazeTracker> brazeTracker,
            javax.inject.Provider<AnalyticsTracker> internalTracker,
            javax.inject.Provider<DefaultTenantConfig> coreConfig
    ) {
        super();
        this.module=module;
        this.adjustTracker=adjustTracker;
        this.brazeTracker=brazeTracker;
        this.internalTracker=internalTracker;
        this.coreConfig=coreConfig;
    }

    @Override
    public Set<TrackingReporter> get() {
        // All three trackers are built before the module sees the config, so each one is created
        // even if the returned set leaves it out.
        return provide(module, adjustTracker.get(), brazeTracker.get(), internalTracker.get(), coreConfig.get());
    }

    public static ProvideTrackersFactory create(
            ApplicationModule3 module,
            javax.inject.Provider<AdjustTracker> adjustTracker,
            javax.inject.Provider<BrazeTracker> brazeTracker,
            javax.inject.Provider<AnalyticsTracker> internalTracker,
            javax.inject.Provider<DefaultTenantConfig> coreConfig
    ) {
        return new ProvideTrackersFactory(module, adjustTracker, brazeTracker, internalTracker, coreConfig);
    }

    public static Set<TrackingReporter> provide(
            ApplicationModule3 instance,
            AdjustTracker adjustTracker,
            BrazeTracker brazeTracker,
            AnalyticsTracker internalTracker,
            DefaultTenantConfig coreConfig
    ) {
        // An empty set passes the null check; only a null set throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTrackingSet(adjustTracker, brazeTracker, internalTracker, coreConfig));
    }
}
