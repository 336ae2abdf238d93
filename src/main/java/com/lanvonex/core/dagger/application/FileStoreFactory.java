package com.lanvonex.core.dagger.application;

import android.content.Context;

import files.FileStore;

/**
 * Each get() fetches the context from its provider and builds a new FileStore through
 * AppModule.provideFileStore.
 */
public final class FileStoreFactory implements N9.e<FileStore> {
    private final AppModule module;

    private final Ia.a_2<Context> contextProvider;

    public FileStoreFactory(AppModule module, Ia.a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static FileStoreFactory create(AppModule module, Ia.a_2<Context> contextProvider) {
        return new FileStoreFactory(module, contextProvider);
    }

    public static FileStore provideInstance(AppModule module, Context context) {
        return N9.h_2.e(module.provideFileStore(context));
    }

    @Override
    public FileStore get() {
        return provideInstance(module, contextProvider.get());
    }
}
