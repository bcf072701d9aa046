/*
 * Feeds the location search list from two sources that both end in replacePlaces.
 * loadPopularPlaces builds a list adapter over the shared places list, may put a "nearby" entry
 * first, then reads stored search history on a background scheduler and maps it into places on the
 * main thread. search sends a geo text-match request with this object as observer, and requestDone
 * fills the list and tells the dialog whether it worked.
 */
package unnamed;

import android.content.Context;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.JSONRequestObserver;
import com.syralor.handset.model.response.Place;
import com.syralor.network.controller.RequestController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PlacesAutocompleteAdapter extends BaseAutocompleteController implements JSONRequestObserver {
    public final ArrayList places = new ArrayList();
    public final Context context;

    public PlacesAutocompleteAdapter(Context context, RequestController requestController, BaseAutocompleteController.InfoDialog infoDialog) {
        super(requestController, infoDialog);
        this.context = context;
    }

    /**
     * Reads from the adapter that loadPopularPlaces assigns, so it needs that call to have run
     * first.
     */
    @Override
    public final Place getPlace(int i) {
        return (Place) freebies.getItem(i);
    }

    @Override
    public final void loadPopularPlaces(boolean statusTxtPresetOntoBackLst, boolean flag) {
        // The nearby entry is added only when the first flag is true and the second false, always
        // at position 0.
        if (statusTxtPresetOntoBackLst && !flag) {
            Place place = new Place();
            place.setmName(context.getString(R.string.androidp_preload_nearby_location));
            place.setmType("N");
            places.add(0, place);
        }
        // The adapter holds the same list object, so changes made in replacePlaces show through
        // it.
        PlacesListAdapter adapter = new PlacesListAdapter();
        adapter.places = places;
        adapter.context = context;
        freebies = adapter;
        SearchHistoryStore searchHistoryStore = new SearchHistoryStore();
        searchHistoryStore.contextRef = new WeakReference<>(context.getApplicationContext());
        // History load errors become an empty list, which onSuccess then ignores.
        searchHistoryStore.loadAll().onErrorReturnItem(new ArrayList()).subscribeOn(SchedulerHolder.background).observeOn(MainScheduler.instance()).subscribe(new CallbackBase() {
            @Override
            public void onError(Throwable error) {
            }

            @Override
            public void onSuccess(Object result) {
                List list = (List) result;
                // Empty history leaves the current list as it is, including any nearby entry.
                if (ListUtils.isListNotEmpty(list)) {
                    List<Place> mapped = new PickUpPlaceList(flag).map(list);
                    PlacesAutocompleteAdapter.this.replacePlaces(mapped);
                }
            }
        });
    }

    @Override
    public final void search(String query) {
        includeds.doGEOTextMatchRequest(this, query);
    }

    /**
     * Clearing the list also drops the nearby entry unless the new list contains one.
     */
    public final void replacePlaces(List<Place> list) {
        places.clear();
        places.addAll(list);
        // Object.notify and notifyAll throw IllegalMonitorStateException unless the caller holds
        // the monitor, hence the synchronized block.
        synchronized (freebies) {
            freebies.notify();
            freebies.notifyAll();
            freebies.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String request, int i, String message) {
        String report;
        // For example request "geo", code 3 and message "timeout" give "geo|3|timeout".
        report = request + "|" + i + "|" + message;
        ((ErrorReporter) AppDatabase.Companion.holder.getInstance(context)).getErrorLogger().logError(report, false);
    }

    @Override
    public void onRequestDone(int i, BaseResponse baseResponse) {
    }

    @Override
    public void requestDone(int i, int resultCode, Object result) {
        BaseAutocompleteController.InfoDialog infoDialog = activeDialog;
        ((LocationSearchFragment) infoDialog).setLoading(false);
        // Loading is switched off before either branch; result code 0 is taken as success and the
        // result as a list of places.
        if (resultCode == 0) {
            ArrayList<Place> list = (ArrayList<Place>) result;
            replacePlaces(list);
            ((LocationSearchFragment) infoDialog).onPlacesLoaded();
            return;
        }
        ((LocationSearchFragment) infoDialog).onPlacesFailed();
    }
}
