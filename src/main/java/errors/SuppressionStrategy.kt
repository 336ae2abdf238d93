package errors

import randombase.RandomSource
import java.util.Random

/**
 * How the platform records suppressed exceptions and which random source it uses; subclasses
 * use newer platform APIs where the SDK has them.
 */
open class SuppressionStrategy {

    /** Calls Throwable.addSuppressed when the platform has it; otherwise the exception is dropped. */
    open fun addSuppressedException(cause: Throwable, exception: Throwable) {
        runCatching {
            Throwable::class.java.getMethod("addSuppressed", Throwable::class.java).invoke(cause, exception)
        }
    }

    open fun defaultProvider(): RandomSource = object : RandomSource() {
        private val random = Random()
        override fun getRandom(): Random = random
    }
}
