/*
 * Dagger factory that supplies the wrapped fragment itself as a FragmentHost. The cast in
 * FragmentHelper.getHost runs on each get(), so a fragment of the wrong type fails there with
 * ClassCastException.
 */
package di.modules;

import base.FragmentHost;

public final class HostProvider implements dagger.internal.Factory<FragmentHost> {
    private final FragmentHelper module;

    public HostProvider(FragmentHelper module) {
        this.module = module;
    }

    public static HostProvider create(FragmentHelper module) {
        return new HostProvider(module);
    }

    public static FragmentHost provideHost(FragmentHelper instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getHost());
    }

    @Override
    public FragmentHost get() {
        return provideHost(module);
    }
}
