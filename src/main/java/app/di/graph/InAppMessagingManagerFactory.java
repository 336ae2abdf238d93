/*
 * Assembles the InAppMessagingManager from five resolved dependencies, a Context, an
 * InAppMessagingStore, a Tracker, InAppMessagingData and a BridgeTrackerRepository, handed to
 * ActivityModule.provideInAppMessageManager in that order. The store and data are of the types
 * InAppMessagingStoreFactory and InAppMessagingDataFactory produce. Every get() reads all five
 * providers before the module is called, so an exception from any provider stops construction, and
 * a null manager raises NullPointerException.
 */
package app.di.graph;

import android.content.Context;

import com.lanvonex.in_app_messaging.data.InAppMessagingData;
import com.lanvonex.in_app_messaging.data.InAppMessagingStore;
import com.lanvonex.in_app_messaging.manager.InAppMessagingManager;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepository;
import tracking.Tracker;

public final class InAppMessagingManagerFactory implements Factory<InAppMessagingManager> {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  private final Provider<InAppMessagingStore> storeProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * configProvider yields the InAppMessagingData and eventsProvider the BridgeTrackerRepository;
   * they travel as the fourth and fifth module arguments.
   */
  private final Provider<InAppMessagingData> configProvider;

  private final Provider<BridgeTrackerRepository> eventsProvider;

  public InAppMessagingManagerFactory(ActivityModule module, Provider<Context> contextProvider,
      Provider<InAppMessagingStore> storeProvider, Provider<Tracker> trackerProvider,
      Provider<InAppMessagingData> configProvider, Provider<BridgeTrackerRepository> eventsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.trackerProvider = trackerProvider;
    this.configProvider = configProvider;
    this.eventsProvider = eventsProvider;
  }

  public static InAppMessagingManager provideInAppMessagingManager(ActivityModule module,
      Context context, InAppMessagingStore inAppMessagingStore, Tracker tracker,
      InAppMessagingData inAppMessagingConfig, BridgeTrackerRepository inAppEvents) {
    return Preconditions.checkNotNullFromProvides(module.provideInAppMessageManager(context, inAppMessagingStore, tracker, inAppMessagingConfig, inAppEvents));
  }

  @Override
  public InAppMessagingManager get() {
    return provideInAppMessagingManager(module, contextProvider.get(), storeProvider.get(), trackerProvider.get(), configProvider.get(), eventsProvider.get());
  }
}
