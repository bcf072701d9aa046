/*
 * Wraps a class descriptor as a value whose type is the descriptor's default type. Equality and
 * hash code both come from the descriptor alone.
 */
package unnamed

class ClassTypeWrapper(classDescriptor: ClassDescriptorBase) : ValueWrapper, ClassDescriptorProvider {
    private val classDescriptor: ClassDescriptorRef = classDescriptor
    private var descriptorCache: ClassDescriptorRef? = null

    override fun equals(other: Any?): Boolean {
        // Any object that is not a ClassTypeWrapper yields null here, which never equals the
        // non-null descriptor.
        val wrapper = other as? ClassTypeWrapper
        val classType = wrapper?.classDescriptor
        return this.classDescriptor == classType
    }

    override fun getType(): CardType {
        return this.classDescriptor.defaultType()
    }

    override fun hashCode(): Int {
        return this.classDescriptor.hashCode()
    }

    override fun toString(): String {
        return "Class{" + this.classDescriptor.defaultType() + "}"
    }

    override fun getClassDescriptor(): ClassDescriptorRef {
        return this.classDescriptor
    }
}
