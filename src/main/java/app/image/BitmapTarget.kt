package app.image

import android.graphics.Bitmap

/** Receiver of a decoded bitmap; hasAlpha says whether the bitmap must keep its alpha channel. */
interface BitmapTarget {
    fun hasAlpha(): Boolean
    fun accept(bitmap: Bitmap)
}
