/*
 * Dagger factory for MediaInfoCustomDataFactory that forwards to
 * MediaInfoModule.provideMediaInfoCustomDataFactory, which takes no arguments.
 */
package com.lanvonex.core.dagger.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import factories.MediaInfoCustomDataFactory;

public final class ProvideMediaInfoCustomDataFactoryFactory implements Factory<MediaInfoCustomDataFactory> {

    /**
     * The module instance is fixed at construction and shared by every get() call.
     */
    private final MediaInfoModule module;

    public ProvideMediaInfoCustomDataFactoryFactory(MediaInfoModule module) {
        this.module = module;
    }

    public static ProvideMediaInfoCustomDataFactoryFactory create(MediaInfoModule module) {
        return new ProvideMediaInfoCustomDataFactoryFactory(module);
    }

    public static MediaInfoCustomDataFactory provideInstance(MediaInfoModule module) {
        // checkNotNullFromProvides rejects a null result with NullPointerException, so consumers
        // never receive a null binding.
        return Preconditions.checkNotNullFromProvides(module.provideMediaInfoCustomDataFactory());
    }

    @Override
    public MediaInfoCustomDataFactory get() {
        return provideInstance(module);
    }
}
