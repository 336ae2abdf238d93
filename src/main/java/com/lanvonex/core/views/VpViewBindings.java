/*
 * Static setters that write VpView's package-private player and deviceIdentifier fields with no
 * checks. Both must be set before the view is attached, because attach and pause use them
 * directly.
 */
package com.lanvonex.core.views;

import com.lanvonex.core.component.player.PlayerInfoPresenter;
import com.lanvonex.core.model.DeviceIdentifier;

public final class VpViewBindings {

    public static void setDeviceIdentifier(VpView view, DeviceIdentifier deviceIdentifier) {
        view.deviceIdentifier = deviceIdentifier;
    }

    public static void setPlayer(VpView view, PlayerInfoPresenter player) {
        view.player = player;
    }

}
