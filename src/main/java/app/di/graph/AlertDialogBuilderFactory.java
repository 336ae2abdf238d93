package app.di.graph;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import Ia.a_2;
import N9.e;
import N9.h_2;

/**
 * Factory for AlertDialog.Builder. get() creates a new builder each time from the Context the
 * provider returns, so the dialog takes that Context's theme.
 */
public final class AlertDialogBuilderFactory implements e<AlertDialog.Builder> {
  private final UiModule module;

  private final a_2<Context> contextProvider;

  public AlertDialogBuilderFactory(UiModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AlertDialogBuilderFactory create(UiModule module,
      a_2<Context> contextProvider) {
    return new AlertDialogBuilderFactory(module, contextProvider);
  }

  public static AlertDialog.Builder provideAlertDialogBuilder(UiModule instance, Context context) {
    return h_2.e(instance.createAlertDialogBuilder(context));
  }

  @Override
  public AlertDialog.Builder get() {
    return provideAlertDialogBuilder(module, contextProvider.get());
  }
}
