package app.di.graph;

import android.content.Context;
import android.content.pm.PackageManager;

import Ia.a_2;
import N9.e;
import N9.h_2;

/**
 * Factory for PackageManager, obtained through ActivityModule.getPackageManager for the Context
 * the provider returns.
 */
public final class PackageManagerFactory implements e<PackageManager> {
  private final ActivityModule module;

  private final a_2<Context> contextProvider;

  public PackageManagerFactory(ActivityModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static PackageManager providePackageManager(ActivityModule module, Context context) {
    return h_2.e(module.getPackageManager(context));
  }

  @Override
  public PackageManager get() {
    return providePackageManager(module, contextProvider.get());
  }
}
