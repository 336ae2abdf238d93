package app.contextwrap;

import com.lanvonex.core.R;

/**
 * Theme (style) ids of the app's dialogs.
 */
public final class ThemeIds {
    public static int fullCastControllerTheme = R.style.e2_fullCastControllerTheme;

    private ThemeIds() {
    }
}
