/*
 * Collects an optional comment of up to 350 characters for a face rating and submits it. onCreate
 * reads the booking reference and rating, shows the matching face icon, and caps the comment field
 * with a live counter. Submit stores the feedback in the session manager, enqueues
 * TripFeedbackIntentService, then opens TripFeedbackThanksActivity and finishes. handleResponse
 * opens the same thanks screen when a response arrives.
 */
package com.syralor.handset.tripfeedback;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.network.requests.TripFeedbackData;

import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.BaseLoginActivity;

public class TripFeedbackCommentActivity extends BaseLoginActivity implements View.OnClickListener {

    public TextView counterText;
    public EditText commentEdit;
    public int faceRating;
    public String bookingRef;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_trip_feedback_comment;
    }

    @Override
    public String getAnalyticsKey() {
        return "TripFeedbackComments";
    }

    @Override
    public void handleResponse(int id, int statusCode, Object response) {
        // A response can arrive after the screen is closing, so starting the thanks screen from a
        // finishing or destroyed activity is skipped.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        int faceNumber = faceRating;
        Intent intent = new Intent(this, TripFeedbackThanksActivity.class);
        intent.putExtra("extra.face_number", faceNumber);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        bookingRef = intent.getStringExtra("bookingRef");
        // Defaults to 1 (the angry face) when the extra is missing.
        faceRating = intent.getIntExtra("face_rating", 1);

        TextView faceIcon = (TextView) findViewById(R.id.icon_face);
        // Any rating other than 1 to 4 shows the really-happy face, including 5 and out-of-range
        // values such as 0.
        faceIcon.setText((faceRating == 1) ? R.string.rcicons_solid_angry_face_new :
                (faceRating == 2) ? R.string.rcicons_solid_sad_face :
                        (faceRating == 3) ? R.string.rcicons_solid_meh_face :
                                (faceRating == 4) ? R.string.rcicons_solid_happy_face :
                                        R.string.rcicons_solid_really_happy_face);

        findViewById(R.id.button_submit).setOnClickListener(this);
        counterText = (TextView) findViewById(R.id.textView_counter);
        commentEdit = (EditText) findViewById(R.id.edittext_comment);
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Truncating inside afterTextChanged triggers this method again; the second pass
                // finds length 350 and only updates the counter. Pasting 400 characters keeps the
                // first 350 and shows "350/350".
                if (s.length() > 350) {
                    s.delete(350, s.length());
                }
                counterText.setText(s.length() + "/350");
            }
        });

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Applies the white colour to the progress bar's indeterminate drawable with PorterDuff
        // MULTIPLY.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);

        View mainScrollContainer = findViewById(R.id.fragment_main_view);
        View loginProgress = findViewById(R.id.loading_handset);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_submit: {
                int faceNumber = faceRating;
                // An empty comment is still sent as "" rather than null.
                String comment = commentEdit.getText().toString();

                TripFeedbackData data = new TripFeedbackData(bookingRef, faceNumber, comment);
                AppComponent appComponent = AppComponentHolder.INSTANCE.get(getApplicationContext());
                // The feedback is stored in the session manager before the service is enqueued
                // with the same data.
                appComponent.getSessionManager().putTripFeedback(data, true);

                new TripFeedbackIntentService();
                TripFeedbackIntentService.Companion.enqueueWork(this, TripFeedbackIntentService.FeedbackIntentFactory.INSTANCE.createIntent(TripFeedbackCommentActivity.this, data));

                faceNumber = faceRating;
                Intent intent = new Intent(this, TripFeedbackThanksActivity.class);
                intent.putExtra("extra.face_number", faceNumber);
                startActivity(intent);
                // Finishing leaves the thanks screen on top, so going back does not return to the
                // comment form.
                finish();

                break;
            }
        }
    }

}
