/*
 * A Robolectric test that opens RatingsAndReviewsActivity with a vehicle, a pick-up place and a
 * position, then checks both of its tab pages. The vehicle's package carries a supplier and a
 * review with a score of 8.46, a count of 120, a rank of 1 and one question. The pages are taken
 * from the TabbedPagerFragment found among the activity's fragments. The reviews page fills its
 * list from a TestBackend answer, so the test polls until an adapter is set. Only then does it
 * check the reviews list and the ratings list built from the review.
 */
package com.syralor.handset.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.model.response.AppReview;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Question;
import com.syralor.handset.model.response.Review;
import com.syralor.handset.model.response.SupplierVehicle;
import com.syralor.handset.model.response.Vehicle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import unnamed.ReviewsFragment;

/**
 * Customer ratings and reviews, opened as the car details' supplier tab opens it: the ratings
 * tab lists the rated questions of the car's review, the reviews tab the supplier's reviews at the
 * pick-up place that the backend stand-in answers, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingsAndReviewsActivityTest {

    @Test
    public void showsTheRatingsAndTheSuppliersReviewsAtThePickUpPlace() throws Exception {
        // The backend starts first, so the reviews request made while the activity is set up gets
        // an answer.
        TestBackend.start();
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        Vehicle vehicle = new Vehicle();
        Vehicle.Package pack = vehicle.new Package();
        SupplierVehicle supplier = new SupplierVehicle();
        supplier.setSupplierName("Alpha Rent");
        pack.setmSupplier(supplier);
        Review review = new Review();
        review.setRatingsScore("8.46");
        review.setRatingsCount("120");
        review.setRatingsRank("1");
        ArrayList<Question> questions = new ArrayList<>();
        // One question with a raw score of 8.666, which the ratings row below shows rounded to one
        // decimal as 8.7.
        questions.add(new Question("2", "8.666"));
        review.setQuestions(questions);
        pack.setReview(review);
        vehicle.setmPackages(pack);
        Place place = new Place();
        place.setIdFromVehicle("11001");
        place.setmName("London Heathrow Airport");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RatingsAndReviewsActivity.class);
        Bundle bundle = new Bundle();
        // The vehicle travels inside a nested bundle: "args.vehicle" within the "extras.vehicle"
        // extra, while the place is a direct extra.
        bundle.putParcelable("args.vehicle", vehicle);
        intent.putExtra("extras.vehicle", bundle);
        intent.putExtra("extras.pickup_place", place);
        intent.putExtra("position", 1);
        RatingsAndReviewsActivity activity = Robolectric.buildActivity(RatingsAndReviewsActivity.class, intent).setup().get();
        // This stays null if no TabbedPagerFragment is attached, and the get(1) below then throws.
        java.util.List<unnamed.BaseFragment> pages = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabbedPagerFragment) pages = ((TabbedPagerFragment) f).pages;
        }

        ReviewsFragment reviews = (ReviewsFragment) pages.get(1);
        // The adapter is set only once the backend answer is handled. Each pass runs the main
        // looper and sleeps 10 ms, giving about 5 seconds at most.
        for (int i = 0; i < 500 && reviews.reviewsList.getAdapter() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ListAdapter list = reviews.reviewsList.getAdapter();
        assertNotNull(list);
        assertEquals(View.VISIBLE, reviews.contentView.getVisibility());
        assertEquals(View.GONE, reviews.loadingView.getVisibility());
        // Four rows: row 0 is a header view, and rows 1 and 3 hold the reviews named below.
        assertEquals(4, list.getCount());
        assertEquals("Anna, United Kingdom", ((AppReview) list.getItem(1)).getName());
        assertEquals("Marta, Spain", ((AppReview) list.getItem(3)).getName());
        View header = list.getView(0, null, reviews.reviewsList);
        // The header rounds the 8.46 score to 8.5 and shows it with its label out of 10.
        assertEquals("Excellent 8.5 / 10", ((TextView) header.findViewById(R.id.sr_tv_description)).getText().toString());

        View ratings = pages.get(0).requireView();
        ListAdapter questionList = ((android.widget.ListView) ratings.findViewById(R.id.customer_ratings_list)).getAdapter();
        // One question gives two rows, with the question's row at position 1.
        assertEquals(2, questionList.getCount());
        View row = questionList.getView(1, null, null);
        assertEquals("8.7", ((TextView) row.findViewById(R.id.id_tv_details_reviews_item_score)).getText().toString());
    }
}
