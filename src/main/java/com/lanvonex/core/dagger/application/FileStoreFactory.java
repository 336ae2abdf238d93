/*
 * Supplies a FileStore through AppModule.provideFileStore, using the context from its provider and
 * rejecting a null result.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;

import files.FileStore;

public final class FileStoreFactory implements dagger.internal.Factory<FileStore> {
    private final AppModule module;

    private final javax.inject.Provider<Context> contextProvider;

    public FileStoreFactory(AppModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static FileStoreFactory create(AppModule module, javax.inject.Provider<Context> contextProvider) {
        return new FileStoreFactory(module, contextProvider);
    }

    public static FileStore provideInstance(AppModule module, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFileStore(context));
    }

    @Override
    public FileStore get() {
        // Nothing is cached: provideFileStore constructs a new FileStore, so each get() returns a
        // distinct instance.
        return provideInstance(module, contextProvider.get());
    }
}
