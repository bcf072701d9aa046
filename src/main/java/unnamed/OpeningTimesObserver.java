/*
 * Receives results of requests made through its own RequestController and either queues them in a
 * PersistedResponseStore or handles them at once, depending on the storeResponses flag. Subclasses
 * supply prepareRequest to start the work. Handling only acts on request ID 31 with no error. It
 * groups the returned opening times into runs of identical hours and passes them to the listener's
 * opening-times view.
 */
package unnamed;

import android.util.SparseArray;

import com.syralor.handset.location.LocationSearchFragment;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.JSONRequestObserver;
import com.syralor.handset.model.response.OpeningTime;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;
import java.util.List;

public abstract class OpeningTimesObserver
        implements JSONRequestObserver, OnHandlePersistedResponseListener
{

    public final BaseActivity context;
    public final RequestController requestController;
    public final OpeningTimesTarget listener;

    /**
     * Defaults to false, so results are handled immediately unless a caller switches it on; when
     * it is on, both callbacks store instead of handling.
     */
    public boolean storeResponses;

    public final PersistedResponseStore persistedResponses;


    public OpeningTimesObserver(BaseActivity context, SearchParams searchParams,
                                OpeningTimesTarget listener)
    {
        this.context = context;
        this.listener = listener;
        this.requestController = new RequestController(context, searchParams);
        this.persistedResponses = new PersistedResponseStore();


        // Registers this observer with the store it owns, so the store can call back into it.
        persistedResponses.setOnHandlePersistedResponseListener(this);
    }

    public abstract void prepareRequest();



    @Override
    public void requestDone(int requestID, int errorCode, Object response) {
        if(storeResponses){
            persistedResponses.storeResponse(new PersistedResponse(requestID, errorCode, response));
        } else {
            handleResponse(requestID, errorCode, response);
        }
    }



    @Override
    public void onRequestDone(int requestID, BaseResponse response) {
        // Unlike requestDone, this overload has no direct-handling branch: when storeResponses is
        // false the response is dropped.
        if(storeResponses){
            persistedResponses.storeResponse(new PersistedResponse(requestID, response));
        }
    }

    @Override
    public final void handleResponse(int requestID, int errorCode, Object response) {
        switch (requestID)
        {
            case 31:
                // Any other request ID, or a non-zero error code, is ignored.
                if (errorCode == 0) {
                    List<OpeningTime> openingTimes = (List<OpeningTime>) response;
                    // The listener must be a LocationSearchFragment here, or this cast throws
                    // ClassCastException.
                    LocationSearchFragment target = (LocationSearchFragment) listener;
                    // A null or empty list leaves the view as it was.
                    if (openingTimes != null && openingTimes.size() > 0) {
                        // Groups consecutive days that share the same opening hours.
                        SparseArray<ArrayList<OpeningTime>> groups = new SparseArray<>();
                        int group = 0;
                        for (OpeningTime time : openingTimes) {
                            if (groups.get(group) == null) {
                                groups.put(group, new ArrayList<>());
                                groups.get(group).add(time);
                                continue;
                            }
                            ArrayList<OpeningTime> currentGroup = groups.get(group);
                            // Each time is compared only with the last entry of the current group,
                            // so only consecutive days merge: Mon 9:00–17:00, Tue 9:00–17:00, Wed
                            // 10:00–16:00, Thu 9:00–17:00 give groups 0 {Mon, Tue}, 1 {Wed} and 2
                            // {Thu}.
                            OpeningTime previous = currentGroup.get(currentGroup.size() == 0 ? 0 : currentGroup.size() - 1);
                            if (time.getmOpensAtHours() == previous.getmOpensAtHours()
                                    && time.getmOpensAtMinutes() == previous.getmOpensAtMinutes()
                                    && time.getmClosesAtHours() == previous.getmClosesAtHours()
                                    && time.getmClosesAtMinutes() == previous.getmClosesAtMinutes()) {
                                groups.get(group).add(time);
                                continue;
                            }
                            group++;
                            groups.put(group, new ArrayList<>());
                            groups.get(group).add(time);
                        }
                        target.openingTimesView.setOpeningTimes(groups);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing with responses in this form.
     */
    @Override
    public final void handleResponse(int requestID, BaseResponse response) {

    }

    /**
     * Declares no methods; handleResponse casts the listener to a concrete fragment to reach its
     * view.
     */
    public interface OpeningTimesTarget {
    }
}
