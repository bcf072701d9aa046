/*
 * GenericArrayType built from an element type. It hashes by that type and names itself as the
 * formatted element type followed by [].
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

class GenericArrayTypeImpl(private val elementType: Type) : GenericArrayType, Type {
    override fun getGenericComponentType(): Type {
        return elementType
    }

    override fun equals(other: Any?): Boolean {
        // Equal to any GenericArrayType whose component type is equal, not only to instances of
        // this class.
        return other is GenericArrayType && this.elementType == other.genericComponentType
    }

    override fun getTypeName(): String {
        return TypeFormatting.typeToString(elementType) + "[]"
    }

    override fun hashCode(): Int {
        return elementType.hashCode()
    }

    override fun toString(): String {
        return getTypeName()
    }
}
