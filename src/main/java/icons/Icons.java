package icons;

import com.lanvonex.core.R;

/**
 * Ids of the icon glyph strings of the details screen's watch button.
 */
public final class Icons {
    public static int watchIcon = R.string.icon_play_active;
    public static int unavailableIcon = R.string.icon_recording_failed;
    public static int externalAppIcon = R.string.icon_external_app;

    private Icons() {
    }
}
