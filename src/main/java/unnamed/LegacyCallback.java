/*
 * Deprecated callback with two argument-less hooks, onReady and onDone.
 */
package unnamed;

@Deprecated
public interface LegacyCallback {
    void onDone();

    void onReady();
}
