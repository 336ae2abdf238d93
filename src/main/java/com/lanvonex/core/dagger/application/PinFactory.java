/*
 * Supplies a PinRepository by passing an AccountPinApi from its provider to
 * ApplicationModule3.providePinManager.
 */
package com.lanvonex.core.dagger.application;

import app.account.AccountPinApi;
import com.lanvonex.core.pin.PinRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PinFactory implements Factory<PinRepository> {
  private final ApplicationModule3 component;

  private final Provider<AccountPinApi> pinProvider;

  public PinFactory(ApplicationModule3 component, Provider<AccountPinApi> pinProvider) {
    this.component = component;
    this.pinProvider = pinProvider;
  }

  /**
   * Fetches the PIN API anew on every call before delegating to the static method.
   */
  @Override
  public PinRepository get() {
    return providePinRepository(component, pinProvider.get());
  }

  public static PinFactory create(ApplicationModule3 component,
      Provider<AccountPinApi> pinProvider) {
    return new PinFactory(component, pinProvider);
  }

  /**
   * Calls the module's providePinManager and returns its result as the PinRepository. A null
   * result is rejected with a NullPointerException.
   */
  public static PinRepository providePinRepository(ApplicationModule3 instance,
      AccountPinApi pinProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providePinManager(pinProvider));
  }
}
