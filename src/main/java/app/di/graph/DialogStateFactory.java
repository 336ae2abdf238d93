/*
 * Gives out RecordingBottomSheetFragment.DialogState objects through UiModule.createDialogState,
 * which constructs a new one per call, so two get() calls return separate states unless a caching
 * provider wraps this factory.
 */
package app.di.graph;

import app.recording.bottomsheet.RecordingBottomSheetFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogStateFactory implements Factory<RecordingBottomSheetFragment.DialogState> {
  private final UiModule module;

  public DialogStateFactory(UiModule module) {
    this.module = module;
  }

  public static DialogStateFactory create(UiModule module) {
    return new DialogStateFactory(module);
  }

  public static RecordingBottomSheetFragment.DialogState provideDialogState(UiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createDialogState());
  }

  @Override
  public RecordingBottomSheetFragment.DialogState get() {
    return provideDialogState(module);
  }
}
