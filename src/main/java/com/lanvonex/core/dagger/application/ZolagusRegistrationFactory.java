/*
 * Produces a Kotlin callback that fills a PaParams.Builder, obtained from
 * ZolagusTrackerModule.createPaParamsBuilder. The module receives app configuration, tenant
 * configuration, a device identifier, a user-agent provider, app settings and a ZSessionManager.
 * The callback has the registration type that ZtrackerSenderFactory's senderProvider is declared
 * with. Each get() reads all six providers and calls the module again, so every call can yield a
 * callback built from whatever those providers return at that time.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.android.coremodule.AppConfig;
import com.lanvonex.core.AppSettings;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.ztracker.zolagus.pa.PaParams;
import useragent.ZapiUserAgentProvider;
import session.ZSessionManager;

public final class ZolagusRegistrationFactory implements dagger.internal.Factory<kotlin.jvm.functions.Function1<PaParams.Builder, kotlin.Unit>> {
    private final ZolagusTrackerModule module;
    /**
     * Supplies AppConfig, the type CoreModuleFactory produces, passed first to
     * createPaParamsBuilder.
     */
    private final javax.inject.Provider<AppConfig> coreModuleProvider;
    /**
     * Supplies DefaultTenantConfig, the second argument, which BooleanProviderFactory and
     * PlayerControlsFactory also take.
     */
    private final javax.inject.Provider<DefaultTenantConfig> tenantConfigProvider;
    /**
     * Supplies the DeviceIdentifier, passed third.
     */
    private final javax.inject.Provider<DeviceIdentifier> deviceIdentifierProvider;
    /**
     * Supplies a ZapiUserAgentProvider, forwarded as the module's deviceStatus argument.
     */
    private final javax.inject.Provider<ZapiUserAgentProvider> deviceStatusProvider;
    /**
     * Supplies AppSettings, the fifth argument, also a type PlayerControlsFactory uses.
     */
    private final javax.inject.Provider<AppSettings> appSettingsProvider;
    /**
     * Supplies the ZSessionManager, passed last; ZolagusClientFactory requires the same type.
     */
    private final javax.inject.Provider<ZSessionManager> sessionManagerProvider;

    public ZolagusRegistrationFactory(ZolagusTrackerModule module,
            javax.inject.Provider<AppConfig> coreModuleProvider,
            javax.inject.Provider<DefaultTenantConfig> tenantConfigProvider,
            javax.inject.Provider<DeviceIdentifier> deviceIdentifierProvider,
            javax.inject.Provider<ZapiUserAgentProvider> deviceStatusProvider,
            javax.inject.Provider<AppSettings> appSettingsProvider,
            javax.inject.Provider<ZSessionManager> sessionManagerProvider) {
        this.module = module;
        this.coreModuleProvider = coreModuleProvider;
        this.tenantConfigProvider = tenantConfigProvider;
        this.deviceIdentifierProvider = deviceIdentifierProvider;
        this.deviceStatusProvider = deviceStatusProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static ZolagusRegistrationFactory create(ZolagusTrackerModule module,
            javax.inject.Provider<AppConfig> coreModuleProvider,
            javax.inject.Provider<DefaultTenantConfig> tenantConfigProvider,
            javax.inject.Provider<DeviceIdentifier> deviceIdentifierProvider,
            javax.inject.Provider<ZapiUserAgentProvider> deviceStatusProvider,
            javax.inject.Provider<AppSettings> appSettingsProvider,
            javax.inject.Provider<ZSessionManager> sessionManagerProvider) {
        return new ZolagusRegistrationFactory(module, coreModuleProvider, tenantConfigProvider, deviceIdentifierProvider, deviceStatusProvider, appSettingsProvider, sessionManagerProvider);
    }

    /**
     * Returns the callback exactly as the module built it, and this class never invokes it. A null
     * return makes checkNotNullFromProvides throw NullPointerException.
     */
    public static kotlin.jvm.functions.Function1<PaParams.Builder, kotlin.Unit> proxyProvideZolagusRegistration(ZolagusTrackerModule instance,
            AppConfig appConfig,
            DefaultTenantConfig defaultTenantConfig,
            DeviceIdentifier deviceIdentifier,
            ZapiUserAgentProvider deviceStatus,
            AppSettings appSettings,
            ZSessionManager zSessionManager) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPaParamsBuilder(appConfig, defaultTenantConfig, deviceIdentifier, deviceStatus, appSettings, zSessionManager));
    }

    @Override
    public kotlin.jvm.functions.Function1<PaParams.Builder, kotlin.Unit> get() {
        // Providers are read in the module's parameter order. An exception from any of them aborts
        // the call before createPaParamsBuilder runs.
        return proxyProvideZolagusRegistration(module, coreModuleProvider.get(), tenantConfigProvider.get(), deviceIdentifierProvider.get(), deviceStatusProvider.get(), appSettingsProvider.get(), sessionManagerProvider.get());
    }
}
