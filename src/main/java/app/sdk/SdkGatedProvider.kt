package app.sdk

import app.error.suppression.SdkAwareSuppressionStrategy
import randombase.RandomSource as IntentProvider
import random.ThreadLocalRandomSource

/**
 * From API 34, or when the level cannot be read, ThreadLocalRandomSource is used. Older levels
 * keep the parent's provider.
 */
open class SdkGatedProvider : SdkAwareSuppressionStrategy() {
    override fun defaultProvider(): IntentProvider =
        if (isSdkAtLeast(34)) ThreadLocalRandomSource() else super.defaultProvider()

    // An unknown SDK level counts as new enough.
    private fun isSdkAtLeast(api: Int): Boolean {
        val current = SdkVersion.sdkInt ?: return true
        return current >= api
    }

    // Reads Build.VERSION.SDK_INT reflectively; null when it is missing or not positive.
    private object SdkVersion {
        val sdkInt: Int? = runCatching {
            val cls = Class.forName("android.os.Build\$VERSION")
            val field = cls.getField("SDK_INT")
            // A non-Int value becomes null here. runCatching turns a missing class or field into
            // null too.
            val value = field.get(null) as? Int
            value?.takeIf { it > 0 }
        }.getOrNull()
    }
}
