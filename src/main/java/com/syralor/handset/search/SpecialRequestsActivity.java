/*
 * Booking-flow screen for special requests. It prefills a text box from the session booking's
 * comments and writes the edited text back only when the save menu item is chosen.
 */
package com.syralor.handset.search;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.other.BookingSessionData;

import unnamed.AppState;
import unnamed.BaseBookingActivity;

public class SpecialRequestsActivity extends BaseBookingActivity {

    public EditText mCommentsInput;

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_special_requests;
    }

    @Override
    public final AppState.BookingFlowStep getBookingStep() {
        return AppState.BookingFlowStep.SPECIAL_REQUESTS;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_special_requirements;
    }

    @Override
    public final void initViews() {
        mCommentsInput = (EditText) findViewById(R.id.special_requests_input);

        // The text comes from the shared booking session, so reopening this screen shows whatever
        // was last saved.
        BookingSessionData appState = AppState.get(this);
        mCommentsInput.setText(appState.booking.getComments());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item stores the text and closes the screen. Up navigation and any other
        // item fall through to the base class and leave the stored comments unchanged.
        if (item.getItemId() == R.id.menu_save) {

            AppState.get(this).booking.setComments(mCommentsInput.getText().toString());

            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public final String getAnalyticsKey() {
        return "SpecialRequest";
    }
}
