/*
 * Builds the contact screen from the Hello record cached in the app component's store: call rows,
 * an email row, a details row and an email-form entry. onCreate sets the call subtitle and decides
 * which blocks to hide. It then creates a presenter from an interactor, this activity as callbacks
 * and the cached Hello, and attaches itself as the presenter's view. The ContactUsView methods
 * fill, show or hide the email, details and call-support rows, while onClick and onRowClick handle
 * taps and analytics.
 */
package com.syralor.handset.navigationDrawer.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.trips.EmailSyralorActivity;
import com.syralor.handset.ui.ContactInfoRow;
import com.syralor.network.requests.gson.MicroConversionEvent;

import unnamed.ActivityHost;
import unnamed.AnalyticsTracker;
import unnamed.AppComponent;
import unnamed.BaseActivity;
import unnamed.ContactAnalytics;
import unnamed.ContactUsCallbacks;
import unnamed.ContactUsInteractor;
import unnamed.ContactUsPresenter;
import unnamed.ContactUsPresenterImpl;
import unnamed.ContactUsView;
import unnamed.HandsetUtils;

public class ContactUsNavDrawerActivity extends BaseActivity implements ContactInfoRow.OnRowClickListener, View.OnClickListener, ContactUsView, ContactUsCallbacks {
    public ContactUsPresenter presenter;

    @Override
    public final int getLayoutResource() {
        // 2131558473 as written is DriverDetailsActivity's layout too; this screen's has a name.
        return R.layout.activity_contact_us_nav_drawer;
    }

    @Override
    public final String getAnalyticsKey() {
        return "ContactInfo";
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_contactUs;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.email_row) {
            ContactUsPresenterImpl presenterImpl = (ContactUsPresenterImpl) this.presenter;
            AnalyticsTracker.trackEvent("ContactInfo", "Email", "Click", "1");
            Hello hello = presenterImpl.hello;
            String email = hello.getContactInfo().email;
            ActivityHost host = (ContactUsNavDrawerActivity) presenterImpl.callbacks;
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("mailto:".concat(email)));
            host.startActivityForResult(intent, 1);
        } else if (id == R.id.contact_one) {
            // The contact_one row opens the email activity directly, without the presenter, so it
            // still works when onCreate returned early.
            Intent emailActivityIntent = new Intent(this, EmailSyralorActivity.class);
            emailActivityIntent.putExtra("extra.trip_json_string", "");
            emailActivityIntent.putExtra("MODE", 2);
            startActivity(emailActivityIntent);
        } else if (id == R.id.layout_root) {
            HandsetUtils.hideKeyboard(this);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.contact_one).setOnClickListener(this);
        findViewById(R.id.layout_root).setOnClickListener(this);
        ContactInfoRow callCentreRow = (ContactInfoRow) findViewById(R.id.call_centre_opening);
        // With no Hello cached, the subtitle falls back to the bundled contact-number string.
        Hello hello = AppComponent.get(getApplicationContext()).helloModule().getHelloStore().get();
        callCentreRow.setSubtitleString(hello != null ? hello.getDirectDialPhoneNumber() : getResources().getString(R.string.androidp_preload_contact_number));
        // The else branch, which hides the email form, runs only when a Hello is cached, shows the
        // phone number and does not show the email form. The inner test reduces to a cached Hello
        // that hides the phone number, whatever the email flag, and then both call rows go.
        // Traced: no Hello hides nothing; phone true and form true hides nothing; phone false
        // hides both call rows and keeps the form.
        if (AppComponent.get(getApplicationContext()).helloModule().getHelloStore().get() == null || !AppComponent.get(getApplicationContext()).helloModule().getHelloStore().get().isDisplayPhoneNumber() || AppComponent.get(getApplicationContext()).helloModule().getHelloStore().get().isDisplayEmailForm()) {
            if (AppComponent.get(getApplicationContext()).helloModule().getHelloStore().get() != null && ((!AppComponent.get(getApplicationContext()).helloModule().getHelloStore().get().isDisplayPhoneNumber() && AppComponent.get(getApplicationContext()).helloModule().getHelloStore().get().isDisplayEmailForm()) || (!AppComponent.get(getApplicationContext()).helloModule().getHelloStore().get().isDisplayPhoneNumber() && !AppComponent.get(getApplicationContext()).helloModule().getHelloStore().get().isDisplayEmailForm()))) {
                findViewById(R.id.call_centre_opening).setVisibility(View.GONE);
                findViewById(R.id.call_support_center).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.email_form_layout).setVisibility(View.GONE);
        }
        View emailView = findViewById(R.id.email_row);
        View callView = findViewById(R.id.details_layout);
        // If either row is absent, the method returns before the presenter exists and the email
        // row never gets a listener.
        if (emailView == null || callView == null) {
            return;
        }
        this.presenter = new ContactUsPresenterImpl(new ContactUsInteractor(getApplicationContext(), AppComponent.get(getApplicationContext()).getAnalytics()), this, AppComponent.get(getApplicationContext()).helloModule().getHelloStore().get());
        this.presenter.attachView(this);
        // The email row listener is attached only after the presenter is created, so an email tap
        // always finds a presenter.
        findViewById(R.id.email_row).setOnClickListener(this);
    }

    @Override
    public final void onRowClick(ContactInfoRow row) {
        // Only the two call rows are handled. The number reported is whatever the subtitle holds:
        // the Hello number or fallback set in onCreate, or a number set through
        // setCallSupportSubtitle.
        int id = row.getId();
        // Both call rows dial the phone number shown (the subtitle), reported as the contact point.
        if (id == R.id.call_support_center || id == R.id.call_centre_opening) {
            ContactAnalytics.trackContactPoint(this, getAnalyticsKey(), MicroConversionEvent.ContactPointEventType.CALL_SUPPORT_CENTRE, row.getSubtitleString());
        }
    }

    @Override
    public final void showEmailRow(String email) {
        // Showing the email row hides the email form, so this path never leaves both visible.
        findViewById(R.id.email_form_layout).setVisibility(View.GONE);
        View emailRow = (RelativeLayout) findViewById(R.id.email_row);
        ((TextView) emailRow.findViewById(R.id.contact_us_email_text)).setText(email);
        emailRow.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideEmailRow() {
        findViewById(R.id.email_row).setVisibility(View.GONE);
    }

    @Override
    public final void showDetailsRow(String title, String details) {
        View detailsRow = (RelativeLayout) findViewById(R.id.details_layout);
        ((TextView) detailsRow.findViewById(R.id.contact_us_details_title)).setText(title);
        ((TextView) detailsRow.findViewById(R.id.contact_us_details_text)).setText(details);
        detailsRow.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideDetailsRow() {
        findViewById(R.id.details_layout).setVisibility(View.GONE);
    }

    /**
     * Sets the number that a later call-support row tap reports to analytics.
     */
    @Override
    public final void setCallSupportSubtitle(String customerServiceNumber) {
        ((ContactInfoRow) findViewById(R.id.call_support_center)).setSubtitleString(customerServiceNumber);
    }

    @Override
    public final void hideCallSupportRow() {
        findViewById(R.id.call_support_center).setVisibility(View.GONE);
    }
}
