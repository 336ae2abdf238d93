/*
 * Dagger factory that builds a RecordingInfoRepository from a SessionService provider; each get()
 * asks the provider once and passes the result to the constructor.
 */
package com.lanvonex.core.component.recording;

import com.lanvonex.core.service.retrofit.SessionService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RecordingRepository_Factory implements Factory<RecordingInfoRepository> {
    private final Provider<SessionService> serviceProvider;

    public RecordingRepository_Factory(Provider<SessionService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public static RecordingRepository_Factory create(Provider<SessionService> serviceProvider) {
        return new RecordingRepository_Factory(serviceProvider);
    }

    /**
     * Calls the constructor directly, so unlike the module-backed factories there is no null check
     * on the result.
     */
    public static RecordingInfoRepository provideInstance(SessionService service) {
        return new RecordingInfoRepository(service);
    }

    @Override
    public RecordingInfoRepository get() {
        return provideInstance(serviceProvider.get());
    }
}
