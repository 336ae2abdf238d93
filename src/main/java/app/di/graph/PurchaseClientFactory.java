package app.di.graph;

import android.app.Application;

import com.lanvonex.android.iab.purchase.PurchaseClient;

import Ia.a_2;
import N9.e;
import N9.h_2;
import store.IabStore;

/**
 * Factory for PurchaseClient. It takes the Application rather than an Activity Context, plus the
 * IabStore bound in UiModule.
 */
public final class PurchaseClientFactory implements e<PurchaseClient> {
  private final UiModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<IabStore> iabStoreProvider;

  public PurchaseClientFactory(UiModule module, a_2<Application> applicationProvider,
      a_2<IabStore> iabStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.iabStoreProvider = iabStoreProvider;
  }

  /**
   * The module method builds the client through PurchaseClient.Companion.create.
   */
  public static PurchaseClient providePurchaseClient(UiModule module, Application app,
      IabStore iabStore) {
    return h_2.e(module.createPurchaseClient(app, iabStore));
  }

  @Override
  public PurchaseClient get() {
    return providePurchaseClient(module, applicationProvider.get(), iabStoreProvider.get());
  }
}
