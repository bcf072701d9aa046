/*
 * Robolectric tests of the excess protection cell's about and add buttons. Both tests share a
 * ProtectionCardPresenter.Builder created in setUp. Each click builds a new cell and presenter
 * from the builder's fields at that moment, so changing a field between clicks changes which
 * screen the next click opens. The resulting intents are read from the host activity, and some of
 * them are opened as screens to check their titles.
 */
package com.syralor.handset.trips.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syralor.handset.R;
import com.syralor.handset.insurance.AboutFullInsuranceActivity;
import com.syralor.handset.model.response.CoverPolicyType;
import com.syralor.handset.model.response.gson.ApiExtra;
import com.syralor.handset.model.response.gson.CoverPolicy;
import com.syralor.handset.trips.AboutRentalCoverActivity;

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
 * The excess protection cell's clicks: the about button explains the cover policy before the
 * booked extra (both screens shown); the add button adds the offered cover policy through the add-protection screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ExcessProtectionCellTest {
    /**
     * A plain host activity, which records the screens the cell starts.
     */
    private FragmentActivity activity;
    private ProtectionCardPresenter.Builder builder;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The presenter's repository is built from the hello store of the app component.
        builder = new ProtectionCardPresenter.Builder(activity, null,
                new HelloRepository(AppComponent.get(activity).helloModule().getHelloStore()));
    }

    private void click(int buttonId) {
        // A new cell per click, so each click reads the builder's current fields.
        ExcessProtectionCell cell = new ExcessProtectionCell(activity, null);
        cell.setPresenter(new ProtectionCardPresenter(builder));
        cell.findViewById(buttonId).performClick();
        // The cells' click listeners take one click per frame: the next is accepted once the main
        // looper has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CoverPolicy policy() {
        // A full-protection cover policy whose quotation reference is Q1, the value the tests look
        // for in the intents.
        return new CoverPolicy(12.0, "Q1", "EUR", "RC", 900.0, "R1", null, null, null, 12.0, "EUR 900", null, null, null,
                false, CoverPolicyType.FULL_PROTECTION);
    }

    @Test
    public void aboutButtonExplainsTheCoverPolicyBeforeTheBookedInsurance() {
        ApiExtra insurance = new ApiExtra();
        insurance.setDerTypeId("7");
        // Both an extra and a cover policy are set; the cover policy wins and opens the rental
        // cover explanation.
        builder.extraInfo = insurance;
        builder.supplierName = "Supplier A";
        builder.coverPolicy = policy();
        click(R.id.excess_protection_btn_about);
        Intent cover = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutRentalCoverActivity.class.getName(), cover.getComponent().getClassName());
        // The cover policy travels as a parcelable extra and arrives with the same quotation
        // reference.
        assertEquals("Q1", ((CoverPolicy) cover.getParcelableExtra("extra.cover_policy")).getQuotationReference());
        // The screen names the policy's kind of cover.
        AboutRentalCoverActivity coverScreen = Robolectric.buildActivity(AboutRentalCoverActivity.class, cover).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) coverScreen.findViewById(R.id.title)).getText().toString()
                .startsWith(coverScreen.getString(R.string.androidp_preload_der_text_fullprotection)));

        // Without a cover policy the about button falls back to the booked extra's screen, which
        // carries the supplier's name.
        builder.coverPolicy = null;
        click(R.id.excess_protection_btn_about);
        Intent insuranceInfo = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutFullInsuranceActivity.class.getName(), insuranceInfo.getComponent().getClassName());
        assertEquals("Supplier A", insuranceInfo.getStringExtra("extra.supplier_name"));
        AboutFullInsuranceActivity insuranceScreen = Robolectric.buildActivity(AboutFullInsuranceActivity.class, insuranceInfo).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen's first fragment must have a visible view, not just exist.
        assertTrue(insuranceScreen.getSupportFragmentManager().getFragments().get(0).getView().isShown());
        // Its own bar, under the manifest's theme without one, names it.
        assertEquals(insuranceScreen.getString(R.string.androidp_preload_der_text_fullprotection), insuranceScreen.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void addButtonAddsTheOfferedCoverPolicyOnlyWithItsFlag() {
        // Only the secondary, offered policy is set, since this is the one the add screen
        // receives.
        builder.secondaryCoverPolicy = policy();
        builder.isDirect = null;
        click(R.id.excess_protection_btn_add);
        // With the flag null, the click starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // With the flag set to false, the click starts the add screen for a result.
        builder.isDirect = false;
        click(R.id.excess_protection_btn_add);
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.syralor.handset.trips.AddFullProtectionActivity", add.intent.getComponent().getClassName());
        // The request code the cell uses for the add screen, which is needed to match its result.
        assertEquals(401, add.requestCode);
        assertEquals("Q1", ((CoverPolicy) add.intent.getParcelableExtra("extra.available_cover_policy")).getQuotationReference());
    }
}
