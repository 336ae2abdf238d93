package app.di.graph;

import com.lanvonex.android.iab.lanvonex.common.notifier.IabNotifier;

import Ia.a_2;
import N9.e;
import N9.h_2;
import iab.IabManager;

/**
 * Factory for IabManager. It needs only the notifier, and each get() resolves that notifier before
 * calling createIabManager.
 */
public final class IabManagerFactory implements e<IabManager> {
  private final AppModule module;

  private final a_2<IabNotifier> notifierProvider;

  public IabManagerFactory(AppModule module, a_2<IabNotifier> notifierProvider) {
    this.module = module;
    this.notifierProvider = notifierProvider;
  }

  public static IabManagerFactory create(AppModule module,
      a_2<IabNotifier> notifierProvider) {
    return new IabManagerFactory(module, notifierProvider);
  }

  public static IabManager provideIabManager(AppModule instance, IabNotifier notifier) {
    return h_2.e(instance.createIabManager(notifier));
  }

  @Override
  public IabManager get() {
    return provideIabManager(module, notifierProvider.get());
  }
}
