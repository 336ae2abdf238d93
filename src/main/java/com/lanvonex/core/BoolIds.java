package com.lanvonex.core;

/**
 * Ids of the app's boolean resources, read from R.
 */
public final class BoolIds {
    public static int isTablet = R.bool.is_tablet;
    public static int landscapeAdsEnabled = R.bool.landscapeAdsEnabled;
    public static int disablePlayerGestures = R.bool.disable_player_gestures;
}
