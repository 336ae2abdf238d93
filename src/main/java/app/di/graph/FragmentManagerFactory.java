package app.di.graph;

import androidx.fragment.app.FragmentManager;

import N9.e;
import N9.h_2;

/**
 * Exposes ActivityModule.getFragmentManager. FragmentBottomSheetFactory takes a FragmentManager of
 * this type to build its selectors.
 */
public final class FragmentManagerFactory implements e<FragmentManager> {
  private final ActivityModule module;

  public FragmentManagerFactory(ActivityModule module) {
    this.module = module;
  }

  public static FragmentManagerFactory create(ActivityModule module) {
    return new FragmentManagerFactory(module);
  }

  public static FragmentManager provideFragmentManager(ActivityModule instance) {
    return h_2.e(instance.getFragmentManager());
  }

  @Override
  public FragmentManager get() {
    return provideFragmentManager(module);
  }
}
