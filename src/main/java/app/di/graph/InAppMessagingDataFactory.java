package app.di.graph;

import com.lanvonex.in_app_messaging.data.InAppMessagingData;

import Ia.a_2;
import N9.e;
import N9.h_2;
import analytics.AnalyticsSink;

/**
 * Factory for InAppMessagingData, built by ActivityModule.provideInAppMessageConfig from the
 * AnalyticsSink. InAppMessagingManagerFactory takes this type as input.
 */
public final class InAppMessagingDataFactory implements e<InAppMessagingData> {
  private final ActivityModule module;

  private final a_2<AnalyticsSink> analyticsSinkProvider;

  public InAppMessagingDataFactory(ActivityModule module,
      a_2<AnalyticsSink> analyticsSinkProvider) {
    this.module = module;
    this.analyticsSinkProvider = analyticsSinkProvider;
  }

  public static InAppMessagingData provideInAppMessagingData(ActivityModule module,
      AnalyticsSink analyticsSink) {
    return h_2.e(module.provideInAppMessageConfig(analyticsSink));
  }

  @Override
  public InAppMessagingData get() {
    return provideInAppMessagingData(module, analyticsSinkProvider.get());
  }
}
