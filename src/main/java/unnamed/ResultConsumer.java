/*
 * Hands each accepted value to the listener as a RequestResult.Status, substituting a Status built
 * from -3 when given null; any other type throws ClassCastException.
 */
package unnamed;

public final class ResultConsumer implements Consumer2 {
    public final ResultListener listener;

    public ResultConsumer(ResultListener resultListener) {
        this.listener = resultListener;
    }

    @Override
    public final void accept(Object obj) {
        RequestResult.Status status = (RequestResult.Status) obj;
        if (status == null) {
            status = new RequestResult.Status(-3);
        }
        this.listener.onResult(status);
    }
}
