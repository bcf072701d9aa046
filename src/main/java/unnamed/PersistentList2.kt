/*
 * Declares a read-only list whose add, addAll, remove, removeAll, set and removeAt each return a
 * PersistentList2 as their result. @UnsafeVariance lets the covariant E appear as a parameter
 * type.
 */
package unnamed

interface PersistentList2<out E> : dg2<E>, Collection<E> {
  fun removeAt(index: Int): PersistentList2<E>

  fun asImmutable(): o54

  fun add(index: Int, element: @UnsafeVariance E): PersistentList2<E>

  fun add(element: @UnsafeVariance E): PersistentList2<E>

  fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList2<E>

  fun remove(element: @UnsafeVariance E): PersistentList2<E>

  fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentList2<E>

  fun set(index: Int, element: @UnsafeVariance E): PersistentList2<E>

  fun withMutation(mutation: w2.a): PersistentList2<E>
}
