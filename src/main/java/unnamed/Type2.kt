package unnamed

/**
 * Represents a JVM type. There are three different kinds of JVM types:
 * primitive types ([PrimitiveType]), array types ([ArrayType]) and
 * object types ([ObjectType]).
 */
sealed class Type2 {

    /**
     * Internal constructors mean instances can only be created within this module.
     */
    class PrimitiveType internal constructor(private val primitiveKind: PrimitiveKind): Type2()

    class ArrayType internal constructor(private val elementType: Type2): Type2()

    class ObjectType internal constructor(private val internalName: String): Type2()

    /**
     * Final, so every subtype is rendered by TypeDescriptors.describe.
     */
    final override fun toString(): String =
        TypeDescriptors.describe(this)

    companion object {

        /** The `boolean` type.  */
        @JvmField
        val BOOLEAN_TYPE = PrimitiveType(PrimitiveKind.BOOLEAN)

        /** The `char` type.  */
        @JvmField
        val CHAR_TYPE = PrimitiveType(PrimitiveKind.CHAR)

        /** The `byte` type.  */
        @JvmField
        val BYTE_TYPE = PrimitiveType(PrimitiveKind.BYTE)

        /** The `short` type.  */
        @JvmField
        val SHORT_TYPE = PrimitiveType(PrimitiveKind.SHORT)

        /** The `int` type.  */
        @JvmField
        val INT_TYPE = PrimitiveType(PrimitiveKind.INT)

        /** The `float` type.  */
        @JvmField
        val FLOAT_TYPE = PrimitiveType(PrimitiveKind.FLOAT)

        /** The `long` type.  */
        @JvmField
        val LONG_TYPE = PrimitiveType(PrimitiveKind.LONG)

        /** The `double` type.  */
        @JvmField
        val DOUBLE_TYPE = PrimitiveType(PrimitiveKind.DOUBLE)

    }
}
