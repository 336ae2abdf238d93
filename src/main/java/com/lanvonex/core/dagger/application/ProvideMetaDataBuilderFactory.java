/*
 * Dagger factory for the MediaMetadataBuilder binding. It has no dependencies of its own and
 * forwards to MediaInfoModule.provideMetaDataBuilder on every get(), throwing NullPointerException
 * if that returns null.
 */
package com.lanvonex.core.dagger.application;

import cast.mediainfo.MediaMetadataBuilder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMetaDataBuilderFactory implements Factory<MediaMetadataBuilder> {

    private final MediaInfoModule module;

    public ProvideMetaDataBuilderFactory(MediaInfoModule module) {
        this.module = module;
    }

    public static ProvideMetaDataBuilderFactory create(MediaInfoModule module) {
        return new ProvideMetaDataBuilderFactory(module);
    }

    public static MediaMetadataBuilder provideInstance(MediaInfoModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideMetaDataBuilder());
    }

    @Override
    public MediaMetadataBuilder get() {
        return provideInstance(module);
    }
}
