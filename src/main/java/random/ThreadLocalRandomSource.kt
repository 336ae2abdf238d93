/*
 * Delegates to the calling thread's ThreadLocalRandom; nextLong draws from from inclusive to until
 * exclusive and throws when from is not below until.
 */
package random

import randombase.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {
    override fun nextLong(from: Long, until: Long): Long =
        ThreadLocalRandom.current().nextLong(from, until)

    override fun getRandom(): Random = ThreadLocalRandom.current()
}
