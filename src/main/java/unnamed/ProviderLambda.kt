/*
 * Lazily loads the components registered for a key and returns them as a list.
 */
package unnamed

class ProviderLambda(

    val owner: ProviderOwner,

    val key: ProviderKey

) : Function0<Any> {

    /**
     * The load result is copied into a new List. The call throws ClassCastException if the
     * components are not ProviderComponents or the result is not Iterable.
     */
    override fun invoke(): Any =
        ((owner.providers.components as ProviderComponents).loader.load(owner.containerInfo, key) as Iterable<*>).toList()

}
