/*
 * Supplies a PlayerTelemetryListener to Dagger through AppModule.provideTelemetry, which returns
 * NoOpTelemetryListener when the playback SDK flag is on and TelemetryReporterImpl otherwise. The
 * factory stores the module and ten providers. get() resolves all ten and forwards them, and
 * provideInstance rejects a null result with NullPointerException. Nothing is cached, so each
 * get() obtains a new listener from the module.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;

import app.ui.TimeProvider;
import connectivity.CacheWarmer;
import session.ZSessionManager;

import com.lanvonex.android.coremodule.WorkManagerProvider;
import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.player.PlaybackSdkPlayerFeatureFlag;
import com.lanvonex.core.player.telemetry.PlayerTelemetryListener;
import com.lanvonex.core.provider.VersionProvider;

public final class TelemetryFactory implements dagger.internal.Factory<PlayerTelemetryListener> {
    private final AppModule module;

    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<VersionProvider> versionProvider;

    private final javax.inject.Provider<AndroidOsProvider> androidOsProvider;

    private final javax.inject.Provider<DeviceIdentifier> deviceIdentifierProvider;

    private final javax.inject.Provider<DefaultTenantConfig> tenantConfigProvider;

    private final javax.inject.Provider<TimeProvider> timeProvider;

    private final javax.inject.Provider<WorkManagerProvider> workManagerProvider;

    private final javax.inject.Provider<ZSessionManager> zSessionManagerProvider;

    private final javax.inject.Provider<CacheWarmer> cacheWarmerProvider;

  /**
   * The flag provider comes last, matching the position of the flag in provideTelemetry's
   * parameters; its value decides between the no-op and the real reporter.
   */
  private final javax.inject.Provider<PlaybackSdkPlayerFeatureFlag> featureFlagProvider;

  /**
   * The constructor only stores references; no provider is called until get(), so creating the
   * factory triggers no dependency creation.
   */
  public TelemetryFactory(
      AppModule module,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<VersionProvider> versionProvider,
      javax.inject.Provider<AndroidOsProvider> androidOsProvider,
      javax.inject.Provider<DeviceIdentifier> deviceIdentifierProvider,
      javax.inject.Provider<DefaultTenantConfig> tenantConfigProvider,
      javax.inject.Provider<TimeProvider> timeProvider,
      javax.inject.Provider<WorkManagerProvider> workManagerProvider,
      javax.inject.Provider<ZSessionManager> zSessionManagerProvider,
      javax.inject.Provider<CacheWarmer> cacheWarmerProvider,
      javax.inject.Provider<PlaybackSdkPlayerFeatureFlag> featureFlagProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.versionProvider = versionProvider;
    this.androidOsProvider = androidOsProvider;
    this.deviceIdentifierProvider = deviceIdentifierProvider;
    this.tenantConfigProvider = tenantConfigProvider;
    this.timeProvider = timeProvider;
    this.workManagerProvider = workManagerProvider;
    this.zSessionManagerProvider = zSessionManagerProvider;
    this.cacheWarmerProvider = cacheWarmerProvider;
    this.featureFlagProvider = featureFlagProvider;
  }

  /**
   * Equivalent to calling the constructor; the argument order mirrors provideTelemetry's
   * parameters, with the module first.
   */
  public static TelemetryFactory create(
      AppModule module,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<VersionProvider> versionProvider,
      javax.inject.Provider<AndroidOsProvider> androidOsProvider,
      javax.inject.Provider<DeviceIdentifier> deviceIdentifierProvider,
      javax.inject.Provider<DefaultTenantConfig> tenantConfigProvider,
      javax.inject.Provider<TimeProvider> timeProvider,
      javax.inject.Provider<WorkManagerProvider> workManagerProvider,
      javax.inject.Provider<ZSessionManager> zSessionManagerProvider,
      javax.inject.Provider<CacheWarmer> cacheWarmerProvider,
      javax.inject.Provider<PlaybackSdkPlayerFeatureFlag> featureFlagProvider) {
    return new TelemetryFactory(
        module,
        contextProvider,
        versionProvider,
        androidOsProvider,
        deviceIdentifierProvider,
        tenantConfigProvider,
        timeProvider,
        workManagerProvider,
        zSessionManagerProvider,
        cacheWarmerProvider,
        featureFlagProvider);
  }

  /**
   * Usable without a factory instance when the caller already holds the values; the flag goes last
   * because provideTelemetry takes it last.
   */
  public static PlayerTelemetryListener provideInstance(
      AppModule module,
      Context context,
      VersionProvider versionProvider,
      AndroidOsProvider androidOsProvider,
      DeviceIdentifier deviceIdentifier,
      DefaultTenantConfig tenantConfig,
      TimeProvider timeProvider,
      WorkManagerProvider workManagerProvider,
      ZSessionManager zSessionManager,
      CacheWarmer cacheWarmer,
      PlaybackSdkPlayerFeatureFlag featureFlag) {
    // A null from provideTelemetry becomes a NullPointerException here rather than reaching the
    // player.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        module.provideTelemetry(
            context,
            versionProvider,
            androidOsProvider,
            deviceIdentifier,
            tenantConfig,
            timeProvider,
            workManagerProvider,
            zSessionManager,
            cacheWarmer, featureFlag));
  }

  @Override
  public PlayerTelemetryListener get() {
    // Java evaluates all ten provider calls before provideTelemetry runs. So even when the flag is
    // on and the no-op listener is returned, the context, session manager, cache warmer and the
    // rest are still resolved. For example, a true flag still triggers ten get() calls, and nine
    // of the values are then discarded.
    return provideInstance(
        module,
        contextProvider.get(),
        versionProvider.get(),
        androidOsProvider.get(),
        deviceIdentifierProvider.get(),
        tenantConfigProvider.get(),
        timeProvider.get(),
        workManagerProvider.get(),
        zSessionManagerProvider.get(),
        cacheWarmerProvider.get(),
        featureFlagProvider.get());
  }
}
