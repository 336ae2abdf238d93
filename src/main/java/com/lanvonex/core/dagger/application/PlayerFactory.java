/*
 * Supplies the PlaybackSdkPlayerFeatureFlag, which ApplicationModule3.providePlayerState derives
 * from the tenant config and the analytics sink. The flag type produced here is the input
 * PlayerRepositoryFactory consumes to obtain a TrackSelector2.
 */
package com.lanvonex.core.dagger.application;

import analytics.AnalyticsSink;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.player.PlaybackSdkPlayerFeatureFlag;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PlayerFactory implements Factory<PlaybackSdkPlayerFeatureFlag> {
  private final ApplicationModule3 component;

  private final Provider<DefaultTenantConfig> config;

  private final Provider<AnalyticsSink> settings;

  public PlayerFactory(ApplicationModule3 component, Provider<DefaultTenantConfig> config,
      Provider<AnalyticsSink> settings) {
    this.component = component;
    this.config = config;
    this.settings = settings;
  }

  /**
   * Resolves both providers on each call. Nothing is cached here.
   */
  @Override
  public PlaybackSdkPlayerFeatureFlag get() {
    return providePlayerState(component, config.get(), settings.get());
  }

  public static PlayerFactory create(ApplicationModule3 component,
      Provider<DefaultTenantConfig> config, Provider<AnalyticsSink> settings) {
    return new PlayerFactory(component, config, settings);
  }

  /**
   * Passes the config, then the sink, to the module. Throws NullPointerException if the flag is
   * null.
   */
  public static PlaybackSdkPlayerFeatureFlag providePlayerState(ApplicationModule3 instance,
      DefaultTenantConfig config, AnalyticsSink settings) {
    return Preconditions.checkNotNullFromProvides(instance.providePlayerState(config, settings));
  }
}
