/*
 * Two literal layout ids plus two fields read from R at class initialization, all public static
 * and reassignable.
 */
package com.lanvonex.core;

public final class LayoutIds {
    public static int layoutA = 2131427343;
    public static int layoutB = 2131427396;
    public static int fragment_vod_movie_details = R.layout.fragment_vod_movie_details;
    public static int videoControllerLayout = R.drawable.e2_video_controller_background;
}
