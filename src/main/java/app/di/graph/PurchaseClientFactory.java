/*
 * Produces a PurchaseClient by resolving the Application and an IabStore and passing both to
 * UiModule.createPurchaseClient, which delegates to PurchaseClient.Companion.create. The IabStore
 * is the type IabPurchaseFactory builds as a new VariantHolder, a null client raises
 * NullPointerException, and there is no static create method here.
 */
package app.di.graph;

import android.app.Application;

import com.lanvonex.android.iab.purchase.PurchaseClient;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import store.IabStore;

public final class PurchaseClientFactory implements Factory<PurchaseClient> {
  private final UiModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<IabStore> iabStoreProvider;

  public PurchaseClientFactory(UiModule module, Provider<Application> applicationProvider,
      Provider<IabStore> iabStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.iabStoreProvider = iabStoreProvider;
  }

  public static PurchaseClient providePurchaseClient(UiModule module, Application app,
      IabStore iabStore) {
    return Preconditions.checkNotNullFromProvides(module.createPurchaseClient(app, iabStore));
  }

  @Override
  public PurchaseClient get() {
    return providePurchaseClient(module, applicationProvider.get(), iabStoreProvider.get());
  }
}
