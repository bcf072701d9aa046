/*
 * Describes a type's serial name, kind, nullability, inline flag and annotations, plus its indexed
 * elements. Element name, descriptor, annotations and optionality are looked up by index, and
 * indexOfName maps a name back to an index.
 */
package unnamed

import java.lang.annotation.Annotation

public interface TypeDescriptor {
    public val annotations: List<Annotation>
    public val elementCount: Int
    public val isInline: Boolean
    public val isNullable: Boolean
    public val serialName: String

    public fun getElementAnnotations(index: Int): List<Annotation>
    public fun getElementDescriptor(index: Int): TypeDescriptor
    public fun getElementName(index: Int): String
    public fun indexOfName(name: String): Int
    public val kind: NamedObjectBase
    public fun isElementOptional(index: Int): Boolean
}
