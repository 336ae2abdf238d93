/*
 * Integer ids of the app's plural resources, copied from R into mutable static fields.
 */
package com.lanvonex.core;

/**
 * Ids of the app's plurals, read from R.
 */
public final class PluralIds {
    /**
     * The upper- and lower-case names (DAYS and days) are separate resources with their own ids.
     */
    public static int DAYS = R.plurals.DAYS;
    public static int HOURS = R.plurals.HOURS;
    public static int MINUTES = R.plurals.MINUTES;
    public static int days = R.plurals.days;
    public static int hours = R.plurals.hours;
    public static int recording_expires_in_days = R.plurals.recording_expires_in_days;
    public static int recording_expires_in_hours = R.plurals.recording_expires_in_hours;
    public static int vod_rent_message = R.plurals.vod_rent_message;
    public static int vod_rent_message_fallback = R.plurals.vod_rent_message_fallback;
}
