package com.lanvonex.core;

/**
 * Build-time switches of this build.
 */
public final class BuildConfig {
    /** Streams are played over HTTPS where the device allows it. */
    public static final boolean FORCE_HTTP_ONLY_STREAMS = false;

    private BuildConfig() {
    }
}
