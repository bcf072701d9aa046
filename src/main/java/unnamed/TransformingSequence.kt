/*
 * Describes a lazy flat-map: each call to iterator starts a fresh TransformingIterator over the
 * source.
 */
package unnamed

import kotlin.jvm.functions.Function1

class TransformingSequence<T, R, E>(
    val sequence: ItemIterable<T>,
    val transformer: Function1<in T, out R>,
    val iterator: Function1<in R, out Iterator<E>>
) : ItemIterable<E>
{
    override fun iterator(): Iterator<E>
    {
        return TransformingIterator(parent = this)
    }
}
