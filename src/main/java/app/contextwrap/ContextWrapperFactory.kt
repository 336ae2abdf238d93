package app.contextwrap

import android.content.Context
import android.content.ContextWrapper

/**
 * Factory to wrap context with custom functionality.
 */
interface ContextWrapperFactory {

    /**
     * @param context - Context to wrap.
     *
     * @return - wrapped [ContextWrapper].
     */
    fun wrap(context: Context): ContextWrapper?
}
