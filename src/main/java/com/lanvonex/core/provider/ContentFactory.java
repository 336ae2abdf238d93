/*
 * Dagger factory that builds a ChannelCursorMapper from a GsonFactory and a ChannelDataFactory.
 * get resolves both providers on every call and passes them to newInstance, so each call creates a
 * new mapper. The static create accepts providers, while newInstance accepts ready instances.
 */
package com.lanvonex.core.provider;

import channel.ChannelData.ChannelDataFactory;
import json.GsonFactory;

public final class ContentFactory implements dagger.internal.Factory<ChannelCursorMapper> {
    /**
     * Supplies the GsonFactory passed as the mapper's first constructor argument.
     */
    private final javax.inject.Provider<GsonFactory> contentProvider;
    /**
     * Supplies the ChannelDataFactory passed as the mapper's second constructor argument.
     */
    private final javax.inject.Provider<ChannelDataFactory> listenerProvider;

    public ContentFactory(javax.inject.Provider<GsonFactory> contentProvider, javax.inject.Provider<ChannelDataFactory> listenerProvider) {
        this.contentProvider = contentProvider;
        this.listenerProvider = listenerProvider;
    }

    public static ContentFactory create(javax.inject.Provider<GsonFactory> contentProvider, javax.inject.Provider<ChannelDataFactory> listenerProvider) {
        return new ContentFactory(contentProvider, listenerProvider);
    }

    public static ChannelCursorMapper newInstance(GsonFactory gsonHelper, ChannelDataFactory listener) {
        return new ChannelCursorMapper(gsonHelper, listener);
    }

    @Override
    public ChannelCursorMapper get() {
        return newInstance(this.contentProvider.get(), this.listenerProvider.get());
    }
}
