/*
 * Supplies the PurchaseManager by passing the Application from its provider to
 * ApplicationModule2.createPurchaseManager, which in turn calls PurchaseManager.Companion.create.
 */
package com.lanvonex.core.dagger.application;

import android.app.Application;
import com.lanvonex.android.iab.purchase.PurchaseManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PurchaseManagerFactory implements Factory<PurchaseManager> {
  private final ApplicationModule2 module;

  private final Provider<Application> application;

  public PurchaseManagerFactory(ApplicationModule2 module, Provider<Application> application) {
    this.module = module;
    this.application = application;
  }

  /**
   * Resolves the Application on each call before delegating to the static method.
   */
  @Override
  public PurchaseManager get() {
    return providePurchaseManager(module, application.get());
  }

  public static PurchaseManagerFactory create(ApplicationModule2 module,
      Provider<Application> application) {
    return new PurchaseManagerFactory(module, application);
  }

  /**
   * Static, so callers that already hold an Application can skip the factory. A null result throws
   * NullPointerException.
   */
  public static PurchaseManager providePurchaseManager(ApplicationModule2 instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.createPurchaseManager(application));
  }
}
