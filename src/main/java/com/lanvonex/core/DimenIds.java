/*
 * Dimension ids: 25 fixed literal fields followed by fields read from R.dimen at class
 * initialization. All are public static and non-final, so any assignment is seen by every later
 * reader.
 */
package com.lanvonex.core;

public final class DimenIds {
    public static int dimenA = 2131165426;
    public static int dimenB = 2131165427;
    public static int dimenC = 2131165428;
    public static int dimenD = 2131165437;
    public static int dimenE = 2131165473;
    public static int dimenF = 2131165477;
    public static int dimenG = 2131165518;
    public static int dimenH = 2131165679;
    public static int dimenI = 2131165680;
    public static int dimenJ = 2131165682;
    public static int dimenK = 2131165732;
    public static int dimenL = 2131165737;
    public static int dimenM = 2131165742;
    public static int dimenN = 2131165744;
    public static int dimenO = 2131166105;
    public static int dimenP = 2131166106;
    public static int dimenQ = 2131166111;
    public static int dimenR = 2131166115;
    public static int dimenS = 2131166116;
    public static int dimenT = 2131166128;
    public static int dimenU = 2131166181;
    public static int dimenV = 2131166187;
    public static int dimenW = 2131166190;
    public static int dimenX = 2131166201;
    public static int dimenY = 2131166202;
    /**
     * Field names do not always match R names: marqueeHeight reads R.dimen.marquee_height, and the
     * two player fields read e2_-prefixed entries.
     */
    public static int toolbarPaddingStart = R.dimen.toolbarPaddingStart;
    public static int playerControlButtonMargin = R.dimen.e2_playerControlButtonMargin;
    public static int playerControlButtonPadding = R.dimen.e2_playerControlButtonPadding;
    public static int status_horizontal_padding = R.dimen.status_horizontal_padding;
    public static int marqueeHeight = R.dimen.marquee_height;
    public static int carouselItemSpacing = R.dimen.carousel_item_spacing;
    public static int seriesPosterHeight = R.dimen.series_poster_height;
}
