/*
 * Constant value whose type is the module's built-in float primitive type.
 */
package unnamed

public class FloatConstantValue(value: Float) : ConstantValueBase<Float>(value) {
    override fun getType(module: ModuleDescriptor2): CardType {
        val type = module.builtIns().primitiveType(PrimitiveKind.FLOAT)
        if (type == null) {
            // When no float type is found, reportNull is called with 61 and then a
            // NullPointerException is thrown.
            BuiltInTypes.reportNull(61)
            throw NullPointerException()
        }
        return type
    }

    /**
     * Only value is interpolated, so 1.5 renders as "1.5.toFloat()".
     */
    override fun toString(): String = "$value.toFloat()"
}
