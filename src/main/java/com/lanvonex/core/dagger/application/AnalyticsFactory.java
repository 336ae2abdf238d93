/*
 * Supplies an ErrorReporter by taking a Context, tenant config and AnalyticsSink from their
 * providers and handing them to TrackingModule.INSTANCE.createAnalyticsTracker. No module instance
 * is held. The static provideErrorReporter does the work, both for the instance get() path and for
 * direct callers that already hold the three values.
 */
package com.lanvonex.core.dagger.application;

import analytics.AnalyticsSink;
import android.content.Context;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.tracking.ErrorReporter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsFactory implements Factory<ErrorReporter> {
  private final Provider<Context> context;

  private final Provider<DefaultTenantConfig> config;

  private final Provider<AnalyticsSink> settings;

  public AnalyticsFactory(Provider<Context> context, Provider<DefaultTenantConfig> config,
      Provider<AnalyticsSink> settings) {
    this.context = context;
    this.config = config;
    this.settings = settings;
  }

  /**
   * Resolves all three providers and calls createAnalyticsTracker on every call. This class keeps
   * no result between calls.
   */
  @Override
  public ErrorReporter get() {
    return provideErrorReporter(context.get(), config.get(), settings.get());
  }

  public static AnalyticsFactory create(Provider<Context> context,
      Provider<DefaultTenantConfig> config, Provider<AnalyticsSink> settings) {
    return new AnalyticsFactory(context, config, settings);
  }

  /**
   * If createAnalyticsTracker returns null, checkNotNullFromProvides throws a
   * NullPointerException.
   */
  public static ErrorReporter provideErrorReporter(Context context, DefaultTenantConfig config,
      AnalyticsSink settings) {
    return Preconditions.checkNotNullFromProvides(TrackingModule.INSTANCE.createAnalyticsTracker(context, config, settings));
  }
}
