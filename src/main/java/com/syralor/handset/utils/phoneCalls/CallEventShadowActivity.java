/*
 * Dials the phone number taken from the intent, then finishes at once, so the activity shows
 * nothing of its own. When the intent is null it skips dialling and still finishes.
 */
package com.syralor.handset.utils.phoneCalls;

import android.os.Bundle;

import com.syralor.network.requests.gson.MicroConversionEvent;

import unnamed.BaseActivity;
import unnamed.PhoneCallHelper;

public class CallEventShadowActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            String pageUrl = getIntent().getStringExtra("extra.page_url");
            MicroConversionEvent.ContactPointEventType eventType = getIntent().getParcelableExtra("extra.event_type");
            String phoneNumber = getIntent().getStringExtra("extra.phone_number");
            PhoneCallHelper.dial(this, phoneNumber);
        }
        finish();
    }
}
