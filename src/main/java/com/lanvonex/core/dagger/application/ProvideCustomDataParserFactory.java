package com.lanvonex.core.dagger.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import deserializer.CustomDataDeserializer;
import javax.inject.Provider;
import parser.CustomDataParser;

/**
 * Delegates to MediaInfoModule.provideCustomDataParser, with a deserializer resolved anew on each
 * get().
 */
public final class ProvideCustomDataParserFactory implements Factory<CustomDataParser> {
    private final MediaInfoModule module;
    private final Provider<CustomDataDeserializer> deserializerProvider;

    public ProvideCustomDataParserFactory(MediaInfoModule module, Provider<CustomDataDeserializer> deserializerProvider) {
        this.module = module;
        this.deserializerProvider = deserializerProvider;
    }

    public static ProvideCustomDataParserFactory create(MediaInfoModule module, Provider<CustomDataDeserializer> deserializer) {
        return new ProvideCustomDataParserFactory(module, deserializer);
    }

    public static CustomDataParser provideInstance(MediaInfoModule module, CustomDataDeserializer deserializer) {
        // checkNotNullFromProvides turns a null from the module method into an immediate
        // NullPointerException, so null never reaches consumers.
        return Preconditions.checkNotNullFromProvides(module.provideCustomDataParser(deserializer));
    }

    @Override
    public CustomDataParser get() {
        return provideInstance(module, deserializerProvider.get());
    }
}
