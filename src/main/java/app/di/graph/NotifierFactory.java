package app.di.graph;

import com.lanvonex.android.iab.lanvonex.common.notifier.IabNotifier;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.util.CoreUtil;

import Ia.a_2;
import N9.e;
import N9.h_2;

/**
 * Factory for IabNotifier. IabManagerFactory depends on this binding, so it sits at the bottom of
 * the purchase chain. Each get() resolves CoreUtil first, then SessionService.
 */
public final class NotifierFactory implements e<IabNotifier> {
  private final AppModule module;

  private final a_2<CoreUtil> utilProvider;

  private final a_2<SessionService> serviceProvider;

  public NotifierFactory(AppModule module, a_2<CoreUtil> utilProvider,
      a_2<SessionService> serviceProvider) {
    this.module = module;
    this.utilProvider = utilProvider;
    this.serviceProvider = serviceProvider;
  }

  public static NotifierFactory create(AppModule module, a_2<CoreUtil> utilProvider,
      a_2<SessionService> serviceProvider) {
    return new NotifierFactory(module, utilProvider, serviceProvider);
  }

  public static IabNotifier provideNotifier(AppModule instance, CoreUtil coreUtil,
      SessionService sessionService) {
    return h_2.e(instance.createNotifier(coreUtil, sessionService));
  }

  @Override
  public IabNotifier get() {
    return provideNotifier(module, utilProvider.get(), serviceProvider.get());
  }
}
