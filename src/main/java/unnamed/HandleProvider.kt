/*
 * Declares a source of ReusableKeyHandle values and a nested release contract.
 */
package unnamed

internal interface HandleProvider {

  fun getHandle(): ReusableKeyHandle

  interface Releasable {
    fun release()
  }
}
