package com.lanvonex.mobile.views

import android.view.View
import android.widget.TextView

/**
 * Player buttons are text views showing an icon glyph string; a null icon keeps the current one.
 */
fun setIcon(view: View, icon: Int?) {
    if (icon != null && view is TextView) {
        setIconRes(view, icon)
    }
}

fun setIconRes(view: TextView, icon: Int) {
    view.setText(icon)
}
