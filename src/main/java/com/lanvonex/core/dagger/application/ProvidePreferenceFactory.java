package com.lanvonex.core.dagger.application;

import android.content.SharedPreferences;

import com.lanvonex.core.AppSettings;

import analytics.AnalyticsSink;
import device.identity.DeviceIdProvider;

/**
 * Supplies AppSettings from ApplicationModule3.provideCoreSettings. The field crypto holds a
 * DeviceIdProvider and appConfig holds an AnalyticsSink, so the names do not match the types.
 */
public final class ProvidePreferenceFactory implements N9.e<AppSettings> {
    private final ApplicationModule3 module;
    private final Ia.a_2<SharedPreferences> preferences;
    private final Ia.a_2<DeviceIdProvider> crypto;
    private final Ia.a_2<AnalyticsSink> appConfig;

    public ProvidePreferenceFactory(
            ApplicationModule3 module,
            Ia.a_2<SharedPreferences> preferences,
            Ia.a_2<DeviceIdProvider> crypto,
            Ia.a_2<AnalyticsSink> appConfig
    ) {
        super();
        this.module=module;
        this.preferences=preferences;
        this.crypto=crypto;
        this.appConfig=appConfig;
    }

    @Override
    public AppSettings get() {
        // SharedPreferences, then the DeviceIdProvider, then the AnalyticsSink are resolved in
        // that order on every call.
        return provide(module, preferences.get(), crypto.get(), appConfig.get());
    }

    public static ProvidePreferenceFactory create(
            ApplicationModule3 module,
            Ia.a_2<SharedPreferences> preferences,
            Ia.a_2<DeviceIdProvider> crypto,
            Ia.a_2<AnalyticsSink> appConfig
    ) {
        return new ProvidePreferenceFactory(module, preferences, crypto, appConfig);
    }

    public static AppSettings provide(
            ApplicationModule3 instance,
            SharedPreferences preferences,
            DeviceIdProvider crypto,
            AnalyticsSink appConfig
    ) {
        return N9.h_2.e(instance.provideCoreSettings(preferences, crypto, appConfig));
    }
}
