package app.di.graph;

import android.content.Context;

import Ia.a_2;
import N9.e;
import N9.h_2;
import platform.PlatformService;

/**
 * Factory for PlatformService. The choice between the no-op and Android services is made inside
 * createPlatformService on every get(), from that Context's resources.
 */
public final class PlatformServiceFactory implements e<PlatformService> {
  private final AppModule module;

  private final a_2<Context> contextProvider;

  public PlatformServiceFactory(AppModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static PlatformServiceFactory create(AppModule module,
      a_2<Context> contextProvider) {
    return new PlatformServiceFactory(module, contextProvider);
  }

  public static PlatformService providePlatformService(AppModule instance, Context context) {
    return h_2.e(instance.createPlatformService(context));
  }

  @Override
  public PlatformService get() {
    return providePlatformService(module, contextProvider.get());
  }
}
