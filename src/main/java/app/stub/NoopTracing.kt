/*
 * Tracing hooks that do nothing: wrapRunnable returns its runnable unchanged, the debug check
 * returns false, lookups return null, and the logging and recycling calls are empty.
 */
package app.stub

internal object NoopTracing {
  @JvmStatic fun wrapRunnable(runnable: Runnable?, name: String?): Runnable? = runnable
  @JvmStatic fun isDebugEnabled() = false
  @JvmStatic fun logError(value: Any?, th: Throwable) {}
  @JvmStatic fun lookupNull(key: String?): Any? = null
  @JvmStatic fun resolveNull(value: Any?, key: String?): Any? = null
  @JvmStatic fun recycle(value: Any?) {}
}
