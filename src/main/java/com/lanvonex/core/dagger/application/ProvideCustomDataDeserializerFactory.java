/*
 * Dagger factory that produces a MediaInfoCustomDataDeserializer by passing the Gson binding to
 * MediaInfoModule.provideMediaInfoCustomDataDeserializer.
 */
package com.lanvonex.core.dagger.application;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import customdata.MediaInfoCustomDataDeserializer;
import javax.inject.Provider;

public final class ProvideCustomDataDeserializerFactory implements Factory<MediaInfoCustomDataDeserializer> {
    private final MediaInfoModule module;
    private final Provider<Gson> gsonProvider;

    public ProvideCustomDataDeserializerFactory(MediaInfoModule module, Provider<Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    public static ProvideCustomDataDeserializerFactory create(MediaInfoModule module, Provider<Gson> gsonProvider) {
        return new ProvideCustomDataDeserializerFactory(module, gsonProvider);
    }

    /**
     * checkNotNullFromProvides throws NullPointerException if the module returns null, so a
     * missing deserializer fails at injection rather than at first use.
     */
    public static MediaInfoCustomDataDeserializer provideInstance(MediaInfoModule module, Gson gson) {
        return Preconditions.checkNotNullFromProvides(module.provideMediaInfoCustomDataDeserializer(gson));
    }

    @Override
    public MediaInfoCustomDataDeserializer get() {
        // Gson is fetched from its provider on every call, before the module method runs.
        return provideInstance(module, gsonProvider.get());
    }
}
