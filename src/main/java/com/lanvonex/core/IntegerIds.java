/*
 * Despite the class name, the R-backed fields here read from R.bool, and the seven literal fields
 * sit between two groups of R.bool fields. All are public static and reassignable.
 */
package com.lanvonex.core;

public final class IntegerIds {
    public static int disableBitrateEstimation = R.bool.disableBitrateEstimation;
    public static int tallSponsoredHeader = R.bool.tallSponsoredHeader;
    public static int integerA = 2131034114;
    public static int integerB = 2131034115;
    public static int integerC = 2131034121;
    public static int integerD = 2131034123;
    public static int integerE = 2131034124;
    public static int integerF = 2131034125;
    public static int integerG = 2131034126;
    public static int useEmailMode = R.bool.useEmailMode;
    public static int showErrorsInline = R.bool.showErrorsInline;
    public static int isTablet = R.bool.isTablet;
    public static int landscapeAd = R.bool.landscapeAd;
    public static int portraitAd = R.bool.portraitAd;
    public static int showMiniDetails = R.bool.showMiniDetails;
}
