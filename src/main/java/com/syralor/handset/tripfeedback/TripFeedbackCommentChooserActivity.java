/*
 * Sits between the face rating and the comment form for a booking. onCreate ends by forwarding the
 * booking reference and rating to TripFeedbackCommentActivity and finishing, so the screen does
 * not stay open. Its click handlers either forward the same way (negative) or submit the rating
 * without a comment and close (not now, positive).
 */
package com.syralor.handset.tripfeedback;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.syralor.datepickernew.R;
import com.syralor.network.requests.TripFeedbackData;

import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.BaseLoginActivity;

public class TripFeedbackCommentChooserActivity extends BaseLoginActivity implements View.OnClickListener {

    public String bookingRef;
    public int faceRating;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_trip_feedback_comment_chooser;
    }

    @Override
    public String getAnalyticsKey() {
        return "TripFeedbackComments";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        bookingRef = intent.getStringExtra("bookingRef");
        // Defaults to 1 when no rating is passed.
        faceRating = intent.getIntExtra("face_rating", 1);

        findViewById(R.id.button_not_now).setOnClickListener(this);
        findViewById(R.id.button_negative).setOnClickListener(this);
        findViewById(R.id.button_positive).setOnClickListener(this);

        ((ProgressBar) findViewById(R.id.progress_bar)).getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);

        View mainScrollContainer = findViewById(R.id.fragment_main_view);
        View loginProgress = findViewById(R.id.loading_handset);

        // Runs on every creation, so the comment form opens straight away and this activity
        // finishes in the same call.
        Intent intent1 = new Intent(this, TripFeedbackCommentActivity.class);
        intent1.putExtra("bookingRef", bookingRef);
        intent1.putExtra("face_rating", faceRating);
        startActivity(intent1);
        finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_negative: {
                Intent intent = new Intent(this, TripFeedbackCommentActivity.class);
                intent.putExtra("bookingRef", bookingRef);
                intent.putExtra("face_rating", faceRating);
                startActivity(intent);
                finish();

                break;
            }
            case R.id.button_not_now: {
                // Not now and positive both submit the rating with a null comment and close; here
                // they behave identically.
                submitFeedback(faceRating);
                finish();

                break;
            }
            case R.id.button_positive: {
                submitFeedback(faceRating);
                finish();

                break;
            }
        }
    }
    /**
     * Stores the feedback in the session manager, then enqueues TripFeedbackIntentService with an
     * intent built from the same data. The rating comes in as a parameter rather than being read
     * from faceRating.
     */
    public void submitFeedback(int rating) {
        TripFeedbackData data = new TripFeedbackData(bookingRef, rating, null);
        AppComponent appComponent = AppComponentHolder.INSTANCE.get(getApplicationContext());
        appComponent.getSessionManager().putTripFeedback(data, true);
        new TripFeedbackIntentService();
        TripFeedbackIntentService.Companion.enqueueWork(this, TripFeedbackIntentService.FeedbackIntentFactory.INSTANCE.createIntent(this, data));
    }
}
