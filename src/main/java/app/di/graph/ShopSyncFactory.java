/*
 * Builds the PurchaseSync binding by resolving a CrossgradingHelper and an IabManager, in that
 * order, and passing them to AppModule.createShopSync, which wraps them in a new PurchaseSyncer.
 * Its inputs are the types CrossgradingHelperFactory and IabManagerFactory produce, so it is the
 * last step of the purchase chain that starts with the IabNotifier.
 */
package app.di.graph;

import com.lanvonex.android.iab.crossgrading.CrossgradingHelper;
import com.lanvonex.mobile.components.shop.sync.PurchaseSync;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import iab.IabManager;

public final class ShopSyncFactory implements Factory<PurchaseSync> {
  private final AppModule module;

  private final Provider<CrossgradingHelper> crossgradingProvider;

  private final Provider<IabManager> iabProvider;

  public ShopSyncFactory(AppModule module, Provider<CrossgradingHelper> crossgradingProvider,
      Provider<IabManager> iabProvider) {
    this.module = module;
    this.crossgradingProvider = crossgradingProvider;
    this.iabProvider = iabProvider;
  }

  public static ShopSyncFactory create(AppModule module,
      Provider<CrossgradingHelper> crossgradingProvider, Provider<IabManager> iabProvider) {
    return new ShopSyncFactory(module, crossgradingProvider, iabProvider);
  }

  public static PurchaseSync provideShopSync(AppModule instance,
      CrossgradingHelper crossgradingHelper, IabManager iabManager) {
    return Preconditions.checkNotNullFromProvides(instance.createShopSync(crossgradingHelper, iabManager));
  }

  @Override
  public PurchaseSync get() {
    // An exception while building either input propagates from here, and no syncer is created.
    return provideShopSync(module, crossgradingProvider.get(), iabProvider.get());
  }
}
