/*
 * Produces InAppMessagingData by resolving an AnalyticsSink and passing it to
 * ActivityModule.provideInAppMessageConfig, rejecting a null result. The value is one of the
 * inputs InAppMessagingManagerFactory takes, and this factory has no static create method, so it
 * is built with its constructor.
 */
package app.di.graph;

import com.lanvonex.in_app_messaging.data.InAppMessagingData;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import analytics.AnalyticsSink;

public final class InAppMessagingDataFactory implements Factory<InAppMessagingData> {
  private final ActivityModule module;

  private final Provider<AnalyticsSink> analyticsSinkProvider;

  public InAppMessagingDataFactory(ActivityModule module,
      Provider<AnalyticsSink> analyticsSinkProvider) {
    this.module = module;
    this.analyticsSinkProvider = analyticsSinkProvider;
  }

  public static InAppMessagingData provideInAppMessagingData(ActivityModule module,
      AnalyticsSink analyticsSink) {
    return Preconditions.checkNotNullFromProvides(module.provideInAppMessageConfig(analyticsSink));
  }

  @Override
  public InAppMessagingData get() {
    return provideInAppMessagingData(module, analyticsSinkProvider.get());
  }
}
