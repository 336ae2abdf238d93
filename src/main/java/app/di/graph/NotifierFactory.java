/*
 * Builds the IabNotifier by passing an AndroidOsProvider and a SessionService to
 * AppModule.createNotifier, which wraps them in a new IabNotifierImpl, so each get() yields a
 * separate notifier unless a caching provider wraps this factory.
 */
package app.di.graph;

import com.lanvonex.android.iab.lanvonex.common.notifier.IabNotifier;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.android.coremodule.util.AndroidOsProvider;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IabNotifier. IabManagerFactory depends on this binding, so it sits at the bottom of
 * the purchase chain. Each get() resolves AndroidOsProvider first, then SessionService.
 */
public final class NotifierFactory implements Factory<IabNotifier> {
  private final AppModule module;

  private final Provider<AndroidOsProvider> utilProvider;

  private final Provider<SessionService> serviceProvider;

  public NotifierFactory(AppModule module, Provider<AndroidOsProvider> utilProvider,
      Provider<SessionService> serviceProvider) {
    this.module = module;
    this.utilProvider = utilProvider;
    this.serviceProvider = serviceProvider;
  }

  public static NotifierFactory create(AppModule module, Provider<AndroidOsProvider> utilProvider,
      Provider<SessionService> serviceProvider) {
    return new NotifierFactory(module, utilProvider, serviceProvider);
  }

  /**
   * Being static, it can be called with already-resolved arguments and no factory instance; a null
   * from createNotifier raises NullPointerException here, before any IabManager is created from
   * it.
   */
  public static IabNotifier provideNotifier(AppModule instance, AndroidOsProvider coreUtil,
      SessionService sessionService) {
    return Preconditions.checkNotNullFromProvides(instance.createNotifier(coreUtil, sessionService));
  }

  @Override
  public IabNotifier get() {
    return provideNotifier(module, utilProvider.get(), serviceProvider.get());
  }
}
