package app.di.graph;

import android.content.Context;

import Ia.a_2;
import N9.e;
import N9.h_2;

/**
 * Factory for I1.b_2, the type AppComponent.getAccounts returns. On each get(), the Context from
 * the provider is passed to ActivityModule.provideContextBridge.
 */
public final class InflaterServiceFactory implements e<I1.b_2> {
  private final ActivityModule $module;

  private final a_2<Context> contextProvider;

  public InflaterServiceFactory(ActivityModule module, a_2<Context> contextProvider) {
    this.$module = module;
    this.contextProvider = contextProvider;
  }

  public static InflaterServiceFactory create(ActivityModule module,
      a_2<Context> contextProvider) {
    return new InflaterServiceFactory(module, contextProvider);
  }

  public static I1.b_2 provideInflaterService(ActivityModule instance, Context context) {
    return h_2.e(instance.provideContextBridge(context));
  }

  @Override
  public I1.b_2 get() {
    return provideInflaterService($module, contextProvider.get());
  }
}
