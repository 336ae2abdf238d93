package cast

import android.content.Context
import com.google.android.gms.cast.framework.CastContext

/**
 * Starts the Google Cast framework once per process. Without Google Play services the framework
 * cannot start; [castContext] then stays null and cast is not offered.
 */
class CastInitializer private constructor() {
    var castContext: CastContext? = null
        private set

    fun initialize(context: Context) {
        if (castContext == null) {
            castContext = runCatching { CastContext.getSharedInstance(context.applicationContext) }.getOrNull()
        }
    }

    companion object {
        private val instance = CastInitializer()

        @JvmStatic
        fun getInstance(): CastInitializer = instance
    }
}
