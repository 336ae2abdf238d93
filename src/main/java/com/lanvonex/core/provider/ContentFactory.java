package com.lanvonex.core.provider;

/**
 * Each get() builds a new ChannelCursorMapper, resolving both providers at that moment; no
 * instance is shared between calls.
 */
public final class ContentFactory implements dagger.internal.Factory<ChannelCursorMapper> {
    private final javax.inject.Provider<S6.a_2> contentProvider;
    private final javax.inject.Provider<j6.a_2.b_2> listenerProvider;

    public ContentFactory(javax.inject.Provider<S6.a_2> contentProvider, javax.inject.Provider<j6.a_2.b_2> listenerProvider) {
        this.contentProvider = contentProvider;
        this.listenerProvider = listenerProvider;
    }

    public static ContentFactory create(javax.inject.Provider<S6.a_2> contentProvider, javax.inject.Provider<j6.a_2.b_2> listenerProvider) {
        return new ContentFactory(contentProvider, listenerProvider);
    }

    public static ChannelCursorMapper newInstance(S6.a_2 gsonHelper, j6.a_2.b_2 listener) {
        return new ChannelCursorMapper(gsonHelper, listener);
    }

    @Override
    public ChannelCursorMapper get() {
        return newInstance(this.contentProvider.get(), this.listenerProvider.get());
    }
}
