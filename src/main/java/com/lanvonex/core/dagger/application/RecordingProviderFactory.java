/*
 * Turns an Android ContentResolver into a RecordingDataSource through
 * ApplicationModule3.provideRecordingResolver.
 */
package com.lanvonex.core.dagger.application;

import android.content.ContentResolver;

import com.lanvonex.core.component.recording.RecordingDataSource;

public final class RecordingProviderFactory implements dagger.internal.Factory<RecordingDataSource> {
    private final ApplicationModule3 module;
    /**
     * The ContentResolver is resolved once per get() call, and this class never stores a resolved
     * instance.
     */
    private final javax.inject.Provider<ContentResolver> contentResolverProvider;

    public RecordingProviderFactory(ApplicationModule3 applicationModule, javax.inject.Provider<ContentResolver> contentResolverProvider) {
        this.module = applicationModule;
        this.contentResolverProvider = contentResolverProvider;
    }

    public static RecordingProviderFactory create(ApplicationModule3 applicationModule, javax.inject.Provider<ContentResolver> contentResolverProvider) {
        return new RecordingProviderFactory(applicationModule, contentResolverProvider);
    }

    /**
     * The ContentResolver is passed through unchanged, and the module builds the data source from
     * it. A null data source ends in a NullPointerException.
     */
    public static RecordingDataSource provideRecordingProvider(ApplicationModule3 applicationModule, ContentResolver contentResolver) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.provideRecordingResolver(contentResolver));
    }

    @Override
    public RecordingDataSource get() {
        return provideRecordingProvider(this.module, this.contentResolverProvider.get());
    }
}
