package app.contextwrap;

import com.lanvonex.core.R;

/**
 * Ids of the icon glyph strings of a teaser's play button: ACTIVE when the teaser can be played, INACTIVE when not.
 */
public final class ContextWrapIcons {
    public static int ACTIVE = R.string.icon_play_active;
    public static int INACTIVE = R.string.icon_play_inactive;

    private ContextWrapIcons() {
    }
}
