/*
 * Reads through the descriptor only when its type is nullable or the source holds a value;
 * otherwise it returns null without reading.
 */
package unnamed

internal class ConditionalLookup<V : Any>(
    val source: ValueSource<*>,
    descriptor: TypedDescriptorOwner<V>,
    val receiver: V
) : () -> V? {

    val descriptor: DescriptorOwner<V> = descriptor

    override fun invoke(): V? {
        val havePropertyOrFacade: Boolean =
            descriptor.getDescriptor().isNullable() || source.hasValue()

        return if (havePropertyOrFacade)
            source.read(descriptor)
        else
            null
    }
}
