/*
 * Screen that lists supplier reviews for a vehicle. onViewCreated reads the vehicle and pick-up
 * place from the arguments, binds the views, shows the loading state and starts the reviews
 * request with this fragment as the callback. handleResponse then hides loading and either fills
 * the list through an adapter headed by a formatted rating line, or shows the empty view. The view
 * fields are shared between these calls and are partly cleared in onDetach.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.AppReview;
import com.syralor.handset.model.response.AppReviewsRS;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Review;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;

public class ReviewsFragment extends BaseFragment {
    public View contentView;
    public View emptyView;
    public View loadingView;
    public Place pickUpPlace;
    public ListView reviewsList;
    public Vehicle vehicle;

    /**
     * Switches between the loading and content views; each branch acts only when its target view
     * is not already visible, so repeated calls change nothing. The empty view is never touched
     * here.
     */
    public final void showLoading(boolean show) {
        if (!show && contentView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            return;
        }

        if (show && loadingView.getVisibility() != View.VISIBLE) {
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        new RequestController(getActivity(), ApiHeaderProvider.get(getActivity()));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_reviews, viewGroup, false);
    }

    @Override
    public final String getAnalyticsKey() {
        return null;
    }

    @Override
    public final void handleResponse(int requestId, int responseCode, Object response) {
        // loadingView is null after onDetach or when no arguments were given, so a late response
        // skips the loading toggle.
        if (loadingView != null) {
            showLoading(false);
        }
        Activity activity = getActivity();
        // 72 identifies the app reviews request
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && requestId == 72) {
            // Only responseCode 0 is treated as success; any other code shows the empty view.
            if (responseCode == 0) {
                ArrayList<AppReview> appReviews = ((AppReviewsRS) response).getAppReviewsRS();
                // A missing or empty review list is handled like a failure and shows the empty
                // view.
                if (appReviews != null && appReviews.size() > 0) {
                    reviewsList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    String[] args = new String[1];
                    // The rating header comes from the vehicle package's review, not from the
                    // fetched reviews; the ratings count fills the single placeholder of the
                    // score-from-reviews string.
                    Review review = vehicle.getmPackage().getReview();
                    args[0] = review.getRatingsCount();
                    String rating;
                    try {
                        String ratingsScore = review.getRatingsScore();
                        // The score is formatted to one decimal in the default locale, for example
                        // "8.26" becomes "8.3"; a null or empty score is passed through unchanged.
                        String score = ratingsScore != null && ratingsScore.length() > 0
                                ? String.format("%.1f", Double.valueOf(Double.parseDouble(ratingsScore))) : ratingsScore;
                        rating = NetworkChecker.ratingRankText(review.getRatingsRankInt(), getActivity()) + " " + score;
                    } catch (Exception e) {
                        // Any parse or lookup failure is logged and leaves an empty rating, so the
                        // header reads just " / 10".
                        ErrorLogger.log(e, new StringBuilder("Exception at Review Activity : "));
                        rating = "";
                    }
                    String ratingLine = CommonHelper.concat(rating, " / 10");
                    SpannableString ratingText = new SpannableString(ratingLine);
                    // Both spans cover only the rating part: for a rating of "Good 8.3", the first
                    // 8 characters are enlarged 1.2 times and styled, and " / 10" keeps the plain
                    // style.
                    ratingText.setSpan(new RelativeSizeSpan(1.2F), 0, rating.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ratingText.setSpan(new TextAppearanceSpan(getContext(), R.attr.textBody), 0, rating.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The resolver is initialised with the activity before format is called on it.
                    StringResolver.INSTANCE.init(getActivity());
                    reviewsList.setAdapter(new ReviewsAdapter(appReviews, getActivity(), vehicle.getmPackage().getSupplierImage200(),
                            ratingText, StringResolver.INSTANCE.format(R.string.androidp_preload_scoreFromReviews, (Object[]) args)));
                } else {
                    reviewsList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                reviewsList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onError(String s, int i, String s2) {
        // Errors are only logged, as the three values joined by "|"; the loading view is not
        // hidden on this path.
        ErrorReporter.getInstance(requireContext()).errorLogger().logError(s + "|" + i + "|" + s2, false);
    }

    @Override
    public final void onDetach() {
        loadingView = null;
        reviewsList = null;
        super.onDetach();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setTitle(getString(R.string.androidp_preload_reviews).toUpperCase());
        // Without arguments no view is bound and no request is sent, so the view fields stay null.
        if (getArguments() != null) {
            vehicle = (Vehicle) getArguments().getParcelable("arg.vehicle");
            pickUpPlace = (Place) getArguments().getParcelable("arg.pick_up_place");
            reviewsList = (ListView) view.findViewById(R.id.reviews_list);
            loadingView = view.findViewById(R.id.reviews_loading);
            contentView = view.findViewById(R.id.reviews_content);
            emptyView = view.findViewById(R.id.reviews_empty);
            // Loading is shown before the request is sent, so that handleResponse can switch back
            // to content.
            showLoading(true);
            new RequestController(getActivity(), ApiHeaderProvider.get(getActivity()))
                    .doAppReviewsRQ(this, pickUpPlace, vehicle.getmPackage().getmSupplier().getSupplierName());
        }
    }
}
