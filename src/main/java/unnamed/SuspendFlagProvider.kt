/*
 * Contract extending wb1 with one suspending call that yields a Boolean.
 */
package unnamed

public interface FlagProvider : wb1 {
    public suspend fun getValue(): Boolean
}
