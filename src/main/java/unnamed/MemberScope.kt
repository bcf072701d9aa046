package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name

interface MemberScope {
    /**
     * Returns the names of all the functions contained in this scope.
     */
    fun getFunctionNames(): Set<Name>

    /**
     * Returns the property declaration with the given name,
     * or `null` if no such declaration is found.
     */
    fun findProperty(name: Name): PropertyDescriptor?

    /**
     * Returns the names of all the variables (properties) contained in this scope.
     */
    fun getVariableNames(): Set<Name>

    /**
     * Returns the names of all classes contained in this scope.
     */
    fun getClassNames(): Set<Name>

    /**
     * Returns null when no type alias has the given name.
     */
    fun findTypeAlias(name: Name): TypeAliasDescriptor?

    /**
     * Returns the functions from this scope with the given [name].
     */
    fun findFunctions(name: Name): Collection<FunctionDescriptor>

    /**
     * Stands in for a scope with no members: every name set is empty and every lookup finds
     * nothing.
     */
    object EmptyMemberScope : MemberScope {
        override fun getFunctionNames(): Set<Name> = emptySet()

        override fun findProperty(name: Name): PropertyDescriptor? = null

        override fun getVariableNames(): Set<Name> = emptySet()

        override fun getClassNames(): Set<Name> = emptySet()

        override fun findTypeAlias(name: Name): TypeAliasDescriptor? = null

        override fun findFunctions(name: Name): Collection<FunctionDescriptor> = emptyList()
    }
}
