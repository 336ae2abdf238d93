package viewutils

import android.content.Context
import android.view.View

/** Screen size and view scaling for the player's zoom. */
object DisplayUtils {
    @JvmStatic
    fun setScale(view: View, scale: Float) {
        view.scaleX = scale
        view.scaleY = scale
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** Width over height; null while the view is not measured yet. */
    @JvmStatic
    fun getAspectRatio(view: View): Float? =
        if (view.width == 0 || view.height == 0) null else view.width.toFloat() / view.height
}
