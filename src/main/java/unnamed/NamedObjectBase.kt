package unnamed

/**
 * Base class whose string form is the qualified name of its concrete class.
 */
sealed class NamedObjectBase {

    /**
     * Hashcode based on toString.
     */
    final override fun hashCode(): Int = toString().hashCode()

    /**
     * Qualified name of the concrete class.
     */
    final override fun toString(): String = this::class.qualifiedName!!

    /**
     * Each subclass is a named object, so its qualified name, and therefore its hash code, is
     * stable.
     */
    object Default : NamedObjectBase()

    object Fallback : NamedObjectBase()
}
