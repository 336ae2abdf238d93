/*
 * Drawable ids: 18 literal fields, then fields read from R.drawable at class initialization, all
 * public static and reassignable.
 */
package com.lanvonex.core;

public final class DrawableIds {
    public static int drawableA = 2131230820;
    public static int drawableB = 2131230823;
    public static int drawableC = 2131230824;
    public static int drawableD = 2131230948;
    public static int drawableE = 2131230950;
    public static int drawableF = 2131230953;
    public static int drawableG = 2131230956;
    public static int drawableH = 2131231279;
    public static int drawableI = 2131231386;
    public static int drawableJ = 2131231390;
    public static int drawableK = 2131231398;
    public static int drawableL = 2131231443;
    public static int drawableM = 2131231452;
    public static int drawableN = 2131231453;
    public static int drawableO = 2131231454;
    public static int drawableP = 2131231465;
    public static int drawableQ = 2131231466;
    public static int drawableR = 2131231477;
    public static int header = R.drawable.header;
    public static int buy_button_disabled_background = R.drawable.buy_button_disabled_background;
    public static int status_highlighted_background = R.drawable.status_highlighted_background;
    /**
     * camelCase field names map to snake_case R entries, so badgeBackgroundHighlighted reads
     * badge_background_highlighted.
     */
    public static int badgeBackgroundHighlighted = R.drawable.badge_background_highlighted;
    public static int badgeBackgroundDefault = R.drawable.badge_background_default;
    /**
     * pipPlay and pipPause read two separate drawables, one for each playback state.
     */
    public static int pipPlay = R.drawable.pip_play;
    public static int pipPause = R.drawable.pip_pause;
}
