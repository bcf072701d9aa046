/*
 * Callable reference to ClassMemberScope.searchMethodsByNameWithoutBuiltinMagic. Invoke casts the
 * bound receiver to ClassMemberScope and passes the name through, while owner, name and signature
 * describe that target for reflection.
 */
package unnamed

class MethodSearchFunction(arity: Int, receiver: Any?) : FunctionRef(arity, receiver), (Identifier) -> Any? {
    override fun owner(): DeclarationContainer = ReflectionSupport.factory.classOf(ClassMemberScope::class.java)

    override fun signature(): String = "searchMethodsByNameWithoutBuiltinMagic(Lorg/jetbrains/kotlin/name/Name;)Ljava/util/Collection;"

    override fun getName(): String = "searchMethodsByNameWithoutBuiltinMagic"

    override fun invoke(p0: Identifier): Any? {
        return ClassMemberScope.searchMethodsByNameWithoutBuiltinMagic(receiver as ClassMemberScope, p0)
    }
}
