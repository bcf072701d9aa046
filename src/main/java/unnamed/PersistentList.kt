/*
 * A read-only eg2 collection whose Builder is a mutable list that build() turns back into a
 * PersistentList.
 */
package unnamed

interface PersistentList<out E: Any> : eg2<E>, Collection<E> {

    public interface Builder<E: Any> : MutableList<E>, Collection<E> {

        public fun build(): PersistentList<E>
    }
}
