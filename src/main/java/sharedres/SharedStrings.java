package sharedres;

import com.lanvonex.core.R;

/**
 * Ids of the strings shared by the VOD screens: the bookmark button glyphs and the status chip texts.
 */
public final class SharedStrings {
    public static int add_bookmark = R.string.icon_favorite_add;
    public static int remove_bookmark = R.string.icon_favorite_remove;
    public static int vod_status_note = R.string.vod_status_note;
    public static int vod_status_purchased = R.string.vod_status_purchased;

    private SharedStrings() {
    }
}
