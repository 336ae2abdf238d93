package app.contextwrap;

import com.lanvonex.core.R;

/**
 * Ids of the app font's faces (res/font), read from R.
 */
public final class FontResources {
    public static int regular = R.font.font_regular;
    public static int italic = R.font.font_italic;
    public static int bold = R.font.font_bold;
    public static int black = R.font.font_black;
    public static int boldItalic = R.font.font_bold_italic;
}
