/*
 * Contract for a callback told when a SharedReference is released, with an optional cause.
 */
package app.cache.release

import com.facebook.common.references.SharedReference

internal interface ReleaseListener {
  fun isRetainedOnRelease(): Boolean

  fun onReleased(reference: SharedReference<Any>, cause: Throwable?)
}
