package com.lanvonex.core.dagger.application;

import com.lanvonex.core.component.recording.RecordedSeriesRepository;
import com.lanvonex.core.component.recording.RecordingStateMapper;
import com.lanvonex.core.lpvr.localrecording.LocalRecordingStatusResolver;
import com.lanvonex.core.util.ProgramInfoHelper;
import session.ZSessionManager;

/**
 * Builds the RecordingStateMapper via provideRecordingRepository. It needs a
 * RecordedSeriesRepository, the type RecordingComponentFactory supplies.
 */
public final class RecordingManagerFactory implements N9.e<RecordingStateMapper> {
    private final ApplicationModule3 module;
    private final Ia.a_2<ZSessionManager> providerProvider;
    private final Ia.a_2<ProgramInfoHelper> utilProvider;
    private final Ia.a_2<LocalRecordingStatusResolver> localRecordingProvider;
    private final Ia.a_2<RecordedSeriesRepository> recordingProvider;

    public RecordingManagerFactory(ApplicationModule3 applicationModule, Ia.a_2<ZSessionManager> providerProvider, Ia.a_2<ProgramInfoHelper> utilProvider, Ia.a_2<LocalRecordingStatusResolver> localRecordingProvider, Ia.a_2<RecordedSeriesRepository> recordingProvider) {
        this.module = applicationModule;
        this.providerProvider = providerProvider;
        this.utilProvider = utilProvider;
        this.localRecordingProvider = localRecordingProvider;
        this.recordingProvider = recordingProvider;
    }

    public static RecordingManagerFactory create(ApplicationModule3 applicationModule, Ia.a_2<ZSessionManager> providerProvider, Ia.a_2<ProgramInfoHelper> utilProvider, Ia.a_2<LocalRecordingStatusResolver> localRecordingProvider, Ia.a_2<RecordedSeriesRepository> recordingProvider) {
        return new RecordingManagerFactory(applicationModule, providerProvider, utilProvider, localRecordingProvider, recordingProvider);
    }

    public static RecordingStateMapper provideRecordingManager(ApplicationModule3 applicationModule, ZSessionManager zSessionManager, ProgramInfoHelper programInfoHelper, LocalRecordingStatusResolver localRecordingStatusResolver, RecordedSeriesRepository recordedSeriesRepository) {
        return N9.h_2.e(applicationModule.provideRecordingRepository(zSessionManager, programInfoHelper, localRecordingStatusResolver, recordedSeriesRepository));
    }

    @Override
    public RecordingStateMapper get() {
        // Providers are read in argument order: session manager, program info helper, local
        // recording resolver, then recorded series repository. An exception from one skips the
        // later reads and the module call.
        return provideRecordingManager(this.module, this.providerProvider.get(), this.utilProvider.get(), this.localRecordingProvider.get(), this.recordingProvider.get());
    }
}
