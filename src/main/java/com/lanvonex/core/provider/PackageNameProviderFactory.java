package com.lanvonex.core.provider;

import android.content.Context;

import Ia.a_2;
import N9.e;

/**
 * Has no static create(), so callers use the constructor. Each get() builds a new provider.
 */
public final class PackageNameProviderFactory implements e<PackageNameProvider> {
  private final a_2<Context> contextProvider;

  public PackageNameProviderFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PackageNameProvider newInstance(Context context) {
    return new PackageNameProvider(context);
  }

  @Override
  public PackageNameProvider get() {
    return newInstance(contextProvider.get());
  }
}
