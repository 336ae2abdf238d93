package com.lanvonex.core.dagger.application;

import android.content.Context;
import com.lanvonex.ztracker.zolagus.pa.PaConfig;
import session.ZSessionManager;
import zolagus.ZolagusTracker;

/**
 * Supplies ZolagusTracker from createLorsaRexTracker. Its builder input has the same type that
 * ZtrackerSenderFactory supplies, and it also takes a ZSessionManager, which
 * ZolagusRegistrationFactory takes as well.
 */
public final class ZolagusClientFactory implements N9.e<ZolagusTracker> {
    private final ZolagusTrackerModule module;
    private final Ia.a_2<Context> contextProvider;
    private final Ia.a_2<Ta.l_2<PaConfig.Builder<okhttp3.w_2>, Ka.D_2>> ztrackerProvider;
    private final Ia.a_2<ZSessionManager> sessionManagerProvider;

    public ZolagusClientFactory(ZolagusTrackerModule module,
            Ia.a_2<Context> contextProvider,
            Ia.a_2<Ta.l_2<PaConfig.Builder<okhttp3.w_2>, Ka.D_2>> ztrackerProvider,
            Ia.a_2<ZSessionManager> sessionManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.ztrackerProvider = ztrackerProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static ZolagusClientFactory create(ZolagusTrackerModule module,
            Ia.a_2<Context> contextProvider,
            Ia.a_2<Ta.l_2<PaConfig.Builder<okhttp3.w_2>, Ka.D_2>> ztrackerProvider,
            Ia.a_2<ZSessionManager> sessionManagerProvider) {
        return new ZolagusClientFactory(module, contextProvider, ztrackerProvider, sessionManagerProvider);
    }

    public static ZolagusTracker proxyProvideZolagusClient(ZolagusTrackerModule instance,
            Context context,
            Ta.l_2<PaConfig.Builder<okhttp3.w_2>, Ka.D_2> ztrackerBuilder,
            ZSessionManager zSessionManager) {
        // Context, builder and session manager are passed in that order. Each get() fetches all
        // three again and calls the module again, so nothing here makes the tracker shared.
        return N9.h_2.e(instance.createLorsaRexTracker(context, ztrackerBuilder, zSessionManager));
    }

    @Override
    public ZolagusTracker get() {
        return proxyProvideZolagusClient(module, contextProvider.get(), ztrackerProvider.get(), sessionManagerProvider.get());
    }
}
