// Stand-in for the Cast SDK's CastMediaControlIntent (the Cast framework needs Google Play
// services, which this host lacks): the MediaRouter control category of a cast receiver app.
package com.google.android.gms.cast;

public final class CastMediaControlIntent {
    private CastMediaControlIntent() { }

    /** Cast routes carry this category, followed by "/" and the receiver app id. */
    public static String categoryForCast(String applicationId) {
        return "com.google.android.gms.cast.CATEGORY_CAST/" + applicationId;
    }
}
