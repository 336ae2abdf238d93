/*
 * Hands out the PackageManager that ActivityModule.getPackageManager returns for the Context from
 * contextProvider, resolved afresh on each get() and checked for null. The class has no static
 * create method, so it is built with its constructor.
 */
package app.di.graph;

import android.content.Context;
import android.content.pm.PackageManager;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackageManagerFactory implements Factory<PackageManager> {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  public PackageManagerFactory(ActivityModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static PackageManager providePackageManager(ActivityModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.getPackageManager(context));
  }

  @Override
  public PackageManager get() {
    return providePackageManager(module, contextProvider.get());
  }
}
