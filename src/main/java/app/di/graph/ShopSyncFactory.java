package app.di.graph;

import com.lanvonex.android.iab.crossgrading.CrossgradingHelper;
import com.lanvonex.mobile.components.shop.sync.PurchaseSync;

import Ia.a_2;
import N9.e;
import N9.h_2;
import iab.IabManager;

/**
 * Factory for PurchaseSync. Both providers are called on each get(): crossgrading first, then IAB,
 * following Java's left-to-right argument evaluation.
 */
public final class ShopSyncFactory implements e<PurchaseSync> {
  private final AppModule module;

  private final a_2<CrossgradingHelper> crossgradingProvider;

  private final a_2<IabManager> iabProvider;

  public ShopSyncFactory(AppModule module, a_2<CrossgradingHelper> crossgradingProvider,
      a_2<IabManager> iabProvider) {
    this.module = module;
    this.crossgradingProvider = crossgradingProvider;
    this.iabProvider = iabProvider;
  }

  public static ShopSyncFactory create(AppModule module,
      a_2<CrossgradingHelper> crossgradingProvider, a_2<IabManager> iabProvider) {
    return new ShopSyncFactory(module, crossgradingProvider, iabProvider);
  }

  /**
   * Static form for callers that already hold both dependencies; it bypasses the providers
   * entirely.
   */
  public static PurchaseSync provideShopSync(AppModule instance,
      CrossgradingHelper crossgradingHelper, IabManager iabManager) {
    return h_2.e(instance.createShopSync(crossgradingHelper, iabManager));
  }

  @Override
  public PurchaseSync get() {
    return provideShopSync(module, crossgradingProvider.get(), iabProvider.get());
  }
}
