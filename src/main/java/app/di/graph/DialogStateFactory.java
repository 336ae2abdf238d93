package app.di.graph;

import app.recording.bottomsheet.RecordingBottomSheetFragment;

import N9.e;
import N9.h_2;

/**
 * Needs no dependencies. Each get() returns a new DialogState, so two get() calls never return the
 * same state object.
 */
public final class DialogStateFactory implements e<RecordingBottomSheetFragment.DialogState> {
  private final UiModule module;

  public DialogStateFactory(UiModule module) {
    this.module = module;
  }

  public static DialogStateFactory create(UiModule module) {
    return new DialogStateFactory(module);
  }

  public static RecordingBottomSheetFragment.DialogState provideDialogState(UiModule instance) {
    return h_2.e(instance.createDialogState());
  }

  @Override
  public RecordingBottomSheetFragment.DialogState get() {
    return provideDialogState(module);
  }
}
