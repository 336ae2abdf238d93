/*
 * Dagger factory for the child FragmentManager of the fragment held by a FragmentHelper. It looks
 * the manager up again on every get() and caches nothing.
 */
package di.modules;

import androidx.fragment.app.FragmentManager;

public final class ChildFragmentManagerProvider implements dagger.internal.Factory<FragmentManager> {
    private final FragmentHelper module;

    public ChildFragmentManagerProvider(FragmentHelper module) {
        this.module = module;
    }

    public static ChildFragmentManagerProvider create(FragmentHelper module) {
        return new ChildFragmentManagerProvider(module);
    }

    public static FragmentManager provideChildFragmentManager(FragmentHelper instance) {
        // AndroidX throws IllegalStateException here if the fragment has not been attached yet. A
        // null result would fail Dagger's null check.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getChildFragmentManager());
    }

    @Override
    public FragmentManager get() {
        return provideChildFragmentManager(module);
    }
}
