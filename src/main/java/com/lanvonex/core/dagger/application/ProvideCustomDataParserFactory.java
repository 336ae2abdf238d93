/*
 * Dagger factory that builds the CustomDataParser from a MediaInfoCustomDataDeserializer, the type
 * that ProvideCustomDataDeserializerFactory produces, through
 * MediaInfoModule.provideCustomDataParser.
 */
package com.lanvonex.core.dagger.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import customdata.MediaInfoCustomDataDeserializer;
import javax.inject.Provider;
import parsing.CustomDataParser;

public final class ProvideCustomDataParserFactory implements Factory<CustomDataParser> {
    private final MediaInfoModule module;
    private final Provider<MediaInfoCustomDataDeserializer> deserializerProvider;

    public ProvideCustomDataParserFactory(MediaInfoModule module, Provider<MediaInfoCustomDataDeserializer> deserializerProvider) {
        this.module = module;
        this.deserializerProvider = deserializerProvider;
    }

    /**
     * The parameter is named deserializer, but it is a provider, and the provider is what gets
     * stored.
     */
    public static ProvideCustomDataParserFactory create(MediaInfoModule module, Provider<MediaInfoCustomDataDeserializer> deserializer) {
        return new ProvideCustomDataParserFactory(module, deserializer);
    }

    public static CustomDataParser provideInstance(MediaInfoModule module, MediaInfoCustomDataDeserializer deserializer) {
        // A null parser from the module throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(module.provideCustomDataParser(deserializer));
    }

    @Override
    public CustomDataParser get() {
        return provideInstance(module, deserializerProvider.get());
    }
}
