package pagetransformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/** The marquee's paging look: the pages beside the current one show smaller and faded at its edges. */
class MarqueePageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val distance = minOf(abs(position), 1f)
        val scale = 1f - SHRINK * distance
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = 1f - FADE * distance
    }

    private companion object {
        const val SHRINK = 0.1f
        const val FADE = 0.4f
    }
}
