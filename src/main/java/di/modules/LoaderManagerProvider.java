/*
 * Dagger factory for the wrapped fragment's LoaderManager. Like the other FragmentHelper
 * factories, it keeps only the helper and calls through on every get(), so no LoaderManager is
 * cached here.
 */
package di.modules;

import androidx.loader.app.LoaderManager;

public final class LoaderManagerProvider implements dagger.internal.Factory<LoaderManager> {
    private final FragmentHelper module;

    public LoaderManagerProvider(FragmentHelper module) {
        this.module = module;
    }

    public static LoaderManagerProvider create(FragmentHelper module) {
        return new LoaderManagerProvider(module);
    }

    /**
     * Static so callers that already hold a FragmentHelper can use it without a factory instance.
     */
    public static LoaderManager provideLoaderManager(FragmentHelper instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getLoaderManager());
    }

    @Override
    public LoaderManager get() {
        return provideLoaderManager(module);
    }
}
