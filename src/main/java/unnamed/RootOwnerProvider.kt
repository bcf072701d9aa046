/*
 * Requires BaseComponent implementers to expose a read-only rootOwner of type Substitution.
 */
package unnamed

interface RootOwnerProvider : BaseComponent {
    val rootOwner: Substitution
}
