/*
 * Dagger factory for the FragmentManager that the wrapped fragment belongs to. Each get() asks
 * FragmentHelper again and throws NullPointerException through Dagger's check when the fragment
 * has no manager.
 */
package di.modules;

import androidx.fragment.app.FragmentManager;

public final class FragmentManagerProvider implements dagger.internal.Factory<FragmentManager> {
    private final FragmentHelper module;

    public FragmentManagerProvider(FragmentHelper module) {
        this.module = module;
    }

    public static FragmentManagerProvider create(FragmentHelper module) {
        return new FragmentManagerProvider(module);
    }

    public static FragmentManager provideFragmentManager(FragmentHelper instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getFragmentManager());
    }

    @Override
    public FragmentManager get() {
        return provideFragmentManager(module);
    }
}
