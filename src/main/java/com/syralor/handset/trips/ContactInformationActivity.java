/*
 * Opens a single-fragment screen of contact details for one trip: createTripContactIntent stores
 * the trip JSON under extra.trip_json_string, and createFragment reads it back and passes it to
 * ContactInfoFragment as arg.trip_json.
 */
package com.syralor.handset.trips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import unnamed.ContactInfoFragment;
import unnamed.SingleFragmentActivity;

public class ContactInformationActivity extends SingleFragmentActivity {
    public static Intent createTripContactIntent(Context context, String tripJson) {
        Intent intent = new Intent(context, ContactInformationActivity.class);
        intent.putExtra("extra.trip_json_string", tripJson);
        return intent;
    }

    @Override
    public final Fragment createFragment() {
        // A missing extra is passed on to the fragment as null.
        String stringExtra = getIntent().getStringExtra("extra.trip_json_string");
        ContactInfoFragment contactInfoFragment = new ContactInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("arg.trip_json", stringExtra);
        contactInfoFragment.setArguments(bundle);
        return contactInfoFragment;
    }

    @Override
    public final String getAnalyticsKey() {
        return "TripHelpContacts";
    }
}
