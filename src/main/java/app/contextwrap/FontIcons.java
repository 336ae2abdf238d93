/*
 * Collects, as static int fields, the R.string ids of the icon glyphs for the add, checkmark,
 * favourite, recording-state and series-recording-state buttons; each field copies its id from R
 * when the class is first loaded.
 */
package app.contextwrap;

import com.lanvonex.core.R;

/**
 * Ids of the icon glyph strings of the recording and favourite buttons, read from R.
 */
public final class FontIcons {
    /**
     * These fields are not final, so an assignment from any code replaces the id for every later
     * reader of that field.
     */
    public static int icon_plus = R.string.icon_plus;
    public static int icon_plus_stacked = R.string.icon_plus_stacked;
    public static int icon_checkmark = R.string.icon_checkmark;
    public static int icon_checkmark_stacked = R.string.icon_checkmark_stacked;
    public static int icon_favorite_add = R.string.icon_favorite_add;
    public static int icon_favorite_remove = R.string.icon_favorite_remove;
    public static int icon_recording_scheduled = R.string.icon_recording_scheduled;
    public static int icon_recording_in_progress = R.string.icon_recording_in_progress;
    public static int icon_recording_success = R.string.icon_recording_success;
    public static int icon_recording_failed = R.string.icon_recording_failed;
    public static int icon_recording_failed_partially = R.string.icon_recording_failed_partially;
    public static int icon_series_recording_scheduled = R.string.icon_series_recording_scheduled;
    public static int icon_series_recording_in_progress = R.string.icon_series_recording_in_progress;
    public static int icon_series_recording_success = R.string.icon_series_recording_success;
}
