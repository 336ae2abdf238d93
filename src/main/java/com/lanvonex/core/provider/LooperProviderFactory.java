/*
 * Dagger factory for LooperProvider, which takes no dependencies. create hands out one shared
 * factory held in a lazily loaded holder class, while get and newInstance still build a new
 * LooperProvider on each call.
 */
package com.lanvonex.core.provider;

import dagger.internal.Factory;

public final class LooperProviderFactory implements Factory<LooperProvider> {
  @Override
  public LooperProvider get() {
    return newInstance();
  }

  public static LooperProviderFactory create() {
    return InstanceHolder.create();
  }

  public static LooperProvider newInstance() {
    return new LooperProvider();
  }

  private static final class InstanceHolder {
    private static final LooperProviderFactory INSTANCE = new LooperProviderFactory();

    static LooperProviderFactory create() {
      return INSTANCE;
    }
  }
}
