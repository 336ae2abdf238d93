package di.providers;

import com.lanvonex.android.coremodule.util.Logger;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.tracking.ErrorReporter;

import analytics.AnalyticsSink;

/**
 * Supplies a Logger that ProvidersModule builds from the tenant config, the analytics sink and the
 * error reporter. Despite the field names, coreProvider yields the DefaultTenantConfig and
 * trackerProvider the ErrorReporter.
 */
public final class TrackingUtilProvider implements N9.e<Logger> {
    private final Ia.a_2<DefaultTenantConfig> coreProvider;
    private final Ia.a_2<AnalyticsSink> analyticsProvider;
    private final Ia.a_2<ErrorReporter> trackerProvider;

    public TrackingUtilProvider(
            final Ia.a_2<DefaultTenantConfig> coreProvider,
            final Ia.a_2<AnalyticsSink> analyticsProvider,
            final Ia.a_2<ErrorReporter> trackerProvider) {
        this.coreProvider = coreProvider;
        this.analyticsProvider = analyticsProvider;
        this.trackerProvider = trackerProvider;
    }

    public static TrackingUtilProvider create(final Ia.a_2<DefaultTenantConfig> coreProvider,
                                              final Ia.a_2<AnalyticsSink> analyticsProvider,
                                              final Ia.a_2<ErrorReporter> trackerProvider) {
        return new TrackingUtilProvider(coreProvider, analyticsProvider, trackerProvider);
    }

    public static Logger provideTrackingUtil(final DefaultTenantConfig core,
                                             final AnalyticsSink analyticsSink,
                                             final ErrorReporter errorReporter) {
        return N9.h_2.e(ProvidersModule.INSTANCE
                .provideTrackingUtil(core, analyticsSink, errorReporter));
    }

    @Override
    public Logger get() {
        // All three sources are resolved on every get(), in the order config, analytics, then
        // error reporter. Nothing is cached here.
        return provideTrackingUtil(coreProvider.get(), analyticsProvider.get(), trackerProvider.get());
    }
}
