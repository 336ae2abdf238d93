package com.lanvonex.core.provider;

import android.content.Context;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.AppSettings;
import com.lanvonex.core.player.PlayerControls;

import Ia.a_2;
import N9.e;
import app.ui.ResourceStrings;

/**
 * Builds a new PictureInPictureController on every get(). All seven dependencies are resolved from
 * their providers at call time, and none is cached here.
 */
public final class PlayerProviderFactory implements e<PictureInPictureController> {
  private final a_2<AndroidOsProvider> utilProvider;

  private final a_2<PlayerControls> playerProvider;

  private final a_2<AppSettings> appSettingsProvider;

  private final a_2<ResourceStrings> resourceStringsProvider;

  private final a_2<IconProvider> iconProvider;

  private final a_2<IntentFactory> intentProvider;

  private final a_2<Context> contextProvider;

  public PlayerProviderFactory(a_2<AndroidOsProvider> utilProvider,
      a_2<PlayerControls> playerProvider, a_2<AppSettings> appSettingsProvider,
      a_2<ResourceStrings> resourceStringsProvider, a_2<IconProvider> iconProvider,
      a_2<IntentFactory> intentProvider, a_2<Context> contextProvider) {
    this.utilProvider = utilProvider;
    this.playerProvider = playerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.resourceStringsProvider = resourceStringsProvider;
    this.iconProvider = iconProvider;
    this.intentProvider = intentProvider;
    this.contextProvider = contextProvider;
  }

  public static PlayerProviderFactory create(a_2<AndroidOsProvider> utilProvider,
      a_2<PlayerControls> playerProvider, a_2<AppSettings> appSettingsProvider,
      a_2<ResourceStrings> resourceStringsProvider, a_2<IconProvider> iconProvider,
      a_2<IntentFactory> intentProvider, a_2<Context> contextProvider) {
    return new PlayerProviderFactory(utilProvider, playerProvider, appSettingsProvider, resourceStringsProvider, iconProvider, intentProvider, contextProvider);
  }

  /**
   * Despite their names, intentProvider here is an IntentFactory and contextProvider a plain
   * Context. Only the fields hold a_2 wrappers. The order must match the
   * PictureInPictureController constructor.
   */
  public static PictureInPictureController newInstance(AndroidOsProvider util,
      PlayerControls player, AppSettings appSettings, ResourceStrings resourceStrings, IconProvider iconProvider, IntentFactory intentProvider, Context contextProvider) {
    return new PictureInPictureController(util, player, appSettings, resourceStrings, iconProvider, intentProvider, contextProvider);
  }

  @Override
  public PictureInPictureController get() {
    // Each provider is queried once per call, in the same order as the newInstance parameters.
    return newInstance(utilProvider.get(), playerProvider.get(), appSettingsProvider.get(), resourceStringsProvider.get(), iconProvider.get(), intentProvider.get(), contextProvider.get());
  }
}
