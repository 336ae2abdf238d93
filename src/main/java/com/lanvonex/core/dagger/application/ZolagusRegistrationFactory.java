package com.lanvonex.core.dagger.application;

import com.lanvonex.android.coremodule.AppConfig;
import com.lanvonex.core.AppSettings;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.ztracker.zolagus.pa.PaParams;
import appstate.DeviceStatus;
import session.ZSessionManager;

/**
 * Supplies the value built by createPaParamsBuilder. Its type matches the registration parameter
 * that ZtrackerSenderFactory passes on to createPaConfigBuilder.
 */
public final class ZolagusRegistrationFactory implements N9.e<Ta.l_2<PaParams.Builder, Ka.D_2>> {
    private final ZolagusTrackerModule module;
    private final Ia.a_2<AppConfig> coreModuleProvider;
    private final Ia.a_2<DefaultTenantConfig> tenantConfigProvider;
    private final Ia.a_2<DeviceIdentifier> deviceIdentifierProvider;
    private final Ia.a_2<DeviceStatus> deviceStatusProvider;
    private final Ia.a_2<AppSettings> appSettingsProvider;
    private final Ia.a_2<ZSessionManager> sessionManagerProvider;

    public ZolagusRegistrationFactory(ZolagusTrackerModule module,
            Ia.a_2<AppConfig> coreModuleProvider,
            Ia.a_2<DefaultTenantConfig> tenantConfigProvider,
            Ia.a_2<DeviceIdentifier> deviceIdentifierProvider,
            Ia.a_2<DeviceStatus> deviceStatusProvider,
            Ia.a_2<AppSettings> appSettingsProvider,
            Ia.a_2<ZSessionManager> sessionManagerProvider) {
        this.module = module;
        this.coreModuleProvider = coreModuleProvider;
        this.tenantConfigProvider = tenantConfigProvider;
        this.deviceIdentifierProvider = deviceIdentifierProvider;
        this.deviceStatusProvider = deviceStatusProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static ZolagusRegistrationFactory create(ZolagusTrackerModule module,
            Ia.a_2<AppConfig> coreModuleProvider,
            Ia.a_2<DefaultTenantConfig> tenantConfigProvider,
            Ia.a_2<DeviceIdentifier> deviceIdentifierProvider,
            Ia.a_2<DeviceStatus> deviceStatusProvider,
            Ia.a_2<AppSettings> appSettingsProvider,
            Ia.a_2<ZSessionManager> sessionManagerProvider) {
        return new ZolagusRegistrationFactory(module, coreModuleProvider, tenantConfigProvider, deviceIdentifierProvider, deviceStatusProvider, appSettingsProvider, sessionManagerProvider);
    }

    /**
     * Six inputs in fixed order: app config, tenant config, device identifier, device status, app
     * settings and session manager. All six types differ, so a swapped argument fails to compile
     * unless one type is assignable to another.
     */
    public static Ta.l_2<PaParams.Builder, Ka.D_2> proxyProvideZolagusRegistration(ZolagusTrackerModule instance,
            AppConfig appConfig,
            DefaultTenantConfig defaultTenantConfig,
            DeviceIdentifier deviceIdentifier,
            DeviceStatus deviceStatus,
            AppSettings appSettings,
            ZSessionManager zSessionManager) {
        return N9.h_2.e(instance.createPaParamsBuilder(appConfig, defaultTenantConfig, deviceIdentifier, deviceStatus, appSettings, zSessionManager));
    }

    @Override
    public Ta.l_2<PaParams.Builder, Ka.D_2> get() {
        // Every source is asked again on each call, left to right. If one throws, the later
        // sources are not asked and createPaParamsBuilder is not called.
        return proxyProvideZolagusRegistration(module, coreModuleProvider.get(), tenantConfigProvider.get(), deviceIdentifierProvider.get(), deviceStatusProvider.get(), appSettingsProvider.get(), sessionManagerProvider.get());
    }
}
