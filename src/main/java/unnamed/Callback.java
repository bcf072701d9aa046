/*
 * Reports a call's outcome: its response, or the error it failed with.
 */
package unnamed;

public interface Callback<T>{
    void onSuccess(Call<T> c, Response<T> r);
    void onFailure(Call<T> c, Throwable t);
}
