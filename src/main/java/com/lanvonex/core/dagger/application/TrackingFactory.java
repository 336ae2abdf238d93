/*
 * Supplies an AnalyticsLogger from TrackingModule.INSTANCE.createTracker, using a Context, tenant
 * config and analytics sink. It takes the same three inputs as AnalyticsFactory, but it calls
 * createTracker instead of createAnalyticsTracker and yields an AnalyticsLogger instead of an
 * ErrorReporter.
 */
package com.lanvonex.core.dagger.application;

import analytics.AnalyticsSink;
import android.content.Context;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.tracking.AnalyticsLogger;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TrackingFactory implements Factory<AnalyticsLogger> {
  private final Provider<Context> context;

  private final Provider<DefaultTenantConfig> config;

  private final Provider<AnalyticsSink> settings;

  public TrackingFactory(Provider<Context> context, Provider<DefaultTenantConfig> config,
      Provider<AnalyticsSink> settings) {
    this.context = context;
    this.config = config;
    this.settings = settings;
  }

  /**
   * Resolves all three providers on each call. The factory holds no module instance and no cached
   * logger.
   */
  @Override
  public AnalyticsLogger get() {
    return provideAnalyticsLogger(context.get(), config.get(), settings.get());
  }

  public static TrackingFactory create(Provider<Context> context,
      Provider<DefaultTenantConfig> config, Provider<AnalyticsSink> settings) {
    return new TrackingFactory(context, config, settings);
  }

  /**
   * A null from createTracker becomes a NullPointerException.
   */
  public static AnalyticsLogger provideAnalyticsLogger(Context context, DefaultTenantConfig config,
      AnalyticsSink settings) {
    return Preconditions.checkNotNullFromProvides(TrackingModule.INSTANCE.createTracker(context, config, settings));
  }
}
