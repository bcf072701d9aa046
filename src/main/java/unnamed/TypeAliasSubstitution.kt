/*
 * Each substitution links to its enclosing one, forming a chain that containsDescriptor walks.
 */
package unnamed

/**
 * Represents substitution from type parameters of a type alias to type arguments.
 */
class TypeAliasSubstitution(
    val parent: TypeAliasSubstitution?,
    val descriptor: f86,
    val arguments: List<t96>,
    val substitutionMap: Map<l96, t96>
) {

    companion object Factory2 {
        fun create(
            parent: TypeAliasSubstitution?,
            typeAliasDescriptor: f86,
            arguments: List<t96>
        ): TypeAliasSubstitution {
            // the alias's type parameters
            val parameters = typeAliasDescriptor.l().a()

            // zip stops at the shorter list, so surplus parameters or arguments get no entry; if a
            // key repeats, the last pair wins.
            return TypeAliasSubstitution(parent, typeAliasDescriptor, arguments,
                parameters.map { it.a() }.zip(arguments).toMap()
            )
        }
    }

    fun containsDescriptor(descriptor: f86): Boolean {
        // Recurses up through the parents and returns true if any level holds this descriptor, or
        // false once the root is passed.
        return this.descriptor == descriptor || parent?.containsDescriptor(descriptor) ?: false
    }
}
