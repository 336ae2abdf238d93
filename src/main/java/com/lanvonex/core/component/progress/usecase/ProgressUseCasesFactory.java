package com.lanvonex.core.component.progress.usecase;

import Ia.a_2;

/**
 * Builds the combined PlayableProgressUpdateUseCase. In this package, each part is built by a
 * separate factory: recording by ProgressStatusUseCaseFactory, local recording by
 * DorvaZaUseCaseFactory, VOD movie by VodProgressUseCaseFactory, VOD episode by
 * VodStatusUseCaseFactory, replay by ProgressSyncUseCaseFactory, timeshift by
 * EpgProgressUseCaseFactory and live pause by ProgressUseCaseFactory.
 */
public final class ProgressUseCasesFactory implements N9.e<PlayableProgressUpdateUseCase> {
    private final a_2<RecordingProgressUpdateUseCase> recordingProgressUpdateUseCaseProvider;
    private final a_2<LocalRecordingProgressUpdateUseCase> localRecordingUpdateUseCaseProvider;
    private final a_2<VodMovieProgressUpdateUseCase> vodMovieUpdateUseCaseProvider;
    private final a_2<VodEpisodeProgressUpdateUseCase> vodEpisodeUpdateUseCaseProvider;
    private final a_2<ReplayProgressUpdateUseCase> replayUpdateUseCaseProvider;
    private final a_2<TimeshiftProgressUpdateUseCase> timeshiftProgressUpdateUseCaseProvider;
    private final a_2<LivePauseProgressUpdateUseCase> livePauseProgressUpdateUseCaseProvider;

    public ProgressUseCasesFactory(
            a_2<RecordingProgressUpdateUseCase> recordingProgressUpdateUseCaseProvider,
            a_2<LocalRecordingProgressUpdateUseCase> localRecordingUpdateUseCaseProvider,
            a_2<VodMovieProgressUpdateUseCase> vodMovieUpdateUseCaseProvider,
            a_2<VodEpisodeProgressUpdateUseCase> vodEpisodeUpdateUseCaseProvider,
            a_2<ReplayProgressUpdateUseCase> replayUpdateUseCaseProvider,
            a_2<TimeshiftProgressUpdateUseCase> timeshiftProgressUpdateUseCaseProvider,
            a_2<LivePauseProgressUpdateUseCase> livePauseProgressUpdateUseCaseProvider
    ) {
        this.recordingProgressUpdateUseCaseProvider = recordingProgressUpdateUseCaseProvider;
        this.localRecordingUpdateUseCaseProvider = localRecordingUpdateUseCaseProvider;
        this.vodMovieUpdateUseCaseProvider = vodMovieUpdateUseCaseProvider;
        this.vodEpisodeUpdateUseCaseProvider = vodEpisodeUpdateUseCaseProvider;
        this.replayUpdateUseCaseProvider = replayUpdateUseCaseProvider;
        this.timeshiftProgressUpdateUseCaseProvider = timeshiftProgressUpdateUseCaseProvider;
        this.livePauseProgressUpdateUseCaseProvider = livePauseProgressUpdateUseCaseProvider;
    }

    /**
     * All seven parts are fetched on every call, even if a given playable uses only one. If those
     * factories are reached, each call therefore builds seven new use cases as well.
     */
    @Override
    public PlayableProgressUpdateUseCase get() {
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
     * Stores the holders only; no part is fetched here. Parameters follow the same order as the
     * constructor.
     */
    public static ProgressUseCasesFactory create(
            a_2<RecordingProgressUpdateUseCase> recordingProgressUpdateUseCaseProvider,
            a_2<LocalRecordingProgressUpdateUseCase> localRecordingUpdateUseCaseProvider,
            a_2<VodMovieProgressUpdateUseCase> vodMovieUpdateUseCaseProvider,
            a_2<VodEpisodeProgressUpdateUseCase> vodEpisodeUpdateUseCaseProvider,
            a_2<ReplayProgressUpdateUseCase> replayUpdateUseCaseProvider,
            a_2<TimeshiftProgressUpdateUseCase> timeshiftProgressUpdateUseCaseProvider,
            a_2<LivePauseProgressUpdateUseCase> livePauseProgressUpdateUseCaseProvider
    ) {
        return new ProgressUseCasesFactory(
                recordingProgressUpdateUseCaseProvider, localRecordingUpdateUseCaseProvider, vodMovieUpdateUseCaseProvider,
                vodEpisodeUpdateUseCaseProvider, replayUpdateUseCaseProvider, timeshiftProgressUpdateUseCaseProvider,
                livePauseProgressUpdateUseCaseProvider
        );
    }

    /**
     * The order is fixed: recording, local recording, VOD movie, VOD episode, replay, timeshift,
     * live pause. It must match the PlayableProgressUpdateUseCase constructor when either side
     * changes.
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
