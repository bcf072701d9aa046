/*
 * Runs the protection step of a booking and applies the user's choice to the shared AppState
 * booking. initViews reads the navigation flags from the launching intent. It hosts an
 * InsuranceDetailsFragment when the available extras hold a DER extra, and otherwise a
 * FullProtectionFragment configured by a bundle. The fragment reports back through the
 * ProtectionStatusListener callbacks. These toggle the contract's CDW flag, the rental cover
 * policy or the DER extra in the booking, and recompute its total. Each callback then either
 * finishes back to the caller when the screen was opened to return, or moves forward with the
 * intent BookingIntentResolver gives for the FULL_PROTECTION step.
 */
package com.syralor.handset.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syralor.datepickernew.R;
import com.syralor.handset.insurance.InsuranceDetailsFragment;
import com.syralor.handset.model.response.Contract;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.Vehicle;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AppHelpers;
import unnamed.AppState;
import unnamed.BaseBookingActivity;
import unnamed.BookingExtensions;
import unnamed.BookingIntentResolver;
import unnamed.CurrencyLoader;
import unnamed.ExtraFeesCalculator;
import unnamed.ExtraTypeChecks;
import unnamed.FullProtectionFragment;
import unnamed.ChangedFlagsKt;
import unnamed.HandsetUtils;
import unnamed.ProtectionStatusListener;
import unnamed.TextAppender;
import unnamed.VehicleViewHelper;

public class ExtrasProtectionActivity extends BaseBookingActivity implements ProtectionStatusListener {
    private static final String EXTRA_NEED_GO_BACK = "extra.is_need_go_back";
    private static final String EXTRA_FROM_PROTECTION_PANEL = "extra.from_protection_panel";
    public boolean needsGoBack;
    public boolean fromBookingSummary;
    /**
     * Built in initViews; goToNextScreen depends on it, so no callback may run before initViews.
     */
    public BookingIntentResolver navigator;

    /**
     * Packs the three navigation flags. The booking-summary flag uses a literal key, which
     * initViews reads back with the same string.
     */
    public static Intent createIntent(Context context, boolean needsGoBack, boolean fromProtectionPanel, boolean fromBookingSummary) {
        Intent intent = new Intent(context, ExtrasProtectionActivity.class);
        intent.putExtra(EXTRA_NEED_GO_BACK, needsGoBack);
        intent.putExtra(EXTRA_FROM_PROTECTION_PANEL, fromProtectionPanel);
        intent.putExtra("extra.from_booking_summary", fromBookingSummary);
        return intent;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.full_protection_generic_activity;
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_excessProtection;
    }

    @Override
    public final String getAnalyticsKey() {
        return null;
    }

    @Override
    public final AppState.BookingFlowStep getBookingStep() {
        return AppState.BookingFlowStep.FULL_PROTECTION;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the returning screen left protection in the booking, the screen is rebuilt so the
        // fragment shows the added state.
        if (hasProtectionAdded()) {
            needsGoBack = true;
            initViews();
        }
    }

    @Override
    public final void setToolbarTitle(int title) {
        super.setToolbarTitle(title);
    }

