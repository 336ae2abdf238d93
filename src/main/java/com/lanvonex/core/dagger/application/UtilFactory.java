/*
 * Supplies a CrashReporter from ApplicationModule3, with no other dependencies.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.android.coremodule.util.CrashReporter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilFactory implements Factory<CrashReporter> {
  private final ApplicationModule3 component;

  public UtilFactory(ApplicationModule3 component) {
    this.component = component;
  }

  /**
   * Asks the module on every call. Nothing is cached here.
   */
  @Override
  public CrashReporter get() {
    return provideCrashReporter(component);
  }

  public static UtilFactory create(ApplicationModule3 component) {
    return new UtilFactory(component);
  }

  /**
   * Calls the module's provideLocaleSource and, after a null check, returns its result as the
   * CrashReporter.
   */
  public static CrashReporter provideCrashReporter(ApplicationModule3 instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocaleSource());
  }
}
