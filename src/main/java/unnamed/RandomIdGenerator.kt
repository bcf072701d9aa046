/*
 * Returns a new random UUID string on each call; instance is shared.
 */
package unnamed

import java.util.UUID

class RandomIdGenerator : Function0<String> {
  override fun invoke(): String = UUID.randomUUID().toString()

  companion object {
    val instance = RandomIdGenerator()
  }
}
