package unnamed

/**
 * Serializer that exposes the serializers of its children and type parameters
 */
internal interface GenericSerializer<T> : TypedValueAware<T> {
    /**
     * Serializers of the child fields of [T]
     */
    fun childSerializers(): Array<TypedValueAware<*>>

    /**
     * Serializers for type parameters
     */
    fun typeParametersSerializers(): Array<TypedValueAware<*>>
}
