/*
 * Declares start, stop and destroy callbacks that each implementer must provide.
 */
package unnamed;

public interface ComponentLifecycle {

    void onStart();

    void onStop();

    void onDestroy();
}
