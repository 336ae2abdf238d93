/*
 * Dagger factory that wraps the AnalyticsSink binding in a ZTrackerLogger through
 * TrackerModule.INSTANCE.createZTrackerLogger, so it needs no module instance.
 */
package com.lanvonex.core.dagger.application;

import analytics.AnalyticsSink;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import trackerlogging.ZTrackerLogger;

public final class ProvideTrackerLoggerFactory implements Factory<ZTrackerLogger> {

    private final Provider<AnalyticsSink> analyticsSinkProvider;

    public ProvideTrackerLoggerFactory(Provider<AnalyticsSink> analyticsSinkProvider) {
        this.analyticsSinkProvider = analyticsSinkProvider;
    }

    public static ProvideTrackerLoggerFactory create(Provider<AnalyticsSink> analyticsSinkProvider) {
        return new ProvideTrackerLoggerFactory(analyticsSinkProvider);
    }

    /**
     * The parameter is named sessionStore but holds the AnalyticsSink; a null logger from the
     * module throws NullPointerException.
     */
    public static ZTrackerLogger provideInstance(AnalyticsSink sessionStore) {
        return Preconditions.checkNotNullFromProvides(TrackerModule.INSTANCE.createZTrackerLogger(sessionStore));
    }

    @Override
    public ZTrackerLogger get() {
        // The sink is resolved from its provider on every call.
        return provideInstance(analyticsSinkProvider.get());
    }
}
