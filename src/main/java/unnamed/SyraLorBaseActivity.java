package unnamed;

import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.JSONRequestObserver;

/**
 * Root of the app's activities (BaseLoginActivity builds on it). The legacy API's answers come to
 * it as a JSONRequestObserver and are handed to the handleResponse overloads its subclasses
 * override.
 */
public abstract class SyraLorBaseActivity extends BaseCompatActivity implements JSONRequestObserver, OnHandlePersistedResponseListener {

    @Override
    public void requestDone(int requestId, int status, Object data) {
        handleResponse(requestId, status, data);
    }

    @Override
    public void onRequestDone(int requestId, BaseResponse response) {
        handleResponse(requestId, response);
    }

    @Override
    public void onError(String message, int code, String status) {
    }

    @Override
    public void handleResponse(int requestId, int status, Object data) {
    }

    @Override
    public void handleResponse(int requestId, BaseResponse response) {
    }
}
