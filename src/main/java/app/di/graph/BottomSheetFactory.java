/*
 * Supplies the BottomSheet binding by taking a MediaBottomSheetPresenter from bottomSheetProvider
 * and passing it to UiModule.provideBottomSheet, which returns that same object, so the
 * BottomSheet callers receive and the presenter are one instance. Whether successive get() calls
 * share it depends on bottomSheetProvider alone, since nothing here creates or caches an object.
 */
package app.di.graph;

import com.lanvonex.mobile.components.bottomsheet.BottomSheet;
import com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetPresenter;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BottomSheetFactory implements Factory<BottomSheet> {
  private final UiModule module;

  private final Provider<MediaBottomSheetPresenter> bottomSheetProvider;

  public BottomSheetFactory(UiModule module, Provider<MediaBottomSheetPresenter> bottomSheetProvider) {
    this.module = module;
    this.bottomSheetProvider = bottomSheetProvider;
  }

  public static BottomSheetFactory create(UiModule module,
      Provider<MediaBottomSheetPresenter> bottomSheetProvider) {
    return new BottomSheetFactory(module, bottomSheetProvider);
  }

  public static BottomSheet provideBottomSheet(UiModule instance,
      MediaBottomSheetPresenter bottomSheetPresenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideBottomSheet(bottomSheetPresenter));
  }

  @Override
  public BottomSheet get() {
    return provideBottomSheet(module, bottomSheetProvider.get());
  }
}
