/*
 * Collects a free-text comment, optional or required, for the chosen cancellation reason and shows
 * the cancellation charge. It reads the trip, reason and fee that ReasonForCancellationActivity
 * passes as extras. It wires the comment box to the action label through CommentTextWatcher and
 * hands the continue button to ContinueOnClickListener. A later result for request 9001 is passed
 * back as RESULT_OK, which also closes the reason screen.
 */
package com.syralor.handset.cancellation;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.CancelOption;
import com.syralor.handset.model.response.Trip;

import unnamed.BaseLoginActivity;
import unnamed.CommentTextWatcher;
import unnamed.ContinueOnClickListener;
import unnamed.TripBookingMapper;

public class TellUsMoreActivity extends BaseLoginActivity {

    public Trip trip;
    public CancelOption cancelOption;
    public EditText commentBox;
    public String cancellationFee;

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_tell_us_more;
    }

    @Override
    public final String getAnalyticsKey() {
        return "TripCancelReasonComments";
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_please_tell_us_more;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The result code is not checked here. Whatever comes back for 9001 is reported upward
            // as RESULT_OK, and ReasonForCancellationActivity finishes when it receives that.
            case 9001:
                setResult(RESULT_OK);
                finish();
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        // The keys match those set in openNextCancelStep.
        trip  = TripBookingMapper.parseTrip(intent.getStringExtra("extra.trip"));
        cancelOption = intent.getParcelableExtra("extra.cancel_option");
        cancellationFee = intent.getStringExtra("extra.cancellation_fee");

        commentBox = (EditText) findViewById(R.id.etTellUsMore);
        TextView textView = (TextView) findViewById(R.id.tvButtonAction);
        commentBox.addTextChangedListener(new CommentTextWatcher(textView));

        // The hint follows commentBoxRequired. An option that reached this screen only through
        // displayCommentBox gets the optional hint.
        String hint = getString(
                cancelOption.getCommentBoxRequired() ?
                        R.string.androidp_preload_please_tell_us_more_required :
                        R.string.androidp_preload_please_tell_us_more_optional);

        commentBox.setHint(hint);

        textView = (TextView) findViewById(R.id.tvTellUsMoreCancellationChargeAmount);
        // The fee text is shown exactly as passed in, for example "EUR 25.00" taken from the first
        // fee amount.
        textView.setText(cancellationFee);

        findViewById(R.id.tell_us_more_continue).setOnClickListener(new ContinueOnClickListener(TellUsMoreActivity.this));
    }
}
