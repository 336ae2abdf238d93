/*
 * Supplies a LayoutInflater for the Context that contextProvider returns, calling
 * ActivityModule.getLayoutInflater with it on each get() and rejecting null. No inflater is kept
 * here, so each get() asks the provider and the module anew.
 */
package app.di.graph;

import android.content.Context;
import android.view.LayoutInflater;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LayoutInflaterFactory implements Factory<LayoutInflater> {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  public LayoutInflaterFactory(ActivityModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static LayoutInflaterFactory create(ActivityModule module,
      Provider<Context> contextProvider) {
    return new LayoutInflaterFactory(module, contextProvider);
  }

  public static LayoutInflater provideLayoutInflater(ActivityModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.getLayoutInflater(context));
  }

  @Override
  public LayoutInflater get() {
    return provideLayoutInflater(module, contextProvider.get());
  }
}
