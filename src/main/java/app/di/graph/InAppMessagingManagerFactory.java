package app.di.graph;

import android.content.Context;

import com.lanvonex.in_app_messaging.data.InAppMessagingData;
import com.lanvonex.in_app_messaging.data.InAppMessagingStore;
import com.lanvonex.in_app_messaging.manager.InAppMessagingManager;

import Ia.a_2;
import N9.e;
import N9.h_2;
import events.InAppEvents;
import tracking.Tracker;

/**
 * Factory for the in-app messaging manager. It combines the Context, store, tracker, data and
 * events bindings. Despite its name, configProvider yields the InAppMessagingData.
 */
public final class InAppMessagingManagerFactory implements e<InAppMessagingManager> {
  private final ActivityModule module;

  private final a_2<Context> contextProvider;

  private final a_2<InAppMessagingStore> storeProvider;

  private final a_2<Tracker> trackerProvider;

  private final a_2<InAppMessagingData> configProvider;

  private final a_2<InAppEvents> eventsProvider;

  public InAppMessagingManagerFactory(ActivityModule module, a_2<Context> contextProvider,
      a_2<InAppMessagingStore> storeProvider, a_2<Tracker> trackerProvider,
      a_2<InAppMessagingData> configProvider, a_2<InAppEvents> eventsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.trackerProvider = trackerProvider;
    this.configProvider = configProvider;
    this.eventsProvider = eventsProvider;
  }

  public static InAppMessagingManager provideInAppMessagingManager(ActivityModule module,
      Context context, InAppMessagingStore inAppMessagingStore, Tracker tracker,
      InAppMessagingData inAppMessagingConfig, InAppEvents inAppEvents) {
    return h_2.e(module.provideInAppMessageManager(context, inAppMessagingStore, tracker, inAppMessagingConfig, inAppEvents));
  }

  @Override
  public InAppMessagingManager get() {
    // All five providers run on every get(), in argument order, so the store and the data are
    // requested again each time a manager is built.
    return provideInAppMessagingManager(module, contextProvider.get(), storeProvider.get(), trackerProvider.get(), configProvider.get(), eventsProvider.get());
  }
}
