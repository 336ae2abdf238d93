/*
 * Supplies a WatchReplayApi by handing the Retrofit instance from its provider to
 * ApplicationModule.provideWatchReplayApi.
 */
package com.lanvonex.core.dagger.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.replay.WatchReplayApi;
import retrofit2.Retrofit;

public final class RetrofitApiFactory implements Factory<WatchReplayApi> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofit;

  public RetrofitApiFactory(ApplicationModule module, Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  /**
   * Resolves Retrofit on every call. This class caches neither Retrofit nor the API.
   */
  @Override
  public WatchReplayApi get() {
    return provideWatchReplayApi(module, retrofit.get());
  }

  public static RetrofitApiFactory create(ApplicationModule module,
      Provider<Retrofit> retrofit) {
    return new RetrofitApiFactory(module, retrofit);
  }

  /**
   * Static entry shared with get(). A null API from the module raises NullPointerException.
   */
  public static WatchReplayApi provideWatchReplayApi(ApplicationModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideWatchReplayApi(retrofit));
  }
}
