/*
 * Dagger factory for UriBuilderProvider, which needs no inputs. create returns one shared factory
 * held by a lazily initialized holder class, while get and newInstance construct a new
 * UriBuilderProvider each time.
 */
package com.lanvonex.core.provider;

import dagger.internal.Factory;

public final class UriBuilderProviderFactory implements Factory<UriBuilderProvider> {
  @Override
  public UriBuilderProvider get() {
    return newInstance();
  }

  public static UriBuilderProviderFactory create() {
    return InstanceHolder.create();
  }

  public static UriBuilderProvider newInstance() {
    return new UriBuilderProvider();
  }

  private static final class InstanceHolder {
    private static final UriBuilderProviderFactory INSTANCE = new UriBuilderProviderFactory();

    static UriBuilderProviderFactory create() {
      return INSTANCE;
    }
  }
}
