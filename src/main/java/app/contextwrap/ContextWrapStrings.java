package app.contextwrap;

import com.lanvonex.core.R;

/**
 * Ids of strings shared by list headers and details pages: the open / folded group marks, the titles of the fallback
 * and unavailable states.
 */
public final class ContextWrapStrings {
    public static int expanded_indicator = R.string.channel_group_expanded;
    public static int collapsed_indicator = R.string.channel_group_collapsed;
    public static int fallbackTitle = R.string.fallbackTitle;
    public static int unavailableTitle = R.string.unavailableTitle;

    private ContextWrapStrings() {
    }
}
