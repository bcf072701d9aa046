/*
 * An unsigned long constant that resolves its type from the module's ULong class and prints as a
 * .toULong() call.
 */
package unnamed

class ULongValue(l: Long) : UnsignedConstant(l) {
    override fun getType(module: ModuleModel): TypeModel {
        return ModuleLookup.findClass(module, BuiltinNames.Names.uLong)?.defaultType() ?: ErrorTypes.create(ErrorKind.NOT_FOUND_UNSIGNED_TYPE, "ULong")
    }

    override fun toString(): String {
        // Shows the stored value as a signed long, so a value of -1 prints as -1.toULong().
        return "" + (this.value as Number).toLong() + ".toULong()"
    }
}
