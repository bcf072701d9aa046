/*
 * Fills the supplier information screen for the booking held in the host CarDetailsActivity's
 * session state, read through AppState.from. onViewCreated binds the supplier logo, ratings,
 * location text and buttons, then loads opening times in one of two ways chosen by a feature flag.
 * Variant B subscribes to the opening-times repository and groups the list itself, while the other
 * path sends a request through RequestController and builds a presenter in handleResponse when
 * request ID 31 comes back. Variant B subscriptions are collected in mDisposables and cleared in
 * onDestroyView. onClick routes taps to the terms, location, save-quote and ratings screens.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syralor.datepickernew.R;
import com.syralor.handset.amend.SupplierInfoCell;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.OpeningTime;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Review;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.openingtimes.view.OpeningTimesCellVarB;
import com.syralor.handset.search.CarDetailsActivity;
import com.syralor.handset.search.RatingsAndReviewsActivity;
import com.syralor.handset.search.components.OpeningTimesCell;
import com.syralor.handset.ui.activities.login.TermsAndConditionsActivity;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;

public class SupplierInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Value of the position extra sent by the overall-rating button; the reliability button sends
     * 1 instead.
     */
    public static final int DEFAULT_POSITION = 0;

    /**
     * Created in onViewCreated and used only for the opening-times request on the non-variant
     * path.
     */
    public RequestController mRequestController;

    public ProgressBar mRatingProgressBar;
    /**
     * Only one of the two cells receives data: this one through a presenter set in handleResponse,
     * the variant B cell through setOpeningTimes.
     */
    public OpeningTimesCell mOpeningTimesCell;
    public OpeningTimesCellVarB mOpeningTimesCellVarB;

    /**
     * Holds variant B subscriptions so onDestroyView can cancel them together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public final void handleResponse(int requestID, int errorCode, Object response) {
        // The host must be a CarDetailsActivity, or this cast throws.
        Activity activity = (CarDetailsActivity) requireActivity();
        // Drops responses that arrive after the activity is finishing or destroyed.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            // Every request ID other than 31 is passed to the base class.
            if (requestID != 31) {
                super.handleResponse(requestID, errorCode, response);
            } else {
                ArrayList<OpeningTime> openingTimes = null;

                // On a failed request the list stays null and the presenter is still built and
                // set, so the cell gets a presenter with no data.
                if (errorCode == 0) {
                    openingTimes = (ArrayList<OpeningTime>) response;
                }

                OpeningTimesFormatter formatter = new OpeningTimesFormatter(8);
                OpeningTimesPresenter presenter = new OpeningTimesPresenter(1);
                presenter.openingTimes = openingTimes;
                presenter.formatter = formatter;
                // Only the non-variant cell is given the presenter here.
                mOpeningTimesCell.setPresenter(presenter);
            }
        }
    }

    @Override
    public final String getAnalyticsKey() {
        return "SupplierInformation";
    }

    /**
     * Pairs with setUserVisibleHint, which logs each time the fragment becomes visible.
     */
    @Override
    public final boolean logToAnalyticsOnCreation() {
        return false;
    }

    @Override
    public final void onClick(View v) {
        // Only views registered with setOnClickListener(this) in onViewCreated reach here;
        // unmatched IDs fall through to default.
        switch (v.getId()) {
            case R.id.amend_info_agreement_terms: {
                CarDetailsActivity activity = (CarDetailsActivity) requireActivity();
                // Opens the terms screen for the booking in the current session.
                activity.startActivity(
                        TermsAndConditionsActivity.intentFromBooking(activity,
                                AppState.from(activity).booking));
                break;
            }
            case R.id.amend_info_location_details:
                ((CarDetailsActivity) requireActivity()).openSupplierLocation();
                break;
            case R.id.amend_info_quote:
                // The save-quote flag is set on the session before continueToNextStep, so it is
                // already in place when the next step runs.
                AppState.from((CarDetailsActivity) requireActivity()).isSaveQuote = true;
                ((CarDetailsActivity) requireActivity()).continueToNextStep();
                break;
            case R.id.amend_info_overall_rating: {
                // The overall-rating and reliability handlers build the same intent: the vehicle
                // wrapped in a Bundle under args.vehicle, that Bundle stored as extras.vehicle and
                // the pickup place as its own extra; they differ only in position, 0 here and 1
                // below.
                Context context = getContext();
                final Vehicle vehicle = AppState.from((CarDetailsActivity) requireActivity()).booking.getmVehicle();
                Place place = AppState.from((CarDetailsActivity) requireActivity()).booking.getmPickupPlace();
                Intent intent = new Intent(context, RatingsAndReviewsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("args.vehicle", vehicle);
                intent.putExtra("extras.vehicle", bundle);
                intent.putExtra("extras.pickup_place", place);
                intent.putExtra("position", DEFAULT_POSITION);
                startActivity(intent);
                break;
            }
            case R.id.amend_info_reliable: {
                Context context = getContext();
                Vehicle vehicle = AppState.from((CarDetailsActivity) requireActivity()).booking.getmVehicle();
                Place place = AppState.from((CarDetailsActivity) requireActivity()).booking.getmPickupPlace();
                Intent intent = new Intent(context, RatingsAndReviewsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("args.vehicle", vehicle);
                intent.putExtra("extras.vehicle", bundle);
                intent.putExtra("extras.pickup_place", place);
                intent.putExtra("position", 1);
                startActivity(intent);

                break;
            }
            default:
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_supplier_info, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRequestController = new RequestController(getContext(), ApiHeaderProvider.get(getContext()));

        setTitle(getString(R.string.androidp_preload_the_supplier));

        mRatingProgressBar = view.findViewById(R.id.amend_info_reliable_progress);
        mRatingProgressBar.setOnTouchListener(new ConsumingTouchListener());

        // Pay-local bookings show the supplier logo at the top; for the others the logo view is
        // hidden.
        if (AppState.from((CarDetailsActivity) requireActivity()).isPayLocal) {
            ImageView supplierImageView = view.findViewById(R.id.amend_info_supplier_logo);
            supplierImageView.setVisibility(View.VISIBLE);
            String supplierImage = AppState.from((CarDetailsActivity) requireActivity())
                    .booking.getmVehicle().getmPackage().getSupplierImage200();
            // An empty image URL skips loading and leaves the logo view shown with whatever the
            // layout gives it.
            if (!StringUtils.isEmpty(supplierImage)) {
                ImageRequest request = ImageLoader.get().load(supplierImage);
                // Both sizes are dp converted to pixels and truncated by the int cast: at density
                // 2.0, 76 x 39 dp becomes 152 x 78 px; at 1.5, 114 x 58.5 becomes 114 x 58.
                request.data.resize(
                        (int)
                                TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        76,
                                        getResources().getDisplayMetrics()),
                        (int)
                                TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        39,
                                        getResources().getDisplayMetrics()));

                request.into(supplierImageView, null);
            }
        } else {
            view.findViewById(R.id.amend_info_supplier_logo).setVisibility(View.GONE);
        }

        // Holds the analytics category string, not a supplier name; it is set on the host's book
        // button.
        String supplierName = getString(R.string.analytics_category_car_important_information);

        ((CarDetailsActivity) requireActivity()).bookButton.setCategory(supplierName);

        Vehicle.Package brand = AppState.from((CarDetailsActivity) requireActivity())
                .booking.getmVehicle().getmPackage();
        View reviewLayout = view.findViewById(R.id.amend_info_reviews_layout);

        // Hidden first so it stays hidden unless the branch below, for non-pay-local bookings with
        // a review, shows it.
        reviewLayout.setVisibility(View.GONE);

        Review review = brand.getReview();

        if (!AppState.from((CarDetailsActivity) requireActivity()).isPayLocal && review != null) {
            ImageView ratingImageView = view.findViewById(R.id.amend_info_rating_image);
            TextView ratingsScoreText = view.findViewById(R.id.amend_info_ratings_score);
            TextView ratingsDetailText = view.findViewById(R.id.amend_info_overall_rating_list);
            TextView ratingsNumberText = view.findViewById(R.id.amend_info_number_of_rates);
            TextView overallRatingButton = view.findViewById(R.id.amend_info_overall_rating);
            TextView reliableButton = view.findViewById(R.id.amend_info_reliable);
            reviewLayout.setVisibility(View.VISIBLE);
            overallRatingButton.setOnClickListener(this);
            reliableButton.setOnClickListener(this);

            String ratingWord = NetworkChecker.ratingRankText(review.getRatingsRankInt(), getActivity());
            String ratingsDetailString =
                    StringFormatter.formatString(
                            getActivity(),
                            R.string.androidp_preload_supplier_ratings_detail_text,
                            new String[]{ratingWord});
            // Spans cover only the score part: for a score of "8.5" the text is "8.5 / 10", and
            // characters 0 to 3 are drawn at twice the size and in bold, while " / 10" keeps the
            // normal style.
            String ratingScoreString = review.getRatingsScore() + " / 10";
            SpannableString spannableScoreString = new SpannableString(ratingScoreString);
            spannableScoreString.setSpan(new RelativeSizeSpan(2f),
                    0, review.getRatingsScore().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableScoreString.setSpan(new StyleSpan(Typeface.BOLD),
                    0, review.getRatingsScore().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString spannableString = new SpannableString(ratingsDetailString);
            ForegroundColorSpan foregroundColorSpan =
                    new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.rc_blue));
            // Colors the first occurrence of the rating word inside the formatted sentence.
            spannableString.setSpan(
                    foregroundColorSpan,
                    ratingsDetailString.indexOf(ratingWord),
                    ratingsDetailString.indexOf(ratingWord) + ratingWord.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ratingsDetailText.setText(spannableString);

            ratingsScoreText.setText(spannableScoreString);

            // Only numeric scores are parsed and rounded for the bar: "7.6" becomes 8 and "7.4"
            // becomes 7; any other score leaves the bar's progress unchanged.
            if (StringUtils.isNumeric(review.getRatingsScore())) {
                int score = Math.round(Float.parseFloat(review.getRatingsScore()));
                mRatingProgressBar.setProgress(score);
            }

            ratingsNumberText.setText(review.getRatingsCount());

            // Same 76 x 39 dp resize as the top logo, drawn into the rating image.
            if (!StringUtils.isEmpty(brand.getSupplierImage200())) {
                ImageRequest request = ImageLoader.get().load(brand.getSupplierImage200());
                request.data.resize(
                        (int)
                                TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        76,
                                        getResources().getDisplayMetrics()),
                        (int)
                                TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        39,
                                        getResources().getDisplayMetrics()));
                request.into(ratingImageView, null);
            }

        } else {
            // Pay-local bookings and bookings without a review hide the agreement block and dashed
            // frame and show a SupplierInfoCell bound to the vehicle instead.
            view.findViewById(R.id.amend_info_agreement_layout).setVisibility(View.GONE);
            SupplierInfoCell component = view.findViewById(R.id.amend_info_supplier_to_hide);
            component.bindVehicle(
                    AppState.from((CarDetailsActivity) requireActivity()).booking.getmVehicle());
            component.setVisibility(View.VISIBLE);
            view.findViewById(R.id.dashed_frame).setVisibility(View.GONE);
        }

        TextView locationDetailText = view.findViewById(R.id.amend_info_location_detail);
        TextView locationTypeText = view.findViewById(R.id.amend_info_location_text);
        TextView locationButton = view.findViewById(R.id.amend_info_location_details);

        Vehicle vehicle = AppState.from((CarDetailsActivity) requireActivity()).booking.getmVehicle();
        // The location-details button is hidden when the pickup place type is "A", compared
        // case-insensitively, and shown otherwise.
        locationButton.setVisibility(
                AppState.from((CarDetailsActivity) requireActivity()).booking.getmPickupPlace().getmType().equalsIgnoreCase("A")
                        ? View.GONE
                        : View.VISIBLE);
        locationButton.setOnClickListener(this);

        String location = ((CarDetailsActivity) requireActivity()).getLocationTypeDescription(
                vehicle, brand.getmIsPayLocal());
        // The detail text is filled only for type "A": pay-local packages use the on-airport type
        // and the others use the vehicle's supplier location type; any other type gives an empty
        // string.
        String text = AppState.from((CarDetailsActivity) requireActivity()).booking.getmPickupPlace().getmType().equalsIgnoreCase("A")
                ? SearchTextFormatter.getLocationTypeText(
                getContext(),
                brand.getmIsPayLocal()
                        ? brand.getPlOnAirportType()
                        : vehicle.getSupplierLocType(),
                brand.getmIsPayLocal())
                : "";
        // Texts are set when the package has an on-airport type, or failing that when the vehicle
        // has a supplier location type; if both are empty the two views keep their layout text.
        if (StringUtils.isEmpty(brand.getPlOnAirportType())) {
            if (!StringUtils.isEmpty(
                    AppState.from((CarDetailsActivity) requireActivity()).booking.getmVehicle().getSupplierLocType())) {
                locationTypeText.setText(location);
                locationDetailText.setText(text);
            }
        } else {
            locationTypeText.setText(location);
            locationDetailText.setText(text);
        }

        AppGraph appGraph = new AppGraph(requireContext());
        // Feature flag that chooses which opening-times cell is used and which loading path runs
        // below.
        boolean useVariationB = appGraph.getFeatureFlags().flags.isOpeningTimesVariantB();

        mOpeningTimesCell = view.findViewById(R.id.amend_info_opening_times_cell);
        mOpeningTimesCellVarB = view.findViewById(R.id.amend_info_opening_times_cell_var_b);

        // Only variant B changes visibility; with the flag off both cells keep the visibility set
        // in the layout.
        if (useVariationB) {
            mOpeningTimesCell.setVisibility(View.GONE);
            mOpeningTimesCellVarB.setVisibility(View.VISIBLE);
        }

        final BookingSessionData session = AppState.from((CarDetailsActivity) requireActivity());

        // Opening times are loaded only when the package is neither isBestPrice nor
        // isRcRecommends; otherwise neither cell gets data.
        if (!session.booking.getmVehicle()
                .getmPackage()
                .isBestPrice()
                && !session.booking.getmVehicle()
                .getmPackage()
                .isRcRecommends()) {

            if (useVariationB) {
                int locationId;

                // A location ID that is not an integer, including null, which Integer.parseInt
                // also rejects with NumberFormatException, is sent as -1.
                try {
                    locationId =
                            Integer.parseInt(
                                    session.booking.getmVehicle().getmPackage()
                                            .getmSupplier()
                                            .getSupplierLocationId());
                } catch (NumberFormatException e) {
                    locationId = -1;
                }
                // The pickup and dropoff times bound the range passed to the repository.
                Calendar start = session.booking.getmPickupDateTime();
                Calendar end = session.booking.getmDropoffDateTime();

                appGraph = new AppGraph(requireContext());
                Observable<List<OpeningTime>> observable =
                        appGraph.getOpeningTimesRepository().getOpeningTimes(locationId, start, end, false);
                // doOnSubscribe hands the subscription's Disposable to mDisposables, so
                // onDestroyView can cancel a lookup still running when the view goes away.
                observable.doOnSubscribe(mDisposables::add).subscribe(
                        new ResultObserver<>(
                                (List<OpeningTime> list) -> {
                                    // Groups consecutive days that share the same opening hours.
                                    SparseArray<ArrayList<OpeningTime>> openingTimes =
                                            new SparseArray<>();
                                    // Same consecutive-run grouping as
                                    // OpeningTimesObserver.handleResponse: Fri 08:00–18:00
                                    // followed by Sat and Sun both at 10:00–14:00 gives groups 0
                                    // {Fri} and 1 {Sat, Sun}, with keys 0, 1, 2 and so on in list
                                    // order.
                                    int group = 0;
                                    if (list != null && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            ArrayList<OpeningTime> openingTimesGroup =
                                                    openingTimes.get(group);
                                            if (openingTimesGroup == null) {
                                                openingTimes.put(group, new ArrayList<>());
                                                openingTimes.get(group).add(list.get(i));
                                            } else {
                                                OpeningTime time =
                                                        openingTimesGroup.get(
                                                                openingTimesGroup.size() == 0
                                                                        ? 0
                                                                        : openingTimesGroup.size() - 1);

                                                if (list.get(i).getmOpensAtHours() == time.getmOpensAtHours()
                                                        && list.get(i).getmOpensAtMinutes()
                                                        == time.getmOpensAtMinutes()
                                                        && list.get(i).getmClosesAtHours()
                                                        == time.getmClosesAtHours()
                                                        && list.get(i).getmClosesAtMinutes()
                                                        == time.getmClosesAtMinutes()) {
                                                    openingTimes.get(group).add(list.get(i));
                                                } else {
                                                    group++;
                                                    openingTimes.put(group, new ArrayList<>());
                                                    openingTimes.get(group).add(list.get(i));
                                                }
                                            }
                                        }

                                        // Set only for a non-empty list; a null or empty result
                                        // leaves the cell as it was.
                                        mOpeningTimesCellVarB.setOpeningTimes(openingTimes);
                                    }
                                },
                                (Throwable throwable) -> {
                                    // A failed lookup leaves the variant B cell untouched.
                                }));
            } else {
                // Non-variant path: a Place is built from the package's coordinates and name, and
                // this fragment is passed to doOpeningTimesRequest as the observer for the
                // request.
                if (session.booking.getmVehicle() != null) {
                    Vehicle vehicle1 = session.booking.getmVehicle();
                    Place place = new Place();
                    place.setmLatitude(vehicle1.getmPackage().getLocLat());
                    place.setmLongitude(vehicle1.getmPackage().getLocLong());
                    place.setmName(vehicle1.getmPackage().getLocName());
                    mRequestController.doOpeningTimesRequest(this, place);
                }
            }
        }

        Button saveQuote = view.findViewById(R.id.amend_info_quote);
        saveQuote.setOnClickListener(this);
        // Save quote is hidden for pay-local packages, though it still has a click listener.
        if (AppState.from((CarDetailsActivity) requireActivity()).booking.getmVehicle().getmPackage()
                .getmIsPayLocal()) {
            saveQuote.setVisibility(View.GONE);
        }

        // Registered last, so every clickable view handled in onClick has its listener once the
        // view is bound.
        view.findViewById(R.id.amend_info_agreement_terms).setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes every subscription but leaves the composite usable, so a view created
        // again can add new ones; dispose would instead dispose anything added later.
        mDisposables.clear();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        // Logs each time the fragment becomes visible to the user, including repeat visits.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            logToAnalytics();
        }
    }

    @Override
    public final void handleResponse(int requestID, BaseResponse response) {
        // Forwards to the base class unchanged.
        super.handleResponse(requestID, response);
    }
}
