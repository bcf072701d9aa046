/*
 * Holds the settings of one signature lookup and resolves a type to the qualified name of the
 * class it refers to.
 */
package unnamed

class ClassifierDescriptorFinder(key: Node, allProperties: Boolean, containerContext: LazyContext, extensionFilter: ApplicabilityType, factory: Boolean) : SignatureParts<AnnotationModel>() {
    @JvmField
    val key: Node
    @JvmField
    val allProperties: Boolean
    @JvmField
    val staticScopeFactory: LazyContext
    @JvmField
    val extensionFilter: ApplicabilityType
    @JvmField
    val factory: Boolean

    init {
        this.key = key
        this.allProperties = allProperties
        // The containerContext argument is kept as staticScopeFactory, and typeSettings reads
        // through it.
        this.staticScopeFactory = containerContext
        this.extensionFilter = extensionFilter
        this.factory = factory
    }

    fun typeSettings(): TypeSettings {
        return this.staticScopeFactory.components.typeSettings
    }

    /**
     * Follows the type's constructor to its declaration; only a ClassModel yields a name, and any
     * other declaration gives null.
     */
    fun findClassifier(userType: SimpleTypeModel): QualifiedName? {
        val typeSystem = TypeSystemHolder.context
        val c = userType.constructorModel().declaration()
        val cVar = c as? ClassModel
        return if (cVar != null) DescriptorNames.fqNameOf(cVar) else null
    }
}
