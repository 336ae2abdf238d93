/*
 * Dagger wiring for the aggregate progress-update use case. The constructor stores seven
 * Providers; get() resolves each one and hands the results to newInstance, which passes them
 * unchanged to the PlayableProgressUpdateUseCase constructor. create() is a static route to the
 * same constructor, adding no checks.
 */
package com.lanvonex.core.component.progress.usecase;

import javax.inject.Provider;

/**
 * Builds the combined PlayableProgressUpdateUseCase. In this package, each part is built by a
 * separate factory: recording by ProgressStatusUseCaseFactory, local recording by
 * DorvaZaUseCaseFactory, VOD movie by VodProgressUseCaseFactory, VOD episode by
 * VodStatusUseCaseFactory, replay by ProgressSyncUseCaseFactory, timeshift by
 * EpgProgressUseCaseFactory and live pause by ProgressUseCaseFactory.
 */
public final class ProgressUseCasesFactory implements dagger.internal.Factory<PlayableProgressUpdateUseCase> {
    /**
     * Field order matches the parameter order of the constructor, create() and newInstance; each
     * slot has its own type, so a misordered argument list fails to compile instead of wiring the
     * wrong use case.
     */
    private final Provider<RecordingProgressUpdateUseCase> recordingProgressUpdateUseCaseProvider;
    private final Provider<LocalRecordingProgressUpdateUseCase> localRecordingUpdateUseCaseProvider;
    private final Provider<VodMovieProgressUpdateUseCase> vodMovieUpdateUseCaseProvider;
    private final Provider<VodEpisodeProgressUpdateUseCase> vodEpisodeUpdateUseCaseProvider;
    private final Provider<ReplayProgressUpdateUseCase> replayUpdateUseCaseProvider;
    private final Provider<TimeshiftProgressUpdateUseCase> timeshiftProgressUpdateUseCaseProvider;
    private final Provider<LivePauseProgressUpdateUseCase> livePauseProgressUpdateUseCaseProvider;

    public ProgressUseCasesFactory(
            Provider<RecordingProgressUpdateUseCase> recordingProgressUpdateUseCaseProvider,
            Provider<LocalRecordingProgressUpdateUseCase> localRecordingUpdateUseCaseProvider,
            Provider<VodMovieProgressUpdateUseCase> vodMovieUpdateUseCaseProvider,
            Provider<VodEpisodeProgressUpdateUseCase> vodEpisodeUpdateUseCaseProvider,
            Provider<ReplayProgressUpdateUseCase> replayUpdateUseCaseProvider,
            Provider<TimeshiftProgressUpdateUseCase> timeshiftProgressUpdateUseCaseProvider,
            Provider<LivePauseProgressUpdateUseCase> livePauseProgressUpdateUseCaseProvider
    ) {
        this.recordingProgressUpdateUseCaseProvider = recordingProgressUpdateUseCaseProvider;
        this.localRecordingUpdateUseCaseProvider = localRecordingUpdateUseCaseProvider;
        this.vodMovieUpdateUseCaseProvider = vodMovieUpdateUseCaseProvider;
        this.vodEpisodeUpdateUseCaseProvider = vodEpisodeUpdateUseCaseProvider;
        this.replayUpdateUseCaseProvider = replayUpdateUseCaseProvider;
        this.timeshiftProgressUpdateUseCaseProvider = timeshiftProgressUpdateUseCaseProvider;
        this.livePauseProgressUpdateUseCaseProvider = livePauseProgressUpdateUseCaseProvider;
    }

    @Override
    public PlayableProgressUpdateUseCase get() {
        // All seven providers are resolved on every get(), recording first and live pause last; if
        // any provider throws, the aggregate is never built.
        return newInstance(
                this.recordingProgressUpdateUseCaseProvider.get(),
                this.localRecordingUpdateUseCaseProvider.get(),
                this.vodMovieUpdateUseCaseProvider.get(),
                this.vodEpisodeUpdateUseCaseProvider.get(),
                this.replayUpdateUseCaseProvider.get(),
                this.timeshiftProgressUpdateUseCaseProvider.get(),
                this.livePauseProgressUpdateUseCaseProvider.get());
    }

    /**
     * Equivalent to calling the constructor; null providers are stored as given and fail only
     * later in get().
     */
    public static ProgressUseCasesFactory create(
            Provider<RecordingProgressUpdateUseCase> recordingProgressUpdateUseCaseProvider,
            Provider<LocalRecordingProgressUpdateUseCase> localRecordingUpdateUseCaseProvider,
            Provider<VodMovieProgressUpdateUseCase> vodMovieUpdateUseCaseProvider,
            Provider<VodEpisodeProgressUpdateUseCase> vodEpisodeUpdateUseCaseProvider,
            Provider<ReplayProgressUpdateUseCase> replayUpdateUseCaseProvider,
            Provider<TimeshiftProgressUpdateUseCase> timeshiftProgressUpdateUseCaseProvider,
            Provider<LivePauseProgressUpdateUseCase> livePauseProgressUpdateUseCaseProvider
    ) {
        return new ProgressUseCasesFactory(
                recordingProgressUpdateUseCaseProvider, localRecordingUpdateUseCaseProvider, vodMovieUpdateUseCaseProvider,
                vodEpisodeUpdateUseCaseProvider, replayUpdateUseCaseProvider, timeshiftProgressUpdateUseCaseProvider,
                livePauseProgressUpdateUseCaseProvider
        );
    }

    /**
     * Takes use cases that are already built, so no Provider is involved; within this class get()
     * is the one path that resolves providers before reaching here.
     */
    public static PlayableProgressUpdateUseCase newInstance(
            RecordingProgressUpdateUseCase recordingProgressUpdateUseCase, LocalRecordingProgressUpdateUseCase localRecordingUpdateUseCase,
            VodMovieProgressUpdateUseCase vodMovieUpdateUseCase, VodEpisodeProgressUpdateUseCase vodEpisodeUpdateUseCase,
            ReplayProgressUpdateUseCase replayUpdateUseCase, TimeshiftProgressUpdateUseCase timeshiftProgressUpdateUseCase,
            LivePauseProgressUpdateUseCase livePauseProgressUpdateUseCase
    ) {
        return new PlayableProgressUpdateUseCase(
                recordingProgressUpdateUseCase, localRecordingUpdateUseCase, vodMovieUpdateUseCase, vodEpisodeUpdateUseCase, replayUpdateUseCase,
                timeshiftProgressUpdateUseCase, livePauseProgressUpdateUseCase
        );
    }
}