    @Override
    public final void initViews() {
        Intent intent = getIntent();
        needsGoBack = intent.getBooleanExtra(EXTRA_NEED_GO_BACK, false);
        fromBookingSummary = intent.getBooleanExtra("extra.from_booking_summary", false);
        navigator = new BookingIntentResolver(this);

        // Pay-local bookings get the collision damage title, and the check after the fragment
        // setup gives every other booking the full-protection title. Exactly one of the two
        // replaces the default from getToolbarTitle.
        if (AppState.get(this).isPayLocal) {
            super.setToolbarTitle(R.string.androidp_preload_collisionDamageInsurance);
        }

        final Fragment fragmentInsurance;
        final Extra derExtras = ExtraFeesCalculator.findDER(AppState.get(this).extrasAvailable);
        // Only a present DER extra among the available extras selects the insurance details
        // fragment. That fragment also takes the stored currency, whether the vehicle is best
        // price or recommended, the supplier name and the save-quote flag.
        if (ExtraTypeChecks.isPresent(derExtras)) {
            CurrencyLoader mCurrencyStorage = new CurrencyLoader(this);
            Currency currency = mCurrencyStorage.getCurrency();
            Vehicle v = AppState.get(this).booking.getmVehicle();
            boolean category = VehicleViewHelper.hasBestPriceOrRecommends(v);
            String supplier = v.getmPackage().getmSupplier().getSupplierName();

            fragmentInsurance = InsuranceDetailsFragment.Companion.newInstance(derExtras, currency, needsGoBack, fromBookingSummary, category, supplier, AppState.get(this).isSaveQuote);
        } else {
            // Without a DER extra, the fallback fragment gets the summary, already-added and
            // go-back flags as arguments.
            boolean protectionAdded = hasProtectionAdded();
            Bundle bundle = new Bundle();
            bundle.putBoolean("args.from_summary", fromBookingSummary);
            bundle.putBoolean("args.has_protection_added", protectionAdded);
            bundle.putBoolean("args.is_need_to_go_back", needsGoBack);
            fragmentInsurance = new FullProtectionFragment();
            fragmentInsurance.setArguments(bundle);
        }

        if (!AppState.get(this).isPayLocal) {
            super.setToolbarTitle(R.string.androidp_preload_der_text_fullprotection);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is placed in the container only when a unique name comes back; a null tag
        // leaves the current content unchanged.
        String tag = AppHelpers.getUniqueFragmentName(fragmentManager, fragmentInsurance);
        if (tag != null) {
            androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.container_fullprotection, fragmentInsurance, null);
            ft.commit();
        }
    }

    @Override
    public final void cancel() {
        // Cancel withdraws protection. The contract's CDW flag is cleared, then either the rental
        // cover policy is removed and the total recomputed, or the DER extra is deselected.
        Contract contract = AppState.get(this).booking.getContract();
        if (contract != null) {
            contract.setCDWAdded(false);
        }
        if (ChangedFlagsKt.hasCoverPolicy(AppState.get(this))) {
            AppState.get(this).booking.setRentalCoverPolicyAdded(false);
            AppState.get(this).booking.addTotalPrice(currency);
        } else {
            updateProtectionSelection(false);
        }
        // Moves forward only on the normal booking path; when opened from the summary or to
        // return, the screen finishes with RESULT_OK instead.
        if (!fromBookingSummary && !needsGoBack) {
            goToNextScreen();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public final void onProtectionAdded() {
        // Coming from the summary with protection already in place needs no change, so the screen
        // closes without setting a result.
        if (fromBookingSummary && hasProtectionAdded()) {
            finish();
        } else {
            // Pay-local protection is recorded as CDW on the contract, while any DER extra in the
            // booking is set to a count of zero.
            if (AppState.get(this).isPayLocal) {
                // Request to hide the soft-keyboard when confirm button is pressed
                HandsetUtils.hideKeyboard(this);

                updateProtectionSelection(false);
                Contract contract = AppState.get(this).booking.getContract();
                if (contract != null) {
                    contract.setCDWAdded(true);
                }
                if (needsGoBack) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    goToNextScreen();
                }
            } else {
                // Other bookings add the rental cover policy when one applies, and otherwise
                // select the DER extra with a count of one.
                if (ChangedFlagsKt.hasCoverPolicy(AppState.get(this))) {
                    AppState.get(this).booking.setRentalCoverPolicyAdded(true);
                    AppState.get(this).booking.addTotalPrice(currency);
                } else {
                    updateProtectionSelection(true);
                }
                if (needsGoBack) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    goToNextScreen();
                }
            }
        }
    }

