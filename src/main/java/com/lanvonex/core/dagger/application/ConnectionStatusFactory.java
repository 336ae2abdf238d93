/*
 * Supplies a ConnectionStatusSource on each get() by resolving a ResultInterceptor and passing it
 * to the ApplicationModule3's provideConnectionStatusSource. It fails with NullPointerException if
 * the module returns null.
 */
package com.lanvonex.core.dagger.application;

import interceptor.ResultInterceptor;
import com.lanvonex.core.service.connectionstatus.ConnectionStatusSource;

public final class ConnectionStatusFactory implements dagger.internal.Factory<ConnectionStatusSource> {
    private final ApplicationModule3 module;
    /**
     * Resolved inside get(), not at construction, so the interceptor is only requested once a
     * ConnectionStatusSource is requested.
     */
    private final javax.inject.Provider<ResultInterceptor> resultInterceptor;

    public ConnectionStatusFactory(ApplicationModule3 module2, javax.inject.Provider<ResultInterceptor> resultInterceptor2) {
        this.module = module2;
        this.resultInterceptor = resultInterceptor2;
    }

    public static ConnectionStatusFactory create(ApplicationModule3 module2, javax.inject.Provider<ResultInterceptor> resultInterceptor2) {
        return new ConnectionStatusFactory(module2, resultInterceptor2);
    }

    public static ConnectionStatusSource provideConnectionStatus(ApplicationModule3 module2, ResultInterceptor resultInterceptor2) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.provideConnectionStatusSource(resultInterceptor2));
    }

    @Override
    public ConnectionStatusSource get() {
        return provideConnectionStatus(this.module, this.resultInterceptor.get());
    }
}
