package com.lanvonex.core.player;

import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.service.retrofit.ApiClient;
import com.lanvonex.core.util.ProgramInfoHelper;
import com.lanvonex.core.views.PlayerPresenter;
import pin.PinInputStateProvider;
import snackbar.ActivityPresenter;
import app.ui.DialogHelper;

/**
 * Writes each dependency straight into a PlayerFragment field, so those fields must stay visible
 * within this package. No method checks its argument: null is stored as given, and a repeated call
 * replaces the earlier value. Each method touches a separate field, so they can run in any order.
 */
public final class PlayerMembersInjector {
  /**
   * Static injection for the provided members of {@link PlayerFragment}.
   */
  public static void injectPlayerHostPresenter(PlayerFragment instance,
      PlayerHostPresenter playerHostPresenter) {
    // Nothing here ties injection to the fragment's lifecycle. The caller decides when these
    // assignments happen relative to the fragment's use of the fields.
    instance.playerHostPresenter = playerHostPresenter;
  }

  /**
   * Static injection for the provided members of {@link PlayerFragment}.
   */
  public static void injectAlertDialogProvider(PlayerFragment instance,
      DialogHelper alertDialogProvider) {
    instance.alertDialogProvider = alertDialogProvider;
  }

  /**
   * Static injection for the provided members of {@link PlayerFragment}.
   */
  public static void injectVariant(PlayerFragment instance, DefaultTenantConfig variant) {
    instance.variant = variant;
  }

  /**
   * Static injection for the provided members of {@link PlayerFragment}.
   */
  public static void injectWatchManager(PlayerFragment instance, ApiClient watchManager) {
    instance.watchManager = watchManager;
  }

  /**
   * Static injection for the provided members of {@link PlayerFragment}.
   */
  public static void injectEpgRepository(PlayerFragment instance, EpgRepository epgRepository) {
    instance.epgRepository = epgRepository;
  }

  /**
   * Static injection for the provided members of {@link PlayerFragment}.
   */
  public static void injectProgramInfoHelper(PlayerFragment instance,
      ProgramInfoHelper programInfoHelper) {
    instance.programInfoHelper = programInfoHelper;
  }

  /**
   * Static injection for the provided members of {@link PlayerFragment}.
   */
  public static void injectPinInputStateProvider(PlayerFragment instance,
      PinInputStateProvider pinInputStateProvider) {
    instance.pinInputStateProvider = pinInputStateProvider;
  }

  /**
   * Static injection for the provided members of {@link PlayerFragment}.
   */
  public static void injectSnackBarProvider(PlayerFragment instance,
      ActivityPresenter snackBarProvider) {
    instance.snackBarProvider = snackBarProvider;
  }

  /**
   * Static injection for the provided members of {@link PlayerFragment}.
   */
  public static void injectPlayerViewPresenter(PlayerFragment instance,
      PlayerPresenter playerViewPresenter) {
    instance.playerViewPresenter = playerViewPresenter;
  }

  /**
   * Static injection for the provided members of {@link PlayerFragment}.
   */
  public static void injectPlayerControl(PlayerFragment instance,
      PlayerControls playerControl) {
    instance.setLanvonexPlayerControl(playerControl);
  }
}
