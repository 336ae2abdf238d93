/*
 * Supplies ContentIdFactory from MediaInfoModule.provideContentIdFactory, which takes no inputs.
 * Each get() calls the module again, and a null result raises NullPointerException.
 */
package com.lanvonex.core.dagger.application;

import factories.ContentIdFactory;

public final class ProviderFactory2 implements dagger.internal.Factory<ContentIdFactory> {
    private final MediaInfoModule module;

    public ProviderFactory2(MediaInfoModule module) {
        this.module = module;
    }

    public static ProviderFactory2 create(MediaInfoModule module) {
        return new ProviderFactory2(module);
    }

    /**
     * Static form for callers holding only the module instance.
     */
    public static ContentIdFactory proxyProvideProvider(MediaInfoModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideContentIdFactory());
    }

    @Override
    public ContentIdFactory get() {
        return proxyProvideProvider(module);
    }
}
