/*
 * Lets EntrySelector read a FlagEntry's flag and value; any other object fails the cast.
 */
package unnamed;

public final class FlagAccessorAdapter implements EntrySelector.Extractor {
    @Override
    public final boolean getFlag(Object obj) {
        return ((FlagEntry) obj).flag;
    }

    @Override
    public final int getValue(Object obj) {
        return ((FlagEntry) obj).value;
    }
}
