/*
 * Sealed hierarchy extending NamedObjectBase that declares the singleton case Idle.
 */
package unnamed

sealed class SealedState : NamedObjectBase() {
    object Idle : SealedState()
}
