/*
 * Dagger factory for PictureInPictureController, which takes seven dependencies: an
 * AndroidOsProvider, the PlayerControls, AppSettings, ResourceStrings, an IconProvider, an
 * IntentFactory and a Context. The constructor and create only store the providers, so building
 * this factory builds none of them. get resolves all seven, and newInstance passes them on, making
 * a new controller on each call.
 */
package com.lanvonex.core.provider;

import android.content.Context;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.AppSettings;
import com.lanvonex.core.player.PlayerControls;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.ui.ResourceStrings;

public final class PlayerProviderFactory implements Factory<PictureInPictureController> {
  private final Provider<AndroidOsProvider> utilProvider;

  private final Provider<PlayerControls> playerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<ResourceStrings> resourceStringsProvider;

  /**
   * Supplies the IconProvider the controller receives; IconProvider.createIcon requires API level
   * 26.
   */
  private final Provider<IconProvider> iconProvider;

  private final Provider<IntentFactory> intentProvider;

  private final Provider<Context> contextProvider;

  /**
   * All seven provider type arguments differ, so passing two of them in the wrong order is a
   * compile error rather than a silent swap.
   */
  public PlayerProviderFactory(Provider<AndroidOsProvider> utilProvider,
      Provider<PlayerControls> playerProvider, Provider<AppSettings> appSettingsProvider,
      Provider<ResourceStrings> resourceStringsProvider, Provider<IconProvider> iconProvider,
      Provider<IntentFactory> intentProvider, Provider<Context> contextProvider) {
    this.utilProvider = utilProvider;
    this.playerProvider = playerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.resourceStringsProvider = resourceStringsProvider;
    this.iconProvider = iconProvider;
    this.intentProvider = intentProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Equivalent to calling the constructor with the same seven providers.
   */
  public static PlayerProviderFactory create(Provider<AndroidOsProvider> utilProvider,
      Provider<PlayerControls> playerProvider, Provider<AppSettings> appSettingsProvider,
      Provider<ResourceStrings> resourceStringsProvider, Provider<IconProvider> iconProvider,
      Provider<IntentFactory> intentProvider, Provider<Context> contextProvider) {
    return new PlayerProviderFactory(utilProvider, playerProvider, appSettingsProvider, resourceStringsProvider, iconProvider, intentProvider, contextProvider);
  }

  /**
   * Despite their names, intentProvider here is an IntentFactory and contextProvider a plain
   * Context. Only the fields hold Provider wrappers. The order must match the
   * PictureInPictureController constructor.
   */
  public static PictureInPictureController newInstance(AndroidOsProvider util,
      PlayerControls player, AppSettings appSettings, ResourceStrings resourceStrings, IconProvider iconProvider, IntentFactory intentProvider, Context contextProvider) {
    return new PictureInPictureController(util, player, appSettings, resourceStrings, iconProvider, intentProvider, contextProvider);
  }

  /**
   * Resolves each of the seven providers once per call, in the same order as the constructor
   * parameters.
   */
  @Override
  public PictureInPictureController get() {
    return newInstance(utilProvider.get(), playerProvider.get(), appSettingsProvider.get(), resourceStringsProvider.get(), iconProvider.get(), intentProvider.get(), contextProvider.get());
  }
}
