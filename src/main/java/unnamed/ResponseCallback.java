/*
 * Single-method callback that receives a response value of type T.
 */
package unnamed;

public interface ResponseCallback<T>
{
    void onResponse(T json);
}
