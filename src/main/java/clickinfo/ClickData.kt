package clickinfo

import android.net.Uri

/**
 * What is recorded about a click for attribution.
 */
class ClickData private constructor() {

    /** Where the click landed (the clicked view's size, the touch point) and who it is attributed to. */
    class Extras {
        var width: Int = 0
        var height: Int = 0
        var x: Float = 0f
        var y: Float = 0f
        var slot: String? = null
        var payload: Any? = null
        var forceAttribution: Boolean = false
        var uri: Uri? = null
        var componentAttribution: Map<String, Any>? = null
        var shortcutAttribution: Map<String, Any>? = null
        var parentComponentAttribution: Map<String, Any>? = null
        var parentContainerAttribution: Map<String, Any>? = null
        var originAttribution: Map<String, Any?>? = null
    }
}
