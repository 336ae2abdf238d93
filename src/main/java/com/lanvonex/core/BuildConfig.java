package com.lanvonex.core;

/**
 * Build-time switches of this build.
 */
public final class BuildConfig {
    /** Streams are played over HTTPS where the device allows it. */
    public static final boolean FORCE_HTTP_ONLY_STREAMS = false;

    /** The app's id at the backend, part of its API host; the default app has none. */
    public static final String APP_ID = "";

    /** The tenant variant of this build, as the trackers report it. */
    public static final String VARIANT_ID = "1";

    /** The tenant this build is made for. */
    public static final String TENANT_ID = "0001";

    /** The secret signed requests are hashed with; this build has none (signing is a tenant option). */
    public static final String SIGNING_SECRET = "";

    private BuildConfig() {
    }
}
