package app.contextwrap;

import com.lanvonex.core.R;

/**
 * Dimension ids of the player controls.
 */
public final class PlayerDimens {
    public static int closeButtonTopMargin = R.dimen.e2_closeButtonTopMargin;

    private PlayerDimens() {
    }
}
