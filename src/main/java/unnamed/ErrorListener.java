/*
 * A BaseListener extension with one callback that receives an Exception.
 */
package unnamed;

public interface ErrorListener extends BaseListener {

    void onError(Exception e);
}
