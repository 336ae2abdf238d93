/*
 * Creates the tracker by handing a Context, a PaConfig builder callback and a ZSessionManager to
 * ZolagusTrackerModule.createLorsaRexTracker. All three inputs come from their providers each time
 * get() runs, and nothing is retained. Repeated calls therefore rebuild the tracker unless the
 * module itself returns a shared one.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import com.lanvonex.ztracker.zolagus.pa.PaConfig;
import session.ZSessionManager;
import com.lanvonex.ztracker.zolagus.pa.LorsaRexTracker;

/**
 * Supplies ZolagusTracker from createLorsaRexTracker. Its builder input has the same type that
 * ZtrackerSenderFactory supplies, and it also takes a ZSessionManager, which
 * ZolagusRegistrationFactory takes as well.
 */
public final class ZolagusClientFactory implements dagger.internal.Factory<LorsaRexTracker> {
    private final ZolagusTrackerModule module;
    private final javax.inject.Provider<Context> contextProvider;
    /**
     * Provider of a Kotlin callback that takes a PaConfig.Builder parameterised by the OkHttp
     * Interceptor type and returns Unit. This class never calls the callback; it only forwards it
     * to createLorsaRexTracker.
     */
    private final javax.inject.Provider<kotlin.jvm.functions.Function1<PaConfig.Builder<okhttp3.Interceptor>, kotlin.Unit>> ztrackerProvider;
    private final javax.inject.Provider<ZSessionManager> sessionManagerProvider;

    public ZolagusClientFactory(ZolagusTrackerModule module,
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<kotlin.jvm.functions.Function1<PaConfig.Builder<okhttp3.Interceptor>, kotlin.Unit>> ztrackerProvider,
            javax.inject.Provider<ZSessionManager> sessionManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.ztrackerProvider = ztrackerProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static ZolagusClientFactory create(ZolagusTrackerModule module,
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<kotlin.jvm.functions.Function1<PaConfig.Builder<okhttp3.Interceptor>, kotlin.Unit>> ztrackerProvider,
            javax.inject.Provider<ZSessionManager> sessionManagerProvider) {
        return new ZolagusClientFactory(module, contextProvider, ztrackerProvider, sessionManagerProvider);
    }

    /**
     * Arguments reach createLorsaRexTracker in the order context, builder callback, session
     * manager. A null tracker makes checkNotNullFromProvides throw NullPointerException.
     */
    public static LorsaRexTracker proxyProvideZolagusClient(ZolagusTrackerModule instance,
            Context context,
            kotlin.jvm.functions.Function1<PaConfig.Builder<okhttp3.Interceptor>, kotlin.Unit> ztrackerBuilder,
            ZSessionManager zSessionManager) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createLorsaRexTracker(context, ztrackerBuilder, zSessionManager));
    }

    @Override
    public LorsaRexTracker get() {
        // Each provider is queried once per call, left to right. The ZSessionManager here is the
        // same object ZolagusRegistrationFactory received only if its provider returns one shared
        // instance.
        return proxyProvideZolagusClient(module, contextProvider.get(), ztrackerProvider.get(), sessionManagerProvider.get());
    }
}
