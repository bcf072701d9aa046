package unnamed

/**
 * A collection whose remove and addPersistent operations both return a PersistentElementSet.
 */
public interface MutableElementList<E> : PersistentCollection<E>, Collection<E> {

    public fun remove(element: E): PersistentElementSet
    public fun addPersistent(element: ElementOwner.Element): PersistentElementSet

}
