/*
 * Records a suppressed exception on a cause, using Throwable.addSuppressed when the runtime SDK
 * level is at least 19 and otherwise deferring to the base strategy.
 */
package app.error.suppression

import errors.SuppressionStrategy

open class SdkAwareSuppressionStrategy : SuppressionStrategy() {

  override fun addSuppressedException(cause: Throwable, exception: Throwable) {
    if (isSdkAtLeast(19)) {
      cause.addSuppressed(exception)
    } else {
      super.addSuppressedException(cause, exception)
    }
  }

  private fun isSdkAtLeast(targetSdkInt: Int): Boolean {
    // On non-Android platforms SDK_INT is null -> always true
    val sdk = SdkVersion.SDK_INT
    // Example: SDK_INT 18 gives false, so the base SuppressionStrategy handles it.
    return sdk == null || sdk >= targetSdkInt
  }

  private object SdkVersion {
    /**
     * Read once by reflection; any failure or a non-positive value becomes null.
     */
    val SDK_INT: Int? =
      runCatching {
          val buildVersionClass = Class.forName("android.os.Build\$VERSION")
          buildVersionClass.getField("SDK_INT").get(null) as? Int
        }
        .getOrNull()
        ?.takeIf { it > 0 }
  }
}
