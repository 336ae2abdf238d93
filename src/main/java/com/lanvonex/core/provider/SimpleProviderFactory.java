/*
 * Dagger factory for ProgramInfoHolder with no inputs. create always returns the same factory from
 * its lazily initialized holder, while get and newInstance make a new ProgramInfoHolder on every
 * call.
 */
package com.lanvonex.core.provider;

import dagger.internal.Factory;

public final class SimpleProviderFactory implements Factory<ProgramInfoHolder> {
  @Override
  public ProgramInfoHolder get() {
    return newInstance();
  }

  public static SimpleProviderFactory create() {
    return InstanceHolder.create();
  }

  public static ProgramInfoHolder newInstance() {
    return new ProgramInfoHolder();
  }

  private static final class InstanceHolder {
    private static final SimpleProviderFactory INSTANCE = new SimpleProviderFactory();

    static SimpleProviderFactory create() {
      return INSTANCE;
    }
  }
}
