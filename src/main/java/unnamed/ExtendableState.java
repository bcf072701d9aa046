/*
 * Adds two int flag fields and five option and value slots to TextValue; the constructor sets none
 * of them.
 */
package unnamed;

public final class ExtendableState extends TextValue {
    public int flagsA;
    public int flagsB;
    public StateOptions optionsC;
    public StateExtras optionsA;
    public StateConfig optionsB;
    public StateValue valueA;
    public StateValue valueB;

    public ExtendableState(final int id, final Object tag, final boolean active) {
        super(id, tag, active);
    }
}
