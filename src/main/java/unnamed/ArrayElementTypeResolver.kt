/*
 * Function object that takes a module and gives its built-in primitive array type for one fixed
 * element kind.
 */
package unnamed

class ArrayElementTypeResolver(private val elementType: PrimitiveKind) : (ModuleInfo) -> ResolvedType {
    override fun invoke(params: ModuleInfo): ResolvedType {
        return params.builtIns().getPrimitiveArrayKotlinType(elementType)
    }
}
