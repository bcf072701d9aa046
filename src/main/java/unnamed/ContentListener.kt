/*
 * Declares adding and removing listeners of type ClassDescriptorRef.
 */
package unnamed

public interface ContentListener<T> {
    public fun addListener(l: ClassDescriptorRef)

    public fun removeListener(l: ClassDescriptorRef)
}
