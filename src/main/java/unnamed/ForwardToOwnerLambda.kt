/*
 * Function of one argument that passes each name, together with the stored owner, to
 * NameOwner.resolveName.
 */
package unnamed

class ForwardToOwnerLambda(val owner: NameOwner) : AbstractLambda(1), Transform<Name, Any?> {
    override fun invoke(name: Name): Any? {
        return NameOwner.resolveName(owner, name)
    }
}
