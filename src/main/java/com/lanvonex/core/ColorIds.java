/*
 * Color ids gathered in one class: the first 28 fields are fixed integer literals, and the rest
 * copy values from the generated R.color class when this class initializes. Every field is public
 * static and not final, so any assignment at runtime is seen by every later reader in the process.
 */
package com.lanvonex.core;

public final class ColorIds {
    /**
     * Literal values stay as written; reassigning them here does not change anything in R.
     */
    public static int colorExtraA = 2131100450;
    public static int colorExtraB = 2131100451;
    public static int colorLowA = 2131099675;
    public static int colorLowB = 2131099679;
    public static int colorLowC = 2131099681;
    public static int colorLowD = 2131099682;
    public static int colorLowE = 2131099683;
    public static int colorLowF = 2131099695;
    public static int colorLowG = 2131099836;
    public static int colorLowH = 2131099862;
    public static int colorLowI = 2131100295;
    public static int colorLowJ = 2131100368;
    public static int colorLowK = 2131100370;
    public static int colorLowL = 2131100371;
    public static int colorLowM = 2131100373;
    public static int colorLowN = 2131100379;
    public static int colorLowO = 2131100380;
    public static int colorLowP = 2131100381;
    public static int colorLowQ = 2131100383;
    public static int colorLowR = 2131100385;
    public static int colorLowS = 2131100386;
    public static int colorLowT = 2131100403;
    public static int colorLowU = 2131100412;
    public static int colorLowV = 2131100413;
    public static int colorLowW = 2131100414;
    public static int colorLowX = 2131100415;
    public static int colorLowY = 2131100431;
    public static int colorLowZ = 2131100432;
    /**
     * From here on, values are read from R.color, so they follow the generated resource ids.
     */
    public static int channelSelectedBackground = R.color.channelSelectedBackground;
    public static int channelDefaultBackground = R.color.channelDefaultBackground;
    public static int loginToolbarBackground = R.color.loginToolbarBackground;
    public static int toolbarIcon = R.color.toolbarIcon;
    public static int forgotPasswordToolbarBackground = R.color.forgotPasswordToolbarBackground;
    public static int webViewBackground = R.color.webViewBackground;
    public static int guideBackground = R.color.guideBackground;
    public static int actionHighlight = R.color.actionHighlight;
    public static int actionCancel = R.color.actionCancel;
    /**
     * The e2_ prefix belongs to the R entry, not to the field name, so a resource search needs the
     * prefixed name.
     */
    public static int recordingButtonActive = R.color.e2_recordingButtonActive;
    public static int recordingButtonInactive = R.color.e2_recordingButtonInactive;
    public static int streamItemColor = R.color.e2_streamItemColor;
    /**
     * Fields from here use snake_case names that match their R entries exactly.
     */
    public static int buy_button_disabled_text = R.color.buy_button_disabled_text;
    public static int status_highlighted_text = R.color.status_highlighted_text;
    public static int status_text = R.color.status_text;
    public static int status_alert = R.color.status_alert;
    public static int status_purchased = R.color.status_purchased;
    public static int badgeTextHighlighted = R.color.badgeTextHighlighted;
    public static int badgeTextDefault = R.color.badgeTextDefault;
    public static int accent = R.color.accent;
}
