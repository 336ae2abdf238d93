package context

import android.content.Context

/**
 * Hands the application context to tracker parts built outside the app's graph.
 */
class ContextProvider(context: Context) {
    val context: Context = context.applicationContext ?: context
}
