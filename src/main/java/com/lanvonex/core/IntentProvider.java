package com.lanvonex.core;

/**
 * Names of the screens that fragment factories create, used as their fragment tags.
 */
public final class IntentProvider {
    public static final String GUIDE_WEB = "guide_web";
    public static final String GUIDE_OVERLAY = "guide_overlay";

    private IntentProvider() {
    }
}
