/*
 * Builds the BottomSheetSelector binding: get() takes a FragmentManager from
 * fragmentManagerProvider and calls UiModule.createBottomSheetSelector, which pairs it with a
 * newly created BottomSheetDisplay inside a new FragmentBottomSheetSelector. Each get() therefore
 * makes a new selector and a new display, and the selector is tied to whatever FragmentManager the
 * provider returned at that moment.
 */
package app.di.graph;

import androidx.fragment.app.FragmentManager;

import com.lanvonex.mobile.components.bottomsheet.BottomSheetSelector;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentBottomSheetFactory implements Factory<BottomSheetSelector> {
  private final UiModule module;

  private final Provider<FragmentManager> fragmentManagerProvider;

  public FragmentBottomSheetFactory(UiModule module,
      Provider<FragmentManager> fragmentManagerProvider) {
    this.module = module;
    this.fragmentManagerProvider = fragmentManagerProvider;
  }

  public static FragmentBottomSheetFactory create(UiModule module,
      Provider<FragmentManager> fragmentManagerProvider) {
    return new FragmentBottomSheetFactory(module, fragmentManagerProvider);
  }

  public static BottomSheetSelector provideBottomSheetSelector(UiModule instance,
      FragmentManager fragmentManager) {
    return Preconditions.checkNotNullFromProvides(instance.createBottomSheetSelector(fragmentManager));
  }

  @Override
  public BottomSheetSelector get() {
    return provideBottomSheetSelector(module, fragmentManagerProvider.get());
  }
}
