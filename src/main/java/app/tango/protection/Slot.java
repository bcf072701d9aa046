/*
 * Plain mutable holder with no behavior: an index, an offset and two char fields.
 */
package app.tango.protection;

public class Slot {
    public int index;
    public char key;
    public int offset;
    public char symbol;
}
