/*
 * Asks the user to rate a trip with one of five faces and routes the choice. Faces one to three
 * pass the booking reference and rating to TripFeedbackCommentChooserActivity and close this
 * screen. Faces four and five submit the rating at once with no comment and open
 * TripFeedbackThanksActivity, animating the face's label. When the thanks screen returns under
 * request code 1, this activity finishes.
 */
package com.syralor.handset.tripfeedback;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.network.requests.TripFeedbackData;

import java.util.Calendar;

import unnamed.AnalyticsHelper;
import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.BaseLoginActivity;
import unnamed.HandsetUtils;

public class TripFeedbackActivity extends BaseLoginActivity implements View.OnClickListener {

    public TextView faceOneButton;
    public TextView faceTwoButton;
    public TextView faceThreeButton;
    public TextView faceFourButton;
    public TextView faceFiveButton;
    /**
     * Only the labels for faces four and five are kept as fields, because
     * submitFeedbackAndShowThanks uses them as transition views.
     */
    public TextView faceFiveLabel;
    public TextView faceFourLabel;
    public String   driverName;
    public String   bookingRef;
    public long     dropoffMillis;
    /**
     * Fallback for a missing dropoff_millis extra.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_trip_feedback;
    }

    @Override
    public String getAnalyticsKey() {
        return "TripFeedbackStart";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        bookingRef = intent.getStringExtra("bookingRef");
        driverName = intent.getStringExtra("driver_name");
        dropoffMillis = intent.getLongExtra("dropoff_millis", DEFAULT_VALUE);
        // Logs an analytics event only when the screen was opened from a notification.
        if (intent.getBooleanExtra("extra.notification", false)) {
            AnalyticsHelper.getInstance(this).logEvent(
                    "Notification", "TripFeedback", "InteractedNavBar", "1");
        }

        TextView titleTextView = (TextView) findViewById(R.id.textView_title);
        // Shows the present-tense title while the current time is still before the dropoff time,
        // and the past-tense one otherwise; driverName is passed as the format argument. A
        // dropoff_millis one hour ahead gives the present title, while a missing extra (0) always
        // gives the past one.
        titleTextView.setText(HandsetUtils.formatString(this, (Calendar.getInstance().getTimeInMillis() < dropoffMillis) ? R.string.androidp_preload_trip_feedback_start_title_present : R.string.androidp_preload_trip_feedback_start_title_past, new String[]{driverName}));

        faceFiveButton = (TextView) findViewById(R.id.face_five_button);
        faceFiveLabel = (TextView) findViewById(R.id.face_five_label);
        faceFiveButton.setOnClickListener(this);
        faceFourButton = (TextView) findViewById(R.id.face_four_button);
        faceFourLabel = (TextView) findViewById(R.id.face_four_label);
        faceFourButton.setOnClickListener(this);
        faceThreeButton = (TextView) findViewById(R.id.face_three_button);
        TextView faceThreeLabel = (TextView) findViewById(R.id.face_three_label);
        faceThreeButton.setOnClickListener(this);
        faceTwoButton = (TextView) findViewById(R.id.face_two_button);
        TextView faceTwoLabel = (TextView) findViewById(R.id.face_two_label);
        faceTwoButton.setOnClickListener(this);
        faceOneButton = (TextView) findViewById(R.id.face_one_button);
        TextView faceOneLabel = (TextView) findViewById(R.id.face_one_label);
        faceOneButton.setOnClickListener(this);

        // Not now closes the screen without sending anything.
        findViewById(R.id.button_not_now).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Ratings 1 to 3 ask for comments before anything is sent; 4 and 5 are sent immediately
        // without a comment.
        switch (v.getId()) {
            case R.id.button_not_now:
                finish();
                break;

            case R.id.face_one_button:
                openCommentScreen(1);
                break;
            case R.id.face_two_button:
                openCommentScreen(2);
                break;
            case R.id.face_three_button:
                openCommentScreen(3);
                break;
            case R.id.face_four_button:
                submitFeedbackAndShowThanks(faceFourLabel, 4);
                break;
            case R.id.face_five_button:
                submitFeedbackAndShowThanks(faceFiveLabel, 5);
                break;
        }
    }

    /**
     * Passes the booking reference and rating on, then finishes, so leaving the next screen does
     * not return here. Nothing is submitted at this point.
     */
    public void openCommentScreen(int rating) {
        Intent intent = new Intent(this, TripFeedbackCommentChooserActivity.class);
        intent.putExtra("bookingRef", bookingRef);
        intent.putExtra("face_rating", rating);
        startActivity(intent);
        finish();
    }

    /**
     * Stores the feedback in the session manager and enqueues TripFeedbackIntentService with an
     * intent built from the same data, then opens the thanks screen. This activity stays open
     * until that screen returns.
     */
    public void submitFeedbackAndShowThanks(TextView affectedView, int faceRating) {
        TripFeedbackData data = new TripFeedbackData(bookingRef, faceRating, null);
        AppComponent appComponent = AppComponentHolder.INSTANCE.get(getApplicationContext());
        appComponent.getSessionManager().putTripFeedback(data, true);
        new TripFeedbackIntentService();
        TripFeedbackIntentService.Companion.enqueueWork(this, TripFeedbackIntentService.FeedbackIntentFactory.INSTANCE.createIntent(this, data));
        // The tapped face's label is paired with the shared transition name, so the thanks screen
        // can animate it across.
        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(
                this,
                Pair.create(affectedView, getString(R.string.transition_name_trip_feedback_face)));
        Intent thanksIntent = new Intent(this, TripFeedbackThanksActivity.class);
        thanksIntent.putExtra("extra.face_number", faceRating);
        startActivityForResult(thanksIntent, 1, activityOptions.toBundle());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 finishes regardless of resultCode, so closing the thanks screen in any
        // way also closes this one. Other codes go to the superclass.
        switch (requestCode) {
            case 1:
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
