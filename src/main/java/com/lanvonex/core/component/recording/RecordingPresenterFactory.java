/*
 * Dagger factory that builds a RecordingRepository from eight injected providers. create wraps the
 * providers, get resolves every provider on each call and hands the values in a fixed order to
 * newInstance, which calls the RecordingRepository constructor. newInstance can also be called
 * directly with ready values, so tests and generated code build the repository the same way.
 */
package com.lanvonex.core.component.recording;

import dagger.internal.Factory;

import com.lanvonex.core.AppSettings;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiService2;
import com.lanvonex.core.tracking.TrackingDispatcher;
import zapi.ZapiExceptionFactory;
import session.ZSessionManager;

/**
 * Although named for the presenter, it produces RecordingRepository instances.
 */
public final class RecordingPresenterFactory implements Factory<RecordingRepository> {
    private final javax.inject.Provider<SessionService> retrofitProvider;

    private final javax.inject.Provider<ZapiService2> serviceProvider;

    private final javax.inject.Provider<AppSettings> configProvider;

    private final javax.inject.Provider<RecordingDataSource> repositoryProvider;

    private final javax.inject.Provider<ZapiExceptionFactory> errorMapperProvider;

    private final javax.inject.Provider<ZSessionManager> sessionManagerProvider;

    private final javax.inject.Provider<TrackingDispatcher> trackerProvider;

    private final javax.inject.Provider<RecordedSeriesRepository> useCaseProvider;

    public RecordingPresenterFactory(
            javax.inject.Provider<SessionService> retrofitProvider,
            javax.inject.Provider<ZapiService2> serviceProvider,
            javax.inject.Provider<AppSettings> configProvider,
            javax.inject.Provider<RecordingDataSource> repositoryProvider,
            javax.inject.Provider<ZapiExceptionFactory> errorMapperProvider,
            javax.inject.Provider<ZSessionManager> sessionManagerProvider,
            javax.inject.Provider<TrackingDispatcher> trackerProvider,
            javax.inject.Provider<RecordedSeriesRepository> useCaseProvider) {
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
     * Static entry point that only stores the providers; nothing is resolved until get is called.
     */
    public static RecordingPresenterFactory create(
            javax.inject.Provider<SessionService> retrofitProvider,
            javax.inject.Provider<ZapiService2> serviceProvider,
            javax.inject.Provider<AppSettings> configProvider,
            javax.inject.Provider<RecordingDataSource> repositoryProvider,
            javax.inject.Provider<ZapiExceptionFactory> errorMapperProvider,
            javax.inject.Provider<ZSessionManager> sessionManagerProvider,
            javax.inject.Provider<TrackingDispatcher> trackerProvider,
            javax.inject.Provider<RecordedSeriesRepository> useCaseProvider) {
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
     * The argument order must match the RecordingRepository constructor, since all values pass
     * through positionally.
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
     * Each call resolves all eight providers again and builds a new repository, so two calls
     * return two separate instances.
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
