package com.lanvonex.stub

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts of the shown text views under [view], in layout order. */
fun shownTexts(view: View?): List<String> = when (view) {
    is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
    is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}
