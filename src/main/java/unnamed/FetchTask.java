/*
 * Runs a GET request for a URL on whichever thread executes it and reads the body through the
 * connector. The result is posted to the callback through the connector's handler, and any
 * exception goes to the connector's error reporting.
 */
package unnamed;

import java.net.HttpURLConnection;

public final class FetchTask implements Runnable {
    public final Connector connector;
    public final String url;
    public final ResultCallback callback;

    public FetchTask(ResultCallback callback, Connector connector, String url) {
        this.connector = connector;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        final ResultCallback callback = this.callback;
        final Connector connector = this.connector;
        HttpURLConnection connection = null;

        try {
            connection = connector.openConnection(url);
            connection.setRequestMethod("GET");
            String result = connector.readResponse(connection);
            if (callback != null) {
                connector.handler.post(new MessageRunnable(callback, result));
            }
        } catch (Exception e) {
            connector.reportError(callback, e);
        } finally {
            // connection stays null when openConnection threw, so only an opened connection is
            // disconnected.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
