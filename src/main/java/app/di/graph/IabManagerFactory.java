/*
 * Provides IabManager by resolving an IabNotifier and passing it to AppModule.createIabManager,
 * which delegates to IabManager.Companion.create. Its input is the type NotifierFactory produces,
 * and its output is one of the two inputs ShopSyncFactory takes.
 */
package app.di.graph;

import com.lanvonex.android.iab.lanvonex.common.notifier.IabNotifier;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import iab.IabManager;

public final class IabManagerFactory implements Factory<IabManager> {
  private final AppModule module;

  private final Provider<IabNotifier> notifierProvider;

  public IabManagerFactory(AppModule module, Provider<IabNotifier> notifierProvider) {
    this.module = module;
    this.notifierProvider = notifierProvider;
  }

  public static IabManagerFactory create(AppModule module,
      Provider<IabNotifier> notifierProvider) {
    return new IabManagerFactory(module, notifierProvider);
  }

  public static IabManager provideIabManager(AppModule instance, IabNotifier notifier) {
    return Preconditions.checkNotNullFromProvides(instance.createIabManager(notifier));
  }

  @Override
  public IabManager get() {
    return provideIabManager(module, notifierProvider.get());
  }
}
