/*
 * Provides AlertDialog.Builder instances: get() pulls a Context from contextProvider and calls
 * UiModule.createAlertDialogBuilder, which always constructs a new builder, so separate get()
 * calls do not share one builder's configured state.
 */
package app.di.graph;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlertDialogBuilderFactory implements Factory<AlertDialog.Builder> {
  private final UiModule module;

  private final Provider<Context> contextProvider;

  public AlertDialogBuilderFactory(UiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AlertDialogBuilderFactory create(UiModule module,
      Provider<Context> contextProvider) {
    return new AlertDialogBuilderFactory(module, contextProvider);
  }

  public static AlertDialog.Builder provideAlertDialogBuilder(UiModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createAlertDialogBuilder(context));
  }

  @Override
  public AlertDialog.Builder get() {
    // The Context is fetched on each call, so every builder is bound to whichever Context the
    // provider returns at that moment.
    return provideAlertDialogBuilder(module, contextProvider.get());
  }
}
