/*
 * When invoked, adds its node to the owner's subscribers and returns a subscription tying that
 * node to the owner.
 */
package unnamed

internal class CollectionAppender(private val owner: ChainedCollection<Any?>, private val item: ChainedCollection<Any?>.Node<Any?, Any?>) :
        Function1<EffectScope, ListenerSubscription> {

    override fun invoke(value: EffectScope): ListenerSubscription {
        owner.subscribers.add(item)
        return ListenerSubscription(owner, item)
    }

}
