/*
 * Supplies a Random for the calling thread by reading it from a thread-local holder.
 */
package unnamed

import java.util.Random

class RandomProvider : RandomSourceBase() {
    @JvmField
    val randomHolder = RandomThreadLocal()
    override fun getRandom(): Random = randomHolder.get()
}
