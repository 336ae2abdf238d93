/*
 * Sets a menu item's icon from an IconStyle and tints it with that style's colour.
 */
package com.lanvonex.easycast

import android.content.res.Resources
import android.graphics.PorterDuff
import android.view.MenuItem
import style.IconStyle

internal fun MenuItem.setTintedIcon(resources: Resources, style: IconStyle) = applyTint(resources, style)

private fun MenuItem.applyTint(resources: Resources, style: IconStyle) {
    setIcon(style.iconRes)
    icon?.setColorFilter(
        resources.getColor(style.colorRes),
        PorterDuff.Mode.SRC_ATOP
    )
    // Forces the tinted icon fully opaque.
    icon?.alpha = 255
}
