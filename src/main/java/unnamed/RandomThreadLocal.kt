/*
 * Gives each thread its own Random, created the first time that thread calls get.
 */
package unnamed

import java.util.Random

class RandomThreadLocal: ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
