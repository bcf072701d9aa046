/*
 * A class reference used without Kotlin reflection; its identity depends only on the wrapped Java
 * class.
 */
package unnamed

class ReflectionlessClassReference(
    val jClass: Class<*>,
    s: String
) : ObjectHolder {
    override fun getServiceClass(): Class<*> = jClass
    /**
     * Equality and hashCode both use only jClass, so the s argument never affects comparisons.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ReflectionlessClassReference) {
            return (jClass == other.jClass)
        }
        return false
    }

    override fun hashCode(): Int {
        return jClass.hashCode()
    }

    override fun toString(): String {
        return "$jClass (Kotlin reflection is not available)"
    }
}
