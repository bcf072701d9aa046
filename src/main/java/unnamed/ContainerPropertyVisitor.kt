/*
 * Turns descriptors into objects bound to the given container, as a visitor whose data argument is
 * Unit and never read. Constructors, functions and accessors all go through
 * visitCallableDescriptor, which wraps the descriptor in a ContainerCallable. Properties are
 * sorted by whether they are var and by how many receivers they have, and each lands in one of six
 * property wrappers. Every other descriptor kind, and every plain value, yields null. Only
 * visitConstructorDescriptor can be overridden, so a subclass can handle constructors differently
 * while all other results stay fixed.
 */
package unnamed

open class ContainerPropertyVisitor(val container: ContainerDescriptor) : NodeVisitor<Any?, Unit> {
    final override fun visitValueSource(descriptor: ValueSource, data: Unit): Any? {
        return null
    }

    /**
     * Open, unlike the other visit methods. By default a constructor is treated like any other
     * callable and becomes a ContainerCallable.
     */
    override fun visitConstructorDescriptor(descriptor: ConstructorDescriptor, data: Unit): Any? {
        return visitCallableDescriptor(descriptor, data)
    }

    final override fun visitFunctionDescriptor(descriptor: FunctionDescriptor, data: Unit): Any? {
        return visitCallableDescriptor(descriptor, data)
    }

    final override fun visitValue(value: Any?, descriptor: ValueDescriptor): Any? {
        return null
    }

    final override fun visitClassDescriptorRef(descriptor: ClassDescriptorRef, data: Unit): Any? {
        return null
    }

    /**
     * Shared end point for constructors, functions and accessors. The container given to this
     * visitor is paired with the descriptor.
     */
    final override fun visitCallableDescriptor(descriptor: CallableDescriptor, data: Unit): Any? {
        return ContainerCallable(container, descriptor)
    }

    final override fun visitAccessorDescriptor(descriptor: AccessorDescriptor, data: Unit): Any? {
        return visitCallableDescriptor(descriptor, data)
    }

    final override fun visitPropertyDescriptor(descriptor: PropertyDescriptor, data: Unit): Any? {
        // Counts the receivers, so the value is 0, 1 or 2: a top-level property has none, a member
        // or an extension one, a member extension two.
        val receiverCount = (descriptor.dispatchReceiverParameter?.let { 1 } ?: 0) + (descriptor.extensionReceiverParameter?.let { 1 } ?: 0)

        when {
            // Mutable properties pick the mutable wrapper by receiver count. For example, a var
            // extension property has only an extension receiver, so the count is 1 and the result
            // is ContainerMutableProperty1.
            descriptor.isVar -> return when (receiverCount) {
                0 -> ContainerMutableProperty0(container, descriptor)
                1 -> ContainerMutableProperty1(container, descriptor)
                2 -> ContainerMutableProperty2(container, descriptor)
                else -> throw ReflectionError("Unsupported property: $descriptor")
            }

            else -> return when (receiverCount) {
                // Read-only properties follow the same count. For example, a val declared as a
                // member extension has both receivers, so the count is 2 and the result is
                // ContainerProperty2.
                0 -> ContainerProperty0(container, descriptor)
                1 -> ContainerProperty1(container, descriptor)
                2 -> ContainerProperty2(container, descriptor)
                else -> throw ReflectionError("Unsupported property: $descriptor")
            }
        }
    }

    final override fun visitReceiverDescriptor(descriptor: ReceiverDescriptor, data: Unit): Any? {
        return null
    }

    final override fun visitComposeEnvironment(descriptor: ComposeEnvironment, data: Unit): Any? {
        return null
    }

    final override fun visitFrameSource(descriptor: FrameSource, data: Unit): Any? {
        return null
    }

    final override fun visitTypeParameter(descriptor: TypeParameter, data: Unit): Any? {
        return null
    }

    final override fun visitValueParameter(descriptor: ValueParameter, data: Unit): Any? {
        return null
    }
}
