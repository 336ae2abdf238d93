package com.lanvonex.core.component.recording;

import N9.e;

import com.lanvonex.core.AppSettings;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiService2;
import com.lanvonex.core.tracking.TrackingDispatcher;
import F8.ZapiExceptionFactory;
import p9.ZSessionManager;

/**
 * A provider that builds a new RecordingRepository on every get(). Each of the eight dependencies
 * is resolved from its provider at call time and nothing is cached, so two calls give two separate
 * instances.
 */
public final class RecordingPresenterFactory implements e<RecordingRepository> {
    private final Ia.a_2<SessionService> retrofitProvider;

    private final Ia.a_2<ZapiService2> serviceProvider;

    private final Ia.a_2<AppSettings> configProvider;

    private final Ia.a_2<RecordingDataSource> repositoryProvider;

    private final Ia.a_2<ZapiExceptionFactory> errorMapperProvider;

    private final Ia.a_2<ZSessionManager> sessionManagerProvider;

    private final Ia.a_2<TrackingDispatcher> trackerProvider;

    private final Ia.a_2<RecordedSeriesRepository> useCaseProvider;

    public RecordingPresenterFactory(
            Ia.a_2<SessionService> retrofitProvider,
            Ia.a_2<ZapiService2> serviceProvider,
            Ia.a_2<AppSettings> configProvider,
            Ia.a_2<RecordingDataSource> repositoryProvider,
            Ia.a_2<ZapiExceptionFactory> errorMapperProvider,
            Ia.a_2<ZSessionManager> sessionManagerProvider,
            Ia.a_2<TrackingDispatcher> trackerProvider,
            Ia.a_2<RecordedSeriesRepository> useCaseProvider) {
        this.retrofitProvider = retrofitProvider;
        this.serviceProvider = serviceProvider;
        this.configProvider = configProvider;
        this.repositoryProvider = repositoryProvider;
        this.errorMapperProvider = errorMapperProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.trackerProvider = trackerProvider;
        this.useCaseProvider = useCaseProvider;
    }

    /**
     * Static entry point, equivalent to calling the constructor with the same eight providers.
     */
    public static RecordingPresenterFactory create(
            Ia.a_2<SessionService> retrofitProvider,
            Ia.a_2<ZapiService2> serviceProvider,
            Ia.a_2<AppSettings> configProvider,
            Ia.a_2<RecordingDataSource> repositoryProvider,
            Ia.a_2<ZapiExceptionFactory> errorMapperProvider,
            Ia.a_2<ZSessionManager> sessionManagerProvider,
            Ia.a_2<TrackingDispatcher> trackerProvider,
            Ia.a_2<RecordedSeriesRepository> useCaseProvider) {
        return new RecordingPresenterFactory(
                retrofitProvider,
                serviceProvider,
                configProvider,
                repositoryProvider,
                errorMapperProvider,
                sessionManagerProvider,
                trackerProvider,
                useCaseProvider);
    }

    /**
     * Builds a repository directly from resolved dependencies, without any provider. The arguments
     * are passed in the same order as the RecordingRepository constructor. All eight types differ,
     * so a swapped argument does not compile.
     */
    public static RecordingRepository newInstance(
            SessionService retrofit,
            ZapiService2 service,
            AppSettings config,
            RecordingDataSource repository,
            ZapiExceptionFactory errorMapper,
            ZSessionManager sessionManager,
            TrackingDispatcher tracker,
            RecordedSeriesRepository useCase) {
        return new RecordingRepository(
                retrofit,
                service,
                config,
                repository,
                errorMapper,
                sessionManager,
                tracker,
                useCase);
    }

    /**
     * Resolves every provider anew on each call and delegates to newInstance. Any provider that
     * itself creates new objects therefore gives each repository its own instance.
     */
    @Override
    public RecordingRepository get() {
        return newInstance(
                retrofitProvider.get(),
                serviceProvider.get(),
                configProvider.get(),
                repositoryProvider.get(),
                errorMapperProvider.get(),
                sessionManagerProvider.get(),
                trackerProvider.get(),
                useCaseProvider.get());
    }
}
