package indicator;

import com.lanvonex.core.R;

/**
 * The marks after a channel group's name in the channel list: open or folded.
 */
public final class GroupIndicatorStrings {
    public static int expandedIndicator = R.string.channel_group_expanded;
    public static int collapsedIndicator = R.string.channel_group_collapsed;

    private GroupIndicatorStrings() {
    }
}
