package app.di.graph;

import com.lanvonex.mobile.components.bottomsheet.BottomSheet;
import com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetPresenter;

import Ia.a_2;
import N9.e;
import N9.h_2;

/**
 * Exposes the MediaBottomSheetPresenter under the BottomSheet type. The module returns the
 * presenter it receives, so no new object is built here.
 */
public final class BottomSheetFactory implements e<BottomSheet> {
  private final UiModule module;

  private final a_2<MediaBottomSheetPresenter> bottomSheetProvider;

  public BottomSheetFactory(UiModule module, a_2<MediaBottomSheetPresenter> bottomSheetProvider) {
    this.module = module;
    this.bottomSheetProvider = bottomSheetProvider;
  }

  public static BottomSheetFactory create(UiModule module,
      a_2<MediaBottomSheetPresenter> bottomSheetProvider) {
    return new BottomSheetFactory(module, bottomSheetProvider);
  }

  /**
   * Static form for callers that already hold a presenter.
   */
  public static BottomSheet provideBottomSheet(UiModule instance,
      MediaBottomSheetPresenter bottomSheetPresenter) {
    return h_2.e(instance.provideBottomSheet(bottomSheetPresenter));
  }

  @Override
  public BottomSheet get() {
    return provideBottomSheet(module, bottomSheetProvider.get());
  }
}
