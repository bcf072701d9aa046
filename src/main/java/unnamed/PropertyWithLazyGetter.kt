/*
 * Property whose getter object is built on first use through lazyGetter and reused afterwards;
 * getter returns lazyGetter.value. The getter's ownerProperty and signature both point back to
 * this property.
 */
package unnamed

class PropertyWithLazyGetter<D, E, V>(
    container: DeclarationContainer,
    descriptor: PropertyDeclaration
) : PropertyBase<D, E, V>(container, descriptor), WritableProperty {
    class PropertyGetterImpl<D, E, V>(private val property: PropertyWithLazyGetter<D, E, V>) :
            CallablePropertyBase.PropertyGetterBase<V>(), (Any?, Any?, Any?) -> Unit {
        override fun invoke(s1: Any?, s2: Any?, s3: Any?) {
            // Forwards the three arguments to call on the lazily built getter, which is this same
            // getter once it has been built.
            property.lazyGetter.value.call(s1, s2, s3)
        }

        override val ownerProperty: PropertyWithLazyGetter<D, E, V> get() = property
        override val signature: PropertyWithLazyGetter<D, E, V> get() = property
    }

    val lazyGetter: LazyValue<PropertyGetterImpl<D, E, V>> =
        lazyValue(LazyMode.PUBLICATION) { PropertyGetterImpl(this) }
    override val getter: WritableProperty.Accessor<V> get() = lazyGetter.value
}
