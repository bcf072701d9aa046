/*
 * Source that can be turned into a chainable source linking onward.
 */
package unnamed

interface ChainedSource<V> : Source<V> {

    fun toChainable(): ChainableSource<V>

    interface ChainableSource<V> : Linkable<V>, ContactUsDataSource<V>

    interface Linkable<V> {

        fun getNext(): ChainedSource<V>

    }

}
