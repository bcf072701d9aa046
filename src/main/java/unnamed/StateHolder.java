/*
 * Holds a flag and a state whose volatile writes are visible across threads.
 */
package unnamed;

public class StateHolder {
    public volatile boolean enabled;
    public volatile MessageLite2 state;
}
