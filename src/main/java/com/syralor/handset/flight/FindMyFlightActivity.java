/*
 * Hosts a flight-number entry screen: it places a FlightNumberFragment in the mainContent
 * container and hands BaseBookingActivity the layout, toolbar title, analytics key and booking
 * step it asks for.
 */
package com.syralor.handset.flight;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syralor.datepickernew.R;

import unnamed.AppState;
import unnamed.BaseBookingActivity;
import unnamed.FlightNumberFragment;

public class FindMyFlightActivity extends BaseBookingActivity{

	
    @Override
    public final void initViews(){
        //init content fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The transaction is only scheduled by commit, so the fragment is attached when the
        // fragment manager runs its pending work, not on this line.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Uses replace, not add, so each call leaves a single FlightNumberFragment in the
        // container.
        FlightNumberFragment flightFragment = new FlightNumberFragment();
        transaction.replace(R.id.mainContent, flightFragment);
        transaction.commit();
    }
	@Override
	public final int getLayoutResource() {		
		return R.layout.activity_flight_lookup;
	}

	@Override
	public final String getAnalyticsKey() {
		return "FindFlight";
	}

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_flightdetails;
    }

	@Override
	public final AppState.BookingFlowStep getBookingStep() {

		return AppState.BookingFlowStep.FLIGHT;
	}
	

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }
	
	/**
	 * Passes every result straight to the base class; nothing is handled here.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
	}

}
