/*
 * Extends PlayerOverlay with the window, key-dispatch, system UI and control-reset hooks that
 * MobileVideoControllerView implements.
 */
package com.lanvonex.mobile.components.mediaplayer;

import android.annotation.TargetApi;
import android.view.KeyEvent;

import com.lanvonex.core.views.PlayerOverlay;

public interface VideoControllerOverlay extends PlayerOverlay {

    void keepScreenOn();

    void clearKeepScreenOn();

    /**
     * In MobileVideoControllerView this runs the default view key dispatch and skips the
     * presenter.
     */
    boolean onKeyEvent(KeyEvent event);

    /**
     * TargetApi only affects lint, so MobileVideoControllerView still checks the version at
     * runtime.
     */
    @TargetApi(19)
    void setLowProfileUi();

    void applyFullscreenFlags();

    void showErrorDialog();

    void onReady();

    void showControls();

    void resetPlayerControls();

    void resetControls();
}
