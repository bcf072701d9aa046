/*
 * Shows a thank-you screen for a trip rating and reports RESULT_OK to its caller;
 * TripFeedbackActivity finishes when this returns under request code 1.
 */
package com.syralor.handset.tripfeedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syralor.datepickernew.R;

import unnamed.BaseLoginActivity;

public class TripFeedbackThanksActivity extends BaseLoginActivity implements View.OnClickListener {

    public int faceNumber;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_trip_feedback_thanks;
    }

    @Override
    public String getAnalyticsKey() {
        return "TripFeedbackThanks";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        faceNumber = intent.getIntExtra("extra.face_number", 5);

        TextView faceIcon = (TextView) findViewById(R.id.icon_face);
        // INVISIBLE rather than GONE keeps the icon's space, so the layout stays the same for
        // every rating.
        if (faceNumber == 1 || faceNumber == 2 || faceNumber == 3) {
            faceIcon.setVisibility(View.INVISIBLE);
        }

        // Set even for hidden faces: 4 shows the happy face, every other value the really-happy
        // one.
        faceIcon.setText((faceNumber == 4) ? R.string.rcicons_solid_happy_face
                : R.string.rcicons_solid_really_happy_face);

        findViewById(R.id.button_close).setOnClickListener(this);

        // Set in onCreate so the result is RESULT_OK however the screen is closed, including with
        // back.
        setResult(RESULT_OK);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_close:
                finish();
                break;
        }
    }
}
