/*
 * Dagger factory for IconProvider, which has no dependencies. create returns one shared factory
 * from a lazily initialized holder class, while get and newInstance each build a new IconProvider.
 */
package com.lanvonex.core.provider;

import dagger.internal.Factory;

public final class IconProviderFactory implements Factory<IconProvider> {
  @Override
  public IconProvider get() {
    return newInstance();
  }

  public static IconProviderFactory create() {
    return InstanceHolder.create();
  }

  public static IconProvider newInstance() {
    return new IconProvider();
  }

  private static final class InstanceHolder {
    private static final IconProviderFactory INSTANCE = new IconProviderFactory();

    static IconProviderFactory create() {
      return INSTANCE;
    }
  }
}
