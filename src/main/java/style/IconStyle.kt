package style

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * An icon and the colour it is tinted with.
 */
data class IconStyle(@DrawableRes val iconRes: Int, @ColorRes val colorRes: Int)
