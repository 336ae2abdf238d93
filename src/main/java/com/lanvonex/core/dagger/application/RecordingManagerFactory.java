/*
 * Builds a RecordingStateMapper by passing a ZSessionManager, a ProgramInfoHelper, a
 * LocalRecordingStatusResolver and a RecordedSeriesRepository to
 * ApplicationModule3.provideRecordingRepository. The repository argument has the type
 * RecordingComponentFactory supplies, so a get() here may first run that factory. Every call
 * resolves all four providers and delegates to the static provideRecordingManager, which throws
 * NullPointerException when the module returns null.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.component.recording.RecordedSeriesRepository;
import com.lanvonex.core.component.recording.RecordingStateMapper;
import com.lanvonex.core.lpvr.localrecording.LocalRecordingStatusResolver;
import com.lanvonex.core.util.ProgramInfoHelper;
import session.ZSessionManager;

public final class RecordingManagerFactory implements dagger.internal.Factory<RecordingStateMapper> {
    private final ApplicationModule3 module;
    /**
     * providerProvider yields the ZSessionManager and utilProvider the ProgramInfoHelper.
     */
    private final javax.inject.Provider<ZSessionManager> providerProvider;
    private final javax.inject.Provider<ProgramInfoHelper> utilProvider;
    private final javax.inject.Provider<LocalRecordingStatusResolver> localRecordingProvider;
    /**
     * Supplies the RecordedSeriesRepository, which comes last in every argument list here.
     */
    private final javax.inject.Provider<RecordedSeriesRepository> recordingProvider;

    public RecordingManagerFactory(ApplicationModule3 applicationModule, javax.inject.Provider<ZSessionManager> providerProvider, javax.inject.Provider<ProgramInfoHelper> utilProvider, javax.inject.Provider<LocalRecordingStatusResolver> localRecordingProvider, javax.inject.Provider<RecordedSeriesRepository> recordingProvider) {
        this.module = applicationModule;
        this.providerProvider = providerProvider;
        this.utilProvider = utilProvider;
        this.localRecordingProvider = localRecordingProvider;
        this.recordingProvider = recordingProvider;
    }

    public static RecordingManagerFactory create(ApplicationModule3 applicationModule, javax.inject.Provider<ZSessionManager> providerProvider, javax.inject.Provider<ProgramInfoHelper> utilProvider, javax.inject.Provider<LocalRecordingStatusResolver> localRecordingProvider, javax.inject.Provider<RecordedSeriesRepository> recordingProvider) {
        return new RecordingManagerFactory(applicationModule, providerProvider, utilProvider, localRecordingProvider, recordingProvider);
    }

    /**
     * Because this method is static, a caller that already holds all four objects can skip the
     * providers. Its argument order matches the module method exactly.
     */
    public static RecordingStateMapper provideRecordingManager(ApplicationModule3 applicationModule, ZSessionManager zSessionManager, ProgramInfoHelper programInfoHelper, LocalRecordingStatusResolver localRecordingStatusResolver, RecordedSeriesRepository recordedSeriesRepository) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.provideRecordingRepository(zSessionManager, programInfoHelper, localRecordingStatusResolver, recordedSeriesRepository));
    }

    @Override
    public RecordingStateMapper get() {
        // The session manager is resolved first and the series repository last. An exception from
        // an earlier provider stops the later ones from being queried.
        return provideRecordingManager(this.module, this.providerProvider.get(), this.utilProvider.get(), this.localRecordingProvider.get(), this.recordingProvider.get());
    }
}
