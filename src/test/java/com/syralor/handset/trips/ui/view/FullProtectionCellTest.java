/*
 * Checks where FullProtectionCell's add-protection button leads. Each test gets a fresh bare
 * FragmentActivity and ProtectionCardPresenter.Builder from setUp and sets builder fields.
 * clickAddProtection then builds a new cell and presenter from the builder as it stands at that
 * moment and clicks the button. The activity's Robolectric shadow records each start, and the
 * tests take the starts off its queue in order to check the target class, request code and extras.
 */
package com.syralor.handset.trips.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.syralor.handset.R;
import com.syralor.handset.insurance.AboutFullInsuranceActivity;
import com.syralor.handset.model.response.gson.ApiExtra;
import com.syralor.handset.model.response.gson.FormattedPrepayableExtra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppComponent;
import unnamed.HelloRepository;
import unnamed.ProtectionCardPresenter;

/**
 * The full protection cell's add-protection click (the booking confirmation's and trip details'
 * protection card): sign-in first for a guest offered an extra, the add-protection screen for the
 * offered extra otherwise, the about screen for a booked extra when nothing is offered.
 */
@RunWith(RobolectricTestRunner.class)
public class FullProtectionCellTest {
    private FragmentActivity activity;
    private ProtectionCardPresenter.Builder builder;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The builder gets the activity, a null second argument, and a HelloRepository over the
        // app component's hello store.
        builder = new ProtectionCardPresenter.Builder(activity, null,
                new HelloRepository(AppComponent.get(activity).helloModule().getHelloStore()));
    }

    private void clickAddProtection() {
        FullProtectionCell cell = new FullProtectionCell(activity);
        cell.setPresenter(new ProtectionCardPresenter(builder));
        cell.findViewById(R.id.car_protection_fullprotectioncell_btn_addbtn).performClick();
    }

    @Test
    public void offeredExtraNeedsSignInForAGuestAndOpensTheAddScreenOtherwise() {
        FormattedPrepayableExtra offered = new FormattedPrepayableExtra();
        builder.formattedExtra = offered;
        builder.showDetails = false;
        builder.isDirect = true;
        builder.bookingReference = "REF1";
        clickAddProtection();
        // getNextStartedActivityForResult takes the entry off the queue, so the next call sees
        // only the second click's start.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.syralor.handset.welcome.activities.WelcomePagesActivity", signIn.intent.getComponent().getClassName());
        assertEquals(401, signIn.requestCode);

        // Only showDetails changes between the two clicks, so here it alone decides between the
        // sign-in screen and the add screen. Both starts carry request code 401.
        builder.showDetails = true;
        clickAddProtection();
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.syralor.handset.trips.AddFullProtectionActivity", add.intent.getComponent().getClassName());
        assertEquals(401, add.requestCode);
        assertEquals("REF1", add.intent.getStringExtra("extra.booking_reference"));
        // The default passed is false, so this holds only if the intent carries the flag set to
        // true.
        assertEquals(true, add.intent.getBooleanExtra("extra.capture_insurance_postcode", false));
    }

    @Test
    public void withNothingOfferedTheBookedExtraIsExplained() {
        ApiExtra booked = new ApiExtra();
        builder.extraInfo = booked;
        builder.supplierName = "Supplier A";
        clickAddProtection();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutFullInsuranceActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("Supplier A", about.getStringExtra("extra.supplier_name"));
        // Only the extra's class is compared, so the check holds whether the intent keeps the
        // booked object itself or a copy of it.
        assertSame(booked.getClass(), about.getSerializableExtra("extra.protection_added_extra").getClass());
    }
}
