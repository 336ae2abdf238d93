/*
 * Dagger factory for PackageNameProvider. get resolves the Context provider, and newInstance calls
 * the package-private constructor, producing a new PackageNameProvider on each call. It has no
 * static create method.
 */
package com.lanvonex.core.provider;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PackageNameProviderFactory implements Factory<PackageNameProvider> {
  private final Provider<Context> contextProvider;

  public PackageNameProviderFactory(Provider<Context> contextProvider) {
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
