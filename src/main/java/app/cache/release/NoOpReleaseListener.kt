/*
 * Implements ReleaseListener as a no-op: release events are ignored and no reference is reported
 * as retained.
 */
package app.cache.release

import com.facebook.common.references.SharedReference

internal class NoOpReleaseListener : ReleaseListener {
  override fun onReleased(reference: SharedReference<Any>, cause: Throwable?) = Unit

  override fun isRetainedOnRelease(): Boolean = false
}
