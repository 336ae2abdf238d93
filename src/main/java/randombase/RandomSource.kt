package randombase

import java.util.Random

/**
 * A source of random numbers.
 */
abstract class RandomSource {
    abstract fun getRandom(): Random

    /** A random number in [from, until). */
    open fun nextLong(from: Long, until: Long): Long {
        require(until > from) { "until must be greater than from" }
        val span = until - from
        return from + Math.floorMod(getRandom().nextLong(), span)
    }
}
