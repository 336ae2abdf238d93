package com.lanvonex.stub

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanvonex.core.ViewIds
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The texts of the shown text views under [view], in layout order. */
fun shownTexts(view: View?): List<String> = when (view) {
    is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
    is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Runs the main looper until the texts shown in [activity]'s main container meet [until] (200 rounds at most); gives the last ones. */
fun waitFor(activity: Activity, until: (List<String>) -> Boolean): List<String> {
    var shown = emptyList<String>()
    for (i in 0 until 200) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        shown = shownTexts(activity.findViewById(ViewIds.mainContainer))
        if (until(shown)) break
        Thread.sleep(50)
    }
    return shown
}
