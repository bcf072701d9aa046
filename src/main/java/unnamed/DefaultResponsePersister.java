/*
 * Stores persisted responses in arrival order. On restoreResponses it hands each one to the
 * listener once, then drops it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps responses in arrival order and replays them, once each, to the listener.
 */
public class DefaultResponsePersister implements ResponsePersister {
    private final List<PersistedResponse> responses = new ArrayList<>();
    private OnHandlePersistedResponseListener listener;

    @Override
    public void setOnHandlePersistedResponseListener(OnHandlePersistedResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void storeResponse(PersistedResponse response) {
        responses.add(response);
    }

    @Override
    public void restoreResponses() {
        // Copies and clears the list before replaying. A response stored by the listener during
        // the replay then waits for the next restore instead of changing the list being iterated.
        List<PersistedResponse> stored = new ArrayList<>(responses);
        responses.clear();
        for (PersistedResponse response : stored) {
            // A listener must be set before restoring whenever a response is stored. A response
            // with a base response goes to the two-argument handler; otherwise its response id and
            // object are passed.
            if (response.baseResponse != null) {
                listener.handleResponse(response.requestId, response.baseResponse);
            } else {
                listener.handleResponse(response.requestId, response.responseId, response.object);
            }
        }
    }
}
