/*
 * Supplies the FragmentManager that ActivityModule.getFragmentManager returns, asking the module
 * anew on each get() and throwing NullPointerException through checkNotNullFromProvides when it
 * returns null; no state is held beyond the module reference.
 */
package app.di.graph;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentManagerFactory implements Factory<FragmentManager> {
  private final ActivityModule module;

  public FragmentManagerFactory(ActivityModule module) {
    this.module = module;
  }

  public static FragmentManagerFactory create(ActivityModule module) {
    return new FragmentManagerFactory(module);
  }

  public static FragmentManager provideFragmentManager(ActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getFragmentManager());
  }

  @Override
  public FragmentManager get() {
    return provideFragmentManager(module);
  }
}
