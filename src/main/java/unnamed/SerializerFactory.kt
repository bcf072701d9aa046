/*
 * Value loader that also creates serializers and deserializers of type C from a descriptor, a key
 * and an optional card type.
 */
package unnamed

interface SerializerFactory<A, C> :
    ValueLoader<A> {
    fun createSerializer(
        descriptor: ContainerDescriptor,
        key: ComposeKey,
        type: CardType?
    ): C
    fun createDeserializer(
        descriptor: ContainerDescriptor,
        key: ComposeKey,
        type: CardType?
    ): C
}
