/*
 * Builds the Kotlin callback that configures a PaConfig.Builder for OkHttp interceptors, using
 * ZolagusTrackerModule.createPaConfigBuilder. The module receives an enabled flag, an AppConfig, a
 * PaParams registration callback, an AnalyticsSink and a ZTrackerLogger. The flag and the
 * registration callback have the types BooleanProviderFactory and ZolagusRegistrationFactory
 * produce, and the result is the type ZolagusClientFactory consumes. By type, these factories link
 * configuration inputs to the tracker.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.android.coremodule.AppConfig;
import com.lanvonex.ztracker.zolagus.pa.PaConfig;
import com.lanvonex.ztracker.zolagus.pa.PaParams;
import analytics.AnalyticsSink;
import trackerlogging.ZTrackerLogger;

public final class ZtrackerSenderFactory implements dagger.internal.Factory<kotlin.jvm.functions.Function1<PaConfig.Builder<okhttp3.Interceptor>, kotlin.Unit>> {
    private final ZolagusTrackerModule module;
    /**
     * Boxed Boolean source. get() unboxes it with booleanValue(), so a null from this provider
     * throws NullPointerException before the module is called.
     */
    private final javax.inject.Provider<Boolean> booleanProvider;
    /**
     * Supplies AppConfig, the type CoreModuleFactory produces, passed second.
     */
    private final javax.inject.Provider<AppConfig> coreModuleProvider;
    /**
     * Supplies the PaParams registration callback, forwarded unchanged as the registration
     * argument.
     */
    private final javax.inject.Provider<kotlin.jvm.functions.Function1<PaParams.Builder, kotlin.Unit>> senderProvider;
    private final javax.inject.Provider<AnalyticsSink> analyticsSinkProvider;
    /**
     * Supplies the ZTrackerLogger, passed last as ztrackerSink.
     */
    private final javax.inject.Provider<ZTrackerLogger> ztrackerSinkProvider;

    public ZtrackerSenderFactory(ZolagusTrackerModule module,
            javax.inject.Provider<Boolean> booleanProvider,
            javax.inject.Provider<AppConfig> coreModuleProvider,
            javax.inject.Provider<kotlin.jvm.functions.Function1<PaParams.Builder, kotlin.Unit>> senderProvider,
            javax.inject.Provider<AnalyticsSink> analyticsSinkProvider,
            javax.inject.Provider<ZTrackerLogger> ztrackerSinkProvider) {
        this.module = module;
        this.booleanProvider = booleanProvider;
        this.coreModuleProvider = coreModuleProvider;
        this.senderProvider = senderProvider;
        this.analyticsSinkProvider = analyticsSinkProvider;
        this.ztrackerSinkProvider = ztrackerSinkProvider;
    }

    public static ZtrackerSenderFactory create(ZolagusTrackerModule module,
            javax.inject.Provider<Boolean> booleanProvider,
            javax.inject.Provider<AppConfig> coreModuleProvider,
            javax.inject.Provider<kotlin.jvm.functions.Function1<PaParams.Builder, kotlin.Unit>> senderProvider,
            javax.inject.Provider<AnalyticsSink> analyticsSinkProvider,
            javax.inject.Provider<ZTrackerLogger> ztrackerSinkProvider) {
        return new ZtrackerSenderFactory(module, booleanProvider, coreModuleProvider, senderProvider, analyticsSinkProvider, ztrackerSinkProvider);
    }

    /**
     * Takes the flag already unboxed and hands it to the module together with the registration
     * callback. A null result triggers NullPointerException from checkNotNullFromProvides.
     */
    public static kotlin.jvm.functions.Function1<PaConfig.Builder<okhttp3.Interceptor>, kotlin.Unit> proxyProvideZtracker(ZolagusTrackerModule instance,
            boolean isZTrackerEnabled,
            AppConfig appConfig,
            kotlin.jvm.functions.Function1<PaParams.Builder, kotlin.Unit> registration,
            AnalyticsSink analyticsSink,
            ZTrackerLogger ztrackerSink) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPaConfigBuilder(isZTrackerEnabled, appConfig, registration, analyticsSink, ztrackerSink));
    }

    @Override
    public kotlin.jvm.functions.Function1<PaConfig.Builder<okhttp3.Interceptor>, kotlin.Unit> get() {
        // Argument order fixes lookup order: the Boolean provider is read and unboxed first, then
        // AppConfig, the registration callback, the sink and the logger.
        return proxyProvideZtracker(module, booleanProvider.get().booleanValue(), coreModuleProvider.get(), senderProvider.get(), analyticsSinkProvider.get(), ztrackerSinkProvider.get());
    }
}
