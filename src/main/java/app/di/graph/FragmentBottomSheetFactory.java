package app.di.graph;

import androidx.fragment.app.FragmentManager;

import com.lanvonex.mobile.components.bottomsheet.BottomSheetSelector;

import Ia.a_2;
import N9.e;
import N9.h_2;

/**
 * Factory for BottomSheetSelector. Each get() builds a new FragmentBottomSheetSelector bound to
 * whatever FragmentManager the provider returns at that moment.
 */
public final class FragmentBottomSheetFactory implements e<BottomSheetSelector> {
  private final UiModule module;

  private final a_2<FragmentManager> fragmentManagerProvider;

  public FragmentBottomSheetFactory(UiModule module,
      a_2<FragmentManager> fragmentManagerProvider) {
    this.module = module;
    this.fragmentManagerProvider = fragmentManagerProvider;
  }

  public static FragmentBottomSheetFactory create(UiModule module,
      a_2<FragmentManager> fragmentManagerProvider) {
    return new FragmentBottomSheetFactory(module, fragmentManagerProvider);
  }

  public static BottomSheetSelector provideBottomSheetSelector(UiModule instance,
      FragmentManager fragmentManager) {
    return h_2.e(instance.createBottomSheetSelector(fragmentManager));
  }

  @Override
  public BottomSheetSelector get() {
    return provideBottomSheetSelector(module, fragmentManagerProvider.get());
  }
}
