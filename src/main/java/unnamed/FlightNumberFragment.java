/*
 * Fragment inside FindMyFlightActivity where the user types a flight number during booking. The
 * book buttons save the typed number on the shared AppState booking. If no promotions are cached
 * and the booking passes the FLIGHT-step validation, it shows a loader and sends an app-promotions
 * request with this fragment as the callback. Otherwise it starts the next screen straight away.
 * handleResponse for request code 69 hides the loader, stores the promotions and then starts that
 * next screen. The skip_btn opens a flight chooser for a result under code 121, and a returned
 * flight number fills the field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syralor.handset.R;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.syralor.handset.flight.FindMyFlightActivity;
import com.syralor.handset.flight.GenericFlightChoserActivity;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;

public class FlightNumberFragment extends BaseResponseFragment implements View.OnClickListener {

    /**
     * Set in onAttach and cleared in onDetach, so handleResponse can drop responses that arrive
     * after the fragment has detached.
     */
    public FindMyFlightActivity activity;
    /**
     * Created in onViewCreated; onClick and handleResponse use it to turn the FLIGHT step into the
     * Intent for the next screen.
     */
    public BookingIntentResolver navigator;

    public MaterialEditText flightNumberField;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flight_number_page, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.add_your_flight_number_title)).setText(HandsetUtils.formatString(getActivity(), com.syralor.datepickernew.R.string.androidp_preload_if_they_have_flight_number, new String[]{AppState.getState(activity).booking.getmVehicle().getmPackage().getmSupplier().getSupplierName()}));
        view.findViewById(R.id.skip_btn).setOnClickListener(this);

        Context context = requireContext();
        // With the feature flag on, the book_now_visible button is shown and wired, and the
        // default book_now button is hidden. Both reach the same onClick branch.
        if (AppComponent.get(context).getFeatures().flags.isEnabled()) {
            Button skipButton = view.findViewById(R.id.book_now_visible);
            skipButton.setVisibility(View.VISIBLE);
            view.findViewById(R.id.book_now).setVisibility(View.GONE);
            skipButton.setOnClickListener(this);
        } else {
            view.findViewById(R.id.book_now).setOnClickListener(this);
        }
        view.findViewById(R.id.process_header_right_action).setOnClickListener(this);
        flightNumberField = view.findViewById(R.id.flight_number);
        navigator = new BookingIntentResolver(getContext());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        activity = (FindMyFlightActivity) context;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 121 is the request code used for the skip button below.
        if (requestCode == 121 && resultCode == Activity.RESULT_OK) {

            // Fills the field only when the chooser returned a flight-number extra; a result
            // without it leaves the typed text as it was.
            if (data != null && data.hasExtra("extra.flight_no")) {
                flightNumberField.setText(data.getExtras().getString("extra.flight_no"));
            }
        }
    }

    @Override
    public final void onError(String requestId, int errorCode, String errorMessage) {
        // Logged as requestId|errorCode|errorMessage, e.g. "promo|500|timeout".
        String requestDetails = requestId + "|" + errorCode + "|" + errorMessage;
        ((ErrorReporter) AppDatabase.Companion.getInstance(requireContext())).errorLogger().logError(requestDetails, false);
    }

    @Override
    public final void handleResponse(int reqCode, int responseCode, Object object) {

        switch (reqCode) {
            case 69:

                // Dropped when detached, so nothing is started from a fragment no longer attached
                // to its activity.
                if (activity == null)
                    break;
                activity.hideLoadingFragment();

                // Only a zero response code stores promotions, and a non-list object stores null.
                // With any code the flow still moves on to the next screen.
                if (responseCode == 0) {
                    AppState.getState(activity).promotions = object instanceof ArrayList ? (ArrayList) object : null;
                }

                startActivity(navigator.resolveIntent(AppState.BookingFlowStep.FLIGHT));
                break;

            default:
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.book_now:
            case R.id.book_now_visible:
            case R.id.process_header_right_action:

                // Saved first, so the validation below reads the current field text from AppState.
                AppState.getState(activity).booking.setmFlightNumber(flightNumberField.getText().toString());

                // Promotions are requested only while none are cached. With cached promotions or a
                // failed validation, control skips the request and starts the next screen
                // directly.
                if (AppState.getState(activity).promotions == null && BookingValidator.isBookingValid(activity, AppState.BookingFlowStep.FLIGHT, AppState.getState(activity))) {
                    activity.showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);

                    // The price string goes through Double.parseDouble, so a non-numeric price
                    // throws NumberFormatException. The result returns through handleResponse,
                    // which does the navigation, so this branch breaks before the direct start
                    // below.
                    new RequestController(activity, ApiHeaderProvider.headersFor(activity)).doAppPromotionsRequest(this,
                            AppState.getState(activity).booking.getmPickupDateTime(),
                            AppState.getState(activity).booking.getmDropoffDateTime(),
                            AppState.getState(activity).booking.getmPickupPlace(),
                            Double.parseDouble(AppState.getState(activity).booking.getmVehicle().getmPackage().getmPrice().getmPrice()),
                            AppState.getState(activity).booking.getmVehicle().getmPackage().getmPrice().getBasePrice(),
                            AppState.getState(activity).booking.getmDriver().getmEmail(),
                            AppState.getState(activity).booking.getmVehicle().getmPackage().getmPrice().getmCurrency());
                    break;
                }
                startActivity(navigator.resolveIntent(AppState.BookingFlowStep.FLIGHT));
                break;

            case R.id.skip_btn:
                // Request code 121 is what onActivityResult matches to read the chosen flight
                // number back.
                startActivityForResult(GenericFlightChoserActivity.createIntent(getActivity(), null, 7, false), 121);
                break;
        }
    }

}
