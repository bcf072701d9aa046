package unnamed;

import com.syralor.handset.model.response.BaseResponse;

/**
 * Handles a response that a ResponsePersister kept while its screen was paused.
 */
public interface OnHandlePersistedResponseListener {
    void handleResponse(int requestId, int responseId, Object object);

    void handleResponse(int requestId, BaseResponse baseResponse);
}
