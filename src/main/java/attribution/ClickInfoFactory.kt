/*
 * Builds a new ClickData.Extras from click details. Frame size and touch coordinates are copied
 * only when their source is given, and otherwise those fields keep the defaults of a fresh Extras.
 * Every other argument is assigned as passed, nulls included.
 */
package attribution

import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import clickinfo.ClickData

object ClickInfoFactory {
    @JvmStatic
    fun createClickInfo(
        componentAttribution: Map<String, Any>,
        shortcutAttribution: Map<String, Any>,
        parentComponentAttribution: Map<String, Any>?,
        parentContainerAttribution: Map<String, Any>?,
        targetFrame: Rect?,
        slot: String?,
        touchPoint: PointF?,
        originAttribution: Map<String, Any?>?,
        networkInterfaces: Any?,
        forceAttribution: Boolean,
        eventTimeMillisElapsed: Uri?,
    ): ClickData.Extras {
        return ClickData.Extras().apply {
            if (targetFrame != null) {
                // Example: a frame Rect(10, 20, 110, 70) gives width 100 and height 50.
                width = targetFrame.width()
                height = targetFrame.height()
            }
            this.slot = slot
            if (touchPoint != null) {
                x = touchPoint.x
                y = touchPoint.y
            }
            // The networkInterfaces argument becomes payload, and below it eventTimeMillisElapsed,
            // a Uri, becomes uri.
            this.payload = networkInterfaces
            this.forceAttribution = forceAttribution
            this.uri = eventTimeMillisElapsed
            this.parentComponentAttribution = parentComponentAttribution
            this.originAttribution = originAttribution
            this.shortcutAttribution = shortcutAttribution
            this.componentAttribution = componentAttribution
            this.parentContainerAttribution = parentContainerAttribution
        }
    }
}
