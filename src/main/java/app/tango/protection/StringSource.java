/*
 * Single-method contract: each implementation returns a string from getValue.
 */
package app.tango.protection;

public interface StringSource {
    public String getValue();
}