    @Override
    public final void onProtectionConfirmed() {
        // Removes protection as cancel does, but clears CDW only for pay-local bookings. A
        // returning caller also gets extra.protection_removed set to true in the result.
        if (AppState.get(this).isPayLocal) {
            //Uncheck cdw selection
            Contract contract = AppState.get(this).booking.getContract();
            if (contract != null) {
                contract.setCDWAdded(false);
            }
        }

        if (ChangedFlagsKt.hasCoverPolicy(AppState.get(this))) {
            AppState.get(this).booking.setRentalCoverPolicyAdded(false);
            AppState.get(this).booking.addTotalPrice(currency);
        } else {
            updateProtectionSelection(false);
        }
        if (needsGoBack) {
            Intent intent = new Intent();
            intent.putExtra("extra.protection_removed", true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            goToNextScreen();
        }
    }

    /**
     * Sets the first DER extra in the booking to a count of one or zero and moves it between
     * purchased and available-for-purchase. If the booking has none and the box is checked, the
     * first DER extra among the available extras gets a count of one and is added. For a booking
     * without DER and available extras [A, DER1, DER2], checking adds DER1, while unchecking
     * changes nothing. The total price is recomputed in every case.
     */
    public final void updateProtectionSelection(boolean isCheckboxChecked) {
        // Update the DER extra already in the booking, if there is one
        Iterator it;
        // A null list is replaced by an empty one, so both the iteration and the later add work.
        if (AppState.get(this).booking.getmExtras() == null) {
            AppState.get(this).booking.setmExtras(new ArrayList<>());
        }
        it = AppState.get(this).booking.getmExtras().iterator();

        boolean derFound = false;
        while (it.hasNext()) {
            Extra o = (Extra) it.next();
            if (o.getmIsDER()) {
                Extra extra = o;
                extra.setmNumber(isCheckboxChecked ? 1 : 0);
                if (extra.getmNumber() == 1) {
                    AppState.get(this).booking.setInsurancePurchased(extra);
                    AppState.get(this).booking.setInsuranceAvailableForPurchase(null);
                } else {
                    AppState.get(this).booking.setInsurancePurchased(null);
                    AppState.get(this).booking.setInsuranceAvailableForPurchase(extra);
                }
                derFound = true;
                break;
            }
        }

        if (!derFound && isCheckboxChecked) {
            // Otherwise add the first available DER extra
            Extra derPay = null;
            if (AppState.get(this).extrasAvailable != null) {
                it = AppState.get(this).extrasAvailable.iterator();
                while (it.hasNext()) {
                    Extra o = (Extra) it.next();
                    if (o.getmIsDER()) {
                        derPay = o;
                        break;
                    }
                }
            }

            if (derPay != null) {
                // The count is set on the object returned by the iterator, and that same object is
                // added to the booking.
                derPay.setmNumber(1);
                AppState.get(this).booking.getmExtras().add(derPay);
                AppState.get(this).booking.setInsurancePurchased(derPay);
                AppState.get(this).booking.setInsuranceAvailableForPurchase(null);
            }
        }
        AppState.get(this).booking.addTotalPrice(currency);
    }

    /**
     * Contract bookings count only a present contract with rental cover CDW taken. Other bookings
     * count any pay-now extra with a count of exactly one. In both cases, an added rental cover
     * policy also counts when a cover policy applies.
     */
    public final boolean hasProtectionAdded() {
        if (TextAppender.isContractBooking(AppState.get(this).booking)) {
            if (AppState.get(this).booking.getContract() != null && BookingExtensions.getHasRentalCoverCdwBeenTaken(AppState.get(this).booking)) {
                return true;
            }
        } else if (AppState.get(this).booking.getmExtras() != null) {
            for (Extra extra : AppState.get(this).booking.getmExtras()) {
                if (extra.ismPayNow() && extra.getmNumber() == 1) {
                    return true;
                }
            }
        }
        return ChangedFlagsKt.hasCoverPolicy(AppState.get(this)) && AppState.get(this).booking.isRentalCoverPolicyAdded();

    }

    public final void goToNextScreen() {
        // A null intent from the resolver leaves the user on this screen.
        Intent intent = navigator.resolveIntent(AppState.BookingFlowStep.FULL_PROTECTION);
        if (intent != null) {
            startActivity(intent);
        }
    }
}
