/*
 * Base for substitutions whose d maps a type to t96 or null. The other hooks by default return
 * their input unchanged or false. isEmpty is true only for the shared EMPTY instance, unless a
 * subclass overrides it.
 */
package unnamed

public abstract class TypeSubstitution {
    public abstract fun d(p: ly2): t96?

    public open fun isEmpty(): Boolean = this is EmptyTypeSubstitution

    public open fun a(): Boolean = false

    public open fun f(topLevelType: ly2, position: eg6): ly2 = topLevelType

    public open fun b(): Boolean = false

    public open fun c(annotations: ij): ij = annotations

    private class EmptyTypeSubstitution : TypeSubstitution() {
        override fun d(p: ly2): t96? = null
        override fun toString(): String = "Empty TypeSubstitution"
    }

    public companion object {
        @JvmField
        public val EMPTY: TypeSubstitution = EmptyTypeSubstitution()
    }
}
