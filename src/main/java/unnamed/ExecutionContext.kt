/*
 * A keyed context in which a single Element acts as a context made of itself alone. An element
 * answers get only for its own key and folds by applying the operation once to itself. Removing
 * its own key yields DFa.a, while any other key leaves it unchanged, and plus hands the combining
 * to dAa.a.
 */
package unnamed

interface ExecutionContext {

    fun <E : ExecutionContext.Element> get(key: ElementKey<E>): E?

    fun <R> fold(initial: R, operation: WFa<R, ExecutionContext.Element, R>): R

    fun minusKey(key: ElementKey<*>): ExecutionContext

    fun plus(context: ExecutionContext): ExecutionContext

    interface Element : ExecutionContext {

        fun getKey(): ExecutionContext.ElementKey<*>

        override fun <E : ExecutionContext.Element> get(key: ExecutionContext.ElementKey<E>): E? {
            return if (getKey() == key) this as? E else null
        }

        override fun <R> fold(initial: R, operation: WFa<R, ExecutionContext.Element, R>): R {
            return operation.a(initial, this)
        }

        override fun minusKey(key: ExecutionContext.ElementKey<*>): ExecutionContext {
            return if (getKey() == key) DFa.a else this
        }

        override fun plus(context: ExecutionContext): ExecutionContext {
            return dAa.a(this, context)
        }
    }

    interface ElementKey<E : ExecutionContext.Element>
}
