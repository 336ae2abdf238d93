/*
 * Provides PlatformService by resolving a Context and calling AppModule.createPlatformService,
 * which reads a boolean resource from that Context and returns a NoopPlatformService when it is
 * true or an AndroidPlatformService built with the Context otherwise. Both branches construct a
 * new object, so every get() returns a fresh service.
 */
package app.di.graph;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import platform.PlatformService;

public final class PlatformServiceFactory implements Factory<PlatformService> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public PlatformServiceFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static PlatformServiceFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new PlatformServiceFactory(module, contextProvider);
  }

  public static PlatformService providePlatformService(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createPlatformService(context));
  }

  @Override
  public PlatformService get() {
    return providePlatformService(module, contextProvider.get());
  }
}
