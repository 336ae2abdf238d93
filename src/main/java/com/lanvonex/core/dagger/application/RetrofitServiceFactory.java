/*
 * Supplies the ZapiService2 from the retrofit package by handing the Retrofit instance from its
 * provider to ApplicationModule.provideZapiService.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.service.retrofit.ZapiService2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class RetrofitServiceFactory implements Factory<ZapiService2> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofit;

  public RetrofitServiceFactory(ApplicationModule module, Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  /**
   * Resolves Retrofit on each call and builds nothing itself.
   */
  @Override
  public ZapiService2 get() {
    return provideService(module, retrofit.get());
  }

  public static RetrofitServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofit) {
    return new RetrofitServiceFactory(module, retrofit);
  }

  /**
   * The module's provideZapiService does the work, and checkNotNullFromProvides turns a null
   * result into a NullPointerException.
   */
  public static ZapiService2 provideService(ApplicationModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideZapiService(retrofit));
  }
}
