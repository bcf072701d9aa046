/*
 * Constant that holds an enum entry as a class reference plus an entry name.
 */
package unnamed

class EnumValue(val classId: ClassRef, val entryName: IdentifierName) : ConstValue<Pair<ClassRef, IdentifierName>>(Pair(classId, entryName)) {
    override fun getType(module: ModuleScope): BaseType {
        val enumClassDescriptor = module.findClassAcrossModuleDependencies(classId)
        // The result is the class's default type only when the class resolves and is an enum
        // class. A missing or non-enum class yields an error type carrying the class id and entry
        // name.
        val resolvedType = enumClassDescriptor?.takeIf { DescriptorChecks.isKind(it, ClassCategory.ENUM_CLASS) }?.defaultType()

        return resolvedType ?: ErrorTypeFactory.create(ErrorKind.ERROR_ENUM_TYPE, classId.toString(), entryName.text)
    }

    /**
     * Renders as the class display name, a dot, then the entry name.
     */
    override fun toString(): String = "${classId.displayName()}.$entryName"
}
