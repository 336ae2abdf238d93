/*
 * Supplies a TimeSource from ApplicationModule3.provideDefaultProvider. It has no dependencies
 * beyond the module itself.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.provider.TimeSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProviderFactory implements Factory<TimeSource> {
  private final ApplicationModule3 component;

  public ProviderFactory(ApplicationModule3 component) {
    this.component = component;
  }

  /**
   * Calls the module on every request. This class does not cache the TimeSource.
   */
  @Override
  public TimeSource get() {
    return provideProvider(component);
  }

  public static ProviderFactory create(ApplicationModule3 component) {
    return new ProviderFactory(component);
  }

  public static TimeSource provideProvider(ApplicationModule3 instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultProvider());
  }
}
