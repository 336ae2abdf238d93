package app.contextwrap;

import com.lanvonex.core.R;

/**
 * Ids of the icon glyph strings of the player's play/pause button.
 */
public final class PlayPauseIcons {
    public static int playIcon = R.string.icon_play_active;
    public static int pauseIcon = R.string.e2_icon_pause;

    private PlayPauseIcons() {
    }
}
