/*
 * Callback interface with one method taking an int type and a string.
 */
package unnamed;

public interface StringActionCallback {
    void exec(int type, String str);
}
