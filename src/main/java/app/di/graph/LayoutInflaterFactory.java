package app.di.graph;

import android.content.Context;
import android.view.LayoutInflater;

import Ia.a_2;
import N9.e;
import N9.h_2;

/**
 * Factory for LayoutInflater. The inflater comes from ActivityModule.getLayoutInflater, for the
 * Context the provider returns at each get().
 */
public final class LayoutInflaterFactory implements e<LayoutInflater> {
  private final ActivityModule module;

  private final a_2<Context> contextProvider;

  public LayoutInflaterFactory(ActivityModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static LayoutInflaterFactory create(ActivityModule module,
      a_2<Context> contextProvider) {
    return new LayoutInflaterFactory(module, contextProvider);
  }

  public static LayoutInflater provideLayoutInflater(ActivityModule instance, Context context) {
    return h_2.e(instance.getLayoutInflater(context));
  }

  @Override
  public LayoutInflater get() {
    return provideLayoutInflater(module, contextProvider.get());
  }
}
