package app.di.graph;

import android.content.Context;

import N9.e;
import N9.h_2;

/**
 * Exposes ActivityModule.getContext as the Context binding; it takes no dependencies of its own.
 */
public final class ContextFactory implements e<Context> {
  private final ActivityModule module;

  public ContextFactory(ActivityModule module) {
    this.module = module;
  }

  public static ContextFactory create(ActivityModule module) {
    return new ContextFactory(module);
  }

  public static Context provideContext(ActivityModule instance) {
    return h_2.e(instance.getContext());
  }

  @Override
  public Context get() {
    return provideContext(module);
  }
}
