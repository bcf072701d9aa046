/*
 * Turns raw Kotlin values into constant value objects. Each primitive array goes through
 * toArrayValue, which calls toConstantValue again on each element.
 */
package unnamed

object ConstantValueFactory {
    fun toArrayValue(value: List<Any?>, type: ModuleInfo?, elementType: PrimitiveKind): ArrayConstantValue {
        // Null elements become NullConstantValue and are kept; only elements of unsupported types
        // are dropped. For example, an IntArray holding 1 and 2 gives two IntConstantValue
        // entries.
        val targetValues = value.toList().mapNotNull { toConstantValue(it, null) }
        // With a module the array type is looked up now; without one an ArrayElementTypeResolver
        // holds the element kind so the type can be found later from a module.
        return if (type != null) {
            TypeArgumentList(targetValues, type.builtIns().getPrimitiveArrayKotlinType(elementType))
        } else {
            ArrayConstantValue(targetValues, ArrayElementTypeResolver(elementType))
        }
    }

    fun toConstantValue(value: Any?, type: ModuleInfo?): ConstantValue<*>? {
        // Double and Boolean both go to ConstantLiteral, and any type not listed gives null rather
        // than throwing.
        return when (value) {
            is Byte -> ByteConstantValue(value)
            is Short -> ShortConstantValue(value)
            is Int -> IntConstantValue(value)
            is Long -> LongConstantValue(value)
            is Char -> CharConstantValue(value)
            is Float -> FloatConstantValue(value)
            is Double -> ConstantLiteral(value)
            is Boolean -> ConstantLiteral(value)
            is String -> StringConstantValue(value)
            is ByteArray -> toArrayValue(value.toList(), type, PrimitiveKind.BYTE)
            is ShortArray -> toArrayValue(value.toList(), type, PrimitiveKind.SHORT)
            is IntArray -> toArrayValue(value.toList(), type, PrimitiveKind.INT)
            is LongArray -> toArrayValue(value.toList(), type, PrimitiveKind.LONG)
            is CharArray -> toArrayValue(value.toList(), type, PrimitiveKind.CHAR)
            is FloatArray -> toArrayValue(value.toList(), type, PrimitiveKind.FLOAT)
            is DoubleArray -> toArrayValue(value.toList(), type, PrimitiveKind.DOUBLE)
            is BooleanArray -> toArrayValue(value.toList(), type, PrimitiveKind.BOOLEAN)
            // A null input gives a null constant, unlike an unsupported type, which gives Kotlin
            // null.
            null -> NullConstantValue(null)
            else -> null
        }
    }
}
