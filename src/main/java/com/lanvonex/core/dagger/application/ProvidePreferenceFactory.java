/*
 * Creates AppSettings through ApplicationModule3.provideCoreSettings from SharedPreferences, a
 * DeviceIdProvider and an AnalyticsSink. get() resolves the three providers in that order and
 * passes the values to the static provide, which forwards them and rejects a null result.
 */
package com.lanvonex.core.dagger.application;

import android.content.SharedPreferences;

import com.lanvonex.core.AppSettings;

import analytics.AnalyticsSink;
import device.identity.DeviceIdProvider;

public final class ProvidePreferenceFactory implements dagger.internal.Factory<AppSettings> {
    private final ApplicationModule3 module;
    private final javax.inject.Provider<SharedPreferences> preferences;
    /**
     * Supplies the DeviceIdProvider, the second argument of provideCoreSettings.
     */
    private final javax.inject.Provider<DeviceIdProvider> crypto;
    /**
     * Supplies the AnalyticsSink, the third argument.
     */
    private final javax.inject.Provider<AnalyticsSink> appConfig;

    public ProvidePreferenceFactory(
            ApplicationModule3 module,
            javax.inject.Provider<SharedPreferences> preferences,
            javax.inject.Provider<DeviceIdProvider> crypto,
            javax.inject.Provider<AnalyticsSink> appConfig
    ) {
        super();
        this.module=module;
        this.preferences=preferences;
        this.crypto=crypto;
        this.appConfig=appConfig;
    }

    @Override
    public AppSettings get() {
        // This class keeps no reference to a built AppSettings, so any reuse across calls must
        // come from how this factory is wrapped.
        return provide(module, preferences.get(), crypto.get(), appConfig.get());
    }

    public static ProvidePreferenceFactory create(
            ApplicationModule3 module,
            javax.inject.Provider<SharedPreferences> preferences,
            javax.inject.Provider<DeviceIdProvider> crypto,
            javax.inject.Provider<AnalyticsSink> appConfig
    ) {
        return new ProvidePreferenceFactory(module, preferences, crypto, appConfig);
    }

    public static AppSettings provide(
            ApplicationModule3 instance,
            SharedPreferences preferences,
            DeviceIdProvider crypto,
            AnalyticsSink appConfig
    ) {
        // A null from provideCoreSettings raises NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCoreSettings(preferences, crypto, appConfig));
    }
}
