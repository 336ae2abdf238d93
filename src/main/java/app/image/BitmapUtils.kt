/*
 * Hands a result's bitmap to a target, marking the bitmap as having alpha when the target has it,
 * and returns false without doing anything if either argument is null.
 */
package app.image

import android.graphics.Bitmap
import app.references.ResultHolder

object BitmapUtils {
    @JvmStatic
    fun fillBitmap(target: BitmapTarget?, result: ResultHolder<Bitmap>?): Boolean {
        if (target == null || result == null) {
            return false
        }
        val bitmap: Bitmap = result.get()
        if (target.hasAlpha()) {
            bitmap.setHasAlpha(true)
        }
        target.accept(bitmap)
        return true
    }
}
