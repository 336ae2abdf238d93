package com.lanvonex.core.dagger.application;

import com.lanvonex.android.coremodule.AppConfig;
import com.lanvonex.ztracker.zolagus.pa.PaConfig;
import com.lanvonex.ztracker.zolagus.pa.PaParams;
import analytics.AnalyticsSink;
import trackersink.ZtrackerSink;

/**
 * Supplies the value that createPaConfigBuilder builds from the tracker flag, the app config, the
 * registration value, the analytics sink and the tracker sink.
 */
public final class ZtrackerSenderFactory implements N9.e<Ta.l_2<PaConfig.Builder<okhttp3.w_2>, Ka.D_2>> {
    private final ZolagusTrackerModule module;
    private final Ia.a_2<Boolean> booleanProvider;
    private final Ia.a_2<AppConfig> coreModuleProvider;
    private final Ia.a_2<Ta.l_2<PaParams.Builder, Ka.D_2>> senderProvider;
    private final Ia.a_2<AnalyticsSink> analyticsSinkProvider;
    private final Ia.a_2<ZtrackerSink> ztrackerSinkProvider;

    public ZtrackerSenderFactory(ZolagusTrackerModule module,
            Ia.a_2<Boolean> booleanProvider,
            Ia.a_2<AppConfig> coreModuleProvider,
            Ia.a_2<Ta.l_2<PaParams.Builder, Ka.D_2>> senderProvider,
            Ia.a_2<AnalyticsSink> analyticsSinkProvider,
            Ia.a_2<ZtrackerSink> ztrackerSinkProvider) {
        this.module = module;
        this.booleanProvider = booleanProvider;
        this.coreModuleProvider = coreModuleProvider;
        this.senderProvider = senderProvider;
        this.analyticsSinkProvider = analyticsSinkProvider;
        this.ztrackerSinkProvider = ztrackerSinkProvider;
    }

    public static ZtrackerSenderFactory create(ZolagusTrackerModule module,
            Ia.a_2<Boolean> booleanProvider,
            Ia.a_2<AppConfig> coreModuleProvider,
            Ia.a_2<Ta.l_2<PaParams.Builder, Ka.D_2>> senderProvider,
            Ia.a_2<AnalyticsSink> analyticsSinkProvider,
            Ia.a_2<ZtrackerSink> ztrackerSinkProvider) {
        return new ZtrackerSenderFactory(module, booleanProvider, coreModuleProvider, senderProvider, analyticsSinkProvider, ztrackerSinkProvider);
    }

    /**
     * Takes the flag as a primitive, so a caller must unbox it first. The registration parameter
     * has the same type that ZolagusRegistrationFactory supplies.
     */
    public static Ta.l_2<PaConfig.Builder<okhttp3.w_2>, Ka.D_2> proxyProvideZtracker(ZolagusTrackerModule instance,
            boolean isZTrackerEnabled,
            AppConfig appConfig,
            Ta.l_2<PaParams.Builder, Ka.D_2> registration,
            AnalyticsSink analyticsSink,
            ZtrackerSink ztrackerSink) {
        return N9.h_2.e(instance.createPaConfigBuilder(isZTrackerEnabled, appConfig, registration, analyticsSink, ztrackerSink));
    }

    @Override
    public Ta.l_2<PaConfig.Builder<okhttp3.w_2>, Ka.D_2> get() {
        // booleanValue() throws NullPointerException if the flag source yields null. The flag is
        // read on every call and never stored, so each call sees whatever the source yields at
        // that moment.
        return proxyProvideZtracker(module, booleanProvider.get().booleanValue(), coreModuleProvider.get(), senderProvider.get(), analyticsSinkProvider.get(), ztrackerSinkProvider.get());
    }
}
