/*
 * Dagger factory for a Logger. It stores three providers, and on every get() it pulls the tenant
 * config, analytics sink and error reporter from them in that order. It then hands them to the
 * static provideTrackingUtil, which delegates to ProvidersModule.INSTANCE and applies Dagger's
 * null check. This class caches nothing, so whether callers share one Logger depends on the
 * providers and on ProvidersModule.
 */
package di.providers;

import com.lanvonex.android.coremodule.util.Logger;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.tracking.ErrorReporter;

import analytics.AnalyticsSink;

public final class TrackingUtilProvider implements dagger.internal.Factory<Logger> {
    private final javax.inject.Provider<DefaultTenantConfig> coreProvider;
    private final javax.inject.Provider<AnalyticsSink> analyticsProvider;
    /**
     * Despite its name, trackerProvider yields the ErrorReporter, and coreProvider yields the
     * DefaultTenantConfig.
     */
    private final javax.inject.Provider<ErrorReporter> trackerProvider;

    public TrackingUtilProvider(
            final javax.inject.Provider<DefaultTenantConfig> coreProvider,
            final javax.inject.Provider<AnalyticsSink> analyticsProvider,
            final javax.inject.Provider<ErrorReporter> trackerProvider) {
        this.coreProvider = coreProvider;
        this.analyticsProvider = analyticsProvider;
        this.trackerProvider = trackerProvider;
    }

    public static TrackingUtilProvider create(final javax.inject.Provider<DefaultTenantConfig> coreProvider,
                                              final javax.inject.Provider<AnalyticsSink> analyticsProvider,
                                              final javax.inject.Provider<ErrorReporter> trackerProvider) {
        return new TrackingUtilProvider(coreProvider, analyticsProvider, trackerProvider);
    }

    /**
     * Usable without a factory instance when the three dependencies are already at hand.
     */
    public static Logger provideTrackingUtil(final DefaultTenantConfig core,
                                             final AnalyticsSink analyticsSink,
                                             final ErrorReporter errorReporter) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(ProvidersModule.INSTANCE
                .provideTrackingUtil(core, analyticsSink, errorReporter));
    }

    @Override
    public Logger get() {
        return provideTrackingUtil(coreProvider.get(), analyticsProvider.get(), trackerProvider.get());
    }
}
