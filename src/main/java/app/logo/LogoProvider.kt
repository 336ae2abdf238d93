/*
 * Contract for checking whether a LogoSource has a logo and getting it as a Drawable.
 */
package app.logo

import source.LogoSource
import android.graphics.drawable.Drawable

interface LogoProvider {
    fun isAvailable(item: LogoSource): Boolean
    fun getLogo(item: LogoSource): Drawable
}
