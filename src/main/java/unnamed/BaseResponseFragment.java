/*
 * Fragment base class that takes request results and either handles them at once or, while the
 * fragment is paused, stores them through a ResponsePersister. On resume it asks the persister to
 * restore them. onCreate must run first: it creates the persister, registers this fragment as its
 * persisted-response listener, and creates the disposable bag that onStop clears. Both
 * handleResponse hooks are empty here, so a subclass that does not override them ignores the
 * results it is given.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.JSONRequestObserver;

public abstract class BaseResponseFragment extends Fragment implements JSONRequestObserver, OnHandlePersistedResponseListener {
    public DisposableBag disposable;
    private static IdlingListener sIdlingNotificationListener;
    /**
     * Set true in onPause and false in onResume; it decides whether a result is delivered now or
     * stored.
     */
    private boolean inBackground;
    private ResponsePersister responsePersister;

    public BaseResponseFragment() {
    }

    @Override
    public void handleResponse(int requestId, int responseId, Object object) {
    }

    @Override
    public void handleResponse(int requestId, BaseResponse baseResponse) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        responsePersister = new DefaultResponsePersister();
        responsePersister.setOnHandlePersistedResponseListener(this);
        this.disposable = new DisposableBag();
    }

    @Override
    public void onError(String errorMessage, int requestId, String errorDetail) {
    }

    @Override
    public void onPause() {
        super.onPause();
        inBackground = true;
    }

    @Override
    public void onRequestDone(int requestId, BaseResponse baseResponse) {
        // While paused, the result is wrapped with its request id and stored instead of handled,
        // so handleResponse runs only between onResume and onPause.
        if (this.inBackground) {
            ResponsePersister responsePersister = this.responsePersister;
            PersistedResponse persistData = new PersistedResponse(requestId, baseResponse);
            responsePersister.storeResponse(persistData);
            return;
        }
        this.handleResponse(requestId, baseResponse);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.inBackground = false;
        // The flag is cleared before restoring, so results that arrive from here on are handled
        // directly instead of stored again.
        responsePersister.restoreResponses();
    }

    @Override
    public void onStop() {
        // Clears the tracked subscriptions before the superclass stop runs.
        this.disposable.clear();
        super.onStop();
    }

    @Override
    public void requestDone(int requestId, int responseId, Object object) {
        if (this.inBackground) {
            // Same store-or-handle rule as onRequestDone, applied to results that carry a response
            // id and a raw object.
            this.responsePersister.storeResponse(new PersistedResponse(requestId, responseId, object));
            return;
        }
        this.handleResponse(requestId, responseId, object);
    }

    public static void setIdlingNotificationListener(IdlingListener idlingNotificationListener) {
    }
}
