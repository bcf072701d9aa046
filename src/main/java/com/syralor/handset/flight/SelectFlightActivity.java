/*
 * Lists the CodeShare flights from the "codeshares" extra through a CodeShareAdapter. Tapping one
 * opens FlightConfirmActivity for request 210. An OK result from it is forwarded unchanged to this
 * activity's caller, which then finishes.
 */
package com.syralor.handset.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.CodeShare;

import java.util.ArrayList;

import unnamed.AppState;
import unnamed.BaseBookingActivity;
import unnamed.CodeShareAdapter;

public class SelectFlightActivity extends BaseBookingActivity implements AdapterView.OnItemClickListener {

    public static final int UNSET_INDEX = 0;

    public ArrayList<CodeShare> codeShares;
    public boolean isDriverFromList;

    @Override
    public final void initViews() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        codeShares = intent.getParcelableArrayListExtra("codeshares");
        isDriverFromList = intent.getBooleanExtra("isDriverFromList", false);

        ListView list = (ListView) findViewById(R.id.list);
        CodeShareAdapter adapter = new CodeShareAdapter();
        // The adapter gets the same list that onItemClick indexes, so list positions map straight
        // to codeShares entries.
        adapter.codeShares = codeShares;
        adapter.context = this;
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public final AppState.BookingFlowStep getPageType() {
        return AppState.BookingFlowStep.FLIGHT;
    }

    @Override
    public final String getAnalyticsKey() {
        return "ChooseFlight";
    }


    @Override
    public final int getLayoutResource() {
        return R.layout.activity_flight_list;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_select_your_flight;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel, or a confirm that goes on to another screen instead of returning a result,
        // leaves this list open.
        if (requestCode == 210 && resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped position indexes codeShares directly, and the chosen entry and the flag are
        // handed to the confirm screen.
        CodeShare codeShare = codeShares.get(position);
        boolean isDriverFromList = this.isDriverFromList;
        Intent intent = new Intent(this, FlightConfirmActivity.class);
        intent.putExtra("codeshare", (Parcelable) codeShare);
        intent.putExtra("isDriverFromList", isDriverFromList);
        startActivityForResult(intent, 210);
    }
}
