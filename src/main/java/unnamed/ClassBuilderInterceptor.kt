/*
 * Hook points for the supertypes, functions, constructors, properties and nested classes of a
 * class as it is resolved. Each add method gets a results collection for its output.
 * addSyntheticSupertype returns a SupertypeRef. The get methods return lists of names,
 * constructors or nested classes.
 */
package unnamed

interface ClassBuilderInterceptor {
    fun addSupertypes(context: ResolverContext, classDescriptor: ClassSymbol, results: ArrayList<Any>)

    fun addFunctionsFromClass(context: ResolverContext, classDescriptor: ClassSymbol, name: SymbolName, results: FunctionResults)

    fun addConstructors(context: ResolverContext, classDescriptor: ClassSource, name: SymbolName, results: ArrayList<Any>)

    fun addPropertiesFromClass(context: ResolverContext, classDescriptor: ClassSymbol, name: SymbolName, results: ArrayList<Any>)

    fun addSyntheticSupertype(context: ResolverContext, classDescriptor: ClassSymbol, syntheticSupertype: SupertypeRef): SupertypeRef

    fun getFunctionNames(context: ResolverContext, classDescriptor: ClassSymbol): ArrayList<Any>

    fun getConstructors(context: ResolverContext, classDescriptor: ClassSource): ArrayList<Any>

    fun getNestedClasses(context: ResolverContext, classDescriptor: ClassSymbol): ArrayList<Any>

    companion object {
        // Shared instance, created once with the companion object.
        val DEFAULT = DefaultInterceptor()
    }
}
