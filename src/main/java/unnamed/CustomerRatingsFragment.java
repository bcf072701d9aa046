/*
 * Shows a vehicle's review ratings in a list. Once its layout is inflated and created, it reads
 * the vehicle and pick-up place name from its arguments. It builds a rank-and-score line out of
 * ten with the rank and score enlarged, and a footer with the place name in bold. It then hands
 * these, with the review's questions, counts and supplier image, to a QuestionAdapter.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Review;
import com.syralor.handset.model.response.Vehicle;

import java.util.ArrayList;

/**
 * The ratings tab of RatingsAndReviewsActivity: the supplier's overall score and the score of each
 * rated question of the vehicle's review (QuestionAdapter), with the pick-up place it is rated at.
 */
public class CustomerRatingsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_customer_ratings, container, false);
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the list gets no adapter. With arguments, the vehicle, its package and
        // its review are expected to be present.
        if (getArguments() == null) {
            return;
        }
        Vehicle vehicle = getArguments().getParcelable("arg.vehicle");
        String placeName = getArguments().getString("arg.pick_up_place_name");
        Review review = vehicle.getmPackage().getReview();
        String score = review.getRatingsScore();
        // String.format uses the device locale, so the separator may be a comma, e.g. 8,5. A null
        // score also lands in the catch, because parseDouble throws a RuntimeException for it.
        try {
            // One decimal, as the reviews tab shows it ("8.46" is "8.5").
            score = String.format("%.1f", Double.parseDouble(score));
        } catch (RuntimeException notANumber) {
            // shown as it came
        }
        String rating = NetworkChecker.ratingRankText(review.getRatingsRankInt(), requireContext()) + " " + score;
        SpannableString description = new SpannableString(rating + " / 10");
        // Only the rank and score grow by 1.2. For a four-letter rank and "8.5", the span covers
        // characters 0 to 8 of "Good 8.5 / 10", and " / 10" keeps the normal size.
        description.setSpan(new RelativeSizeSpan(1.2F), 0, rating.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        String supplier = vehicle.getmPackage().getmSupplier().getSupplierName();
        String footerText = HandsetUtils.formatString(requireContext(), R.string.reviews_ratings_footer, supplier, placeName);
        SpannableString footer = new SpannableString(footerText);
        // Bolds the place name only if the formatted footer really contains it. indexOf takes its
        // first occurrence.
        if (placeName != null && footerText.contains(placeName)) {
            footer.setSpan(new StyleSpan(Typeface.BOLD), footerText.indexOf(placeName),
                    footerText.indexOf(placeName) + placeName.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A review without questions gets an empty list, so the adapter never receives null.
        ArrayList questions = review.getQuestions() == null ? new ArrayList<>() : review.getQuestions();
        ListView list = view.findViewById(R.id.customer_ratings_list);
        // The ratings count goes to the adapter twice: as a raw number and inside the formatted
        // score-from-reviews string.
        list.setAdapter(new QuestionAdapter(questions, requireContext(), review.getRatingsCount(),
                vehicle.getmPackage().getSupplierImage200(),
                HandsetUtils.formatString(requireContext(), R.string.androidp_preload_scoreFromReviews, review.getRatingsCount()),
                description, footer));
    }
}
