package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.syralor.datepickernew.R;
import com.syralor.handset.location.LocationActivity;
import com.syralor.handset.location.LocationPickerActivity;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.JSONRequestObserver;
import com.syralor.handset.model.response.Place;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;
import java.util.List;

/**
 * The free-text location search inside LocationActivity. Each query the activity hands on is sent
 * as a GEO text match and the places found are listed; a tapped place goes back to the activity's
 * caller. A pick-up can be chosen by country instead, in the country then city picker, whose
 * answer LocationActivity forwards.
 */
public class FreeTextSearchFragment extends Fragment implements JSONRequestObserver, AdapterView.OnItemClickListener {

    public RequestController requestController;
    public SearchPresenter searchPresenter;
    public final ArrayList<Place> places = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public View progress;
    public View noResults;

    /** Sends a query as a GEO text match; the places come back to the fragment. */
    public final class SearchPresenter {
        public void search(String query) {
            requestController.doGEOTextMatchRequest(FreeTextSearchFragment.this, query);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        requestController = new RequestController(getContext(), ApiHeaderProvider.provide(getContext()));
        searchPresenter = new SearchPresenter();
        final int requestCode = getArguments().getInt("requestCode");
        View root = inflater.inflate(R.layout.fragment_free_text_search, container, false);
        progress = root.findViewById(R.id.free_text_progress);
        noResults = root.findViewById(R.id.free_text_no_results);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = root.findViewById(R.id.free_text_results);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // The country picker needs the pick-up country and city for a drop-off, which this screen
        // is not given: it is offered for a pick-up only.
        View chooseCountry = root.findViewById(R.id.free_text_choose_country);
        chooseCountry.setVisibility(requestCode == 9001 ? View.VISIBLE : View.GONE);
        chooseCountry.setOnClickListener(v -> requireActivity().startActivityForResult(
                new Intent(getContext(), LocationPickerActivity.class).putExtra("REQUEST_CODE", requestCode), requestCode));
        return root;
    }

    public final void showLoading(boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void requestDone(int type, int errorCode, Object result) {
        if (!isAdded()) {
            return;
        }
        showLoading(false);
        places.clear();
        if (errorCode == 0 && result != null) {
            places.addAll((List<Place>) result);
        } else if (errorCode != 0) {
            ((LocationActivity) requireActivity()).showErrorSnackbar(ErrorMessages.getFallbackMessage(getContext(), errorCode,
                    getString(R.string.androidp_preload_generic_error_message)));
        }
        adapter.clear();
        for (Place place : places) {
            adapter.add(place.getmName());
        }
        noResults.setVisibility(places.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The controller reports a failed text match through requestDone. */
    @Override
    public final void onError(String errorMessage, int errorCode, String status) {
    }

    @Override
    public final void onRequestDone(int type, BaseResponse response) {
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((LocationActivity) requireActivity()).returnPickedPlace(places.get(position), false);
    }
}
