/*
 * Supplies a RecordedSeriesRepository straight from ApplicationModule3.provideRecordingStore,
 * which takes no arguments.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.component.recording.RecordedSeriesRepository;

public final class RecordingComponentFactory implements dagger.internal.Factory<RecordedSeriesRepository> {
    private final ApplicationModule3 module;

    public RecordingComponentFactory(ApplicationModule3 applicationModule) {
        this.module = applicationModule;
    }

    public static RecordingComponentFactory create(ApplicationModule3 applicationModule) {
        return new RecordingComponentFactory(applicationModule);
    }

    /**
     * Each get() calls the module again, and a null result throws NullPointerException.
     * RecordingManagerFactory's provideRecordingManager takes a RecordedSeriesRepository, the type
     * produced here.
     */
    public static RecordedSeriesRepository provideRecordingComponent(ApplicationModule3 applicationModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.provideRecordingStore());
    }

    @Override
    public RecordedSeriesRepository get() {
        return provideRecordingComponent(this.module);
    }
}
