/*
 * Mutable holder for one float, which callers read and update.
 */
package unnamed;

public final class FloatHolder {

    public float value;
}
