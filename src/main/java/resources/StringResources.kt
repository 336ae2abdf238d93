package resources

import android.content.res.Resources
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * Reads the app's strings and plural words from its resources.
 */
class StringResources(private val resources: Resources) {
    fun getString(@StringRes id: Int): String = resources.getString(id)

    fun getQuantityString(@PluralsRes id: Int, quantity: Int): String = resources.getQuantityString(id, quantity)
}
