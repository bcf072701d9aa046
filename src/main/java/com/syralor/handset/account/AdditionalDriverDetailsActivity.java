/*
 * Runs a step-by-step editor for a driver's address, driving licence and passport, showing one
 * form fragment at a time in a single container. On creation it starts loading the country list
 * for the pickers and requests the driver's stored details. The details response fills the shared
 * address, drivingLicense and passport fields and chooses the first screen. The show methods,
 * advanceStep and onBackPressed move between steps by replacing the container and setting
 * currentStep, which drives the toolbar title and back handling. The save result also comes back
 * through handleResponse, which closes the screen with a result on success.
 */
package com.syralor.handset.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syralor.datepickernew.R;
import com.syralor.handset.countries.AlphabeticalStickyListActivity;
import com.syralor.handset.model.response.AddressNew;
import com.syralor.handset.model.response.AlphabeticalItem;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.DriverNew;
import com.syralor.handset.model.response.DrivingLicense;
import com.syralor.handset.model.response.Passport;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.Single;

import unnamed.AddressFragment;
import unnamed.ApiHeaderProvider;
import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.AppHelpers;
import unnamed.BaseLoginActivity;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import unnamed.ConfirmDialogFragment;
import unnamed.DisposableBag;
import unnamed.DriverDetailsFragmentInterface;
import unnamed.DriverAdditionalDetailsFragment;
import unnamed.DrivingLicenseFragment;
import unnamed.ErrorMessages;
import unnamed.HandsetUtils;
import unnamed.LoadingFragmentFactory;
import unnamed.PassportDetailsFragment;
import unnamed.StringUtils;

public class AdditionalDriverDetailsActivity extends BaseLoginActivity {

    /**
     * Value of currentStep while the summary screen is shown. Steps 1, 2 and 3 are the address,
     * licence and passport forms, set by showAddressFragment, showDrivingLicenseFragment and
     * showPassportFragment.
     */
    public static final int DRIVER_DETAILS_STEP = 0;

    /**
     * Read from the "extras.driver" intent extra in onCreate and wrapped into the details request
     * there.
     */
    public Driver driver;
    /**
     * Assigned in handleResponse to the same address object held by driverNew; onBackPressed
     * compares it with driverNew.address.
     */
    public AddressNew address;
    /**
     * Assigned in handleResponse to the same licence object held by driverNew; read in
     * onBackPressed.
     */
    public DrivingLicense drivingLicense;
    /**
     * Assigned in handleResponse to the same passport object held by driverNew; read in
     * onBackPressed.
     */
    public Passport passport;

    /**
     * Filled when the country repository source emits. It stays null until then, or for good if
     * that source fails, and openCountryPicker passes it on as it stands.
     */
    public ArrayList<Country> countries;

    /**
     * Ranges over 0 to 3. The show methods set it after each fragment transaction, and it selects
     * both the toolbar title and the branch taken in onBackPressed and advanceStep.
     */
    public int currentStep;

    /**
     * Holds the latest details response, and is restored from "state.driver_new" after the
     * activity is recreated.
     */
    public DriverNew driverNew;

    public RequestController requestController;

    /**
     * Set on a successful details response from the three field checks at the bottom of this
     * class.
     */
    public boolean detailsComplete;

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_single_fragment;
    }

    @Override
    public final int getToolbarTitle() {
        // Maps each step to its title resource; any value outside 0 to 3 yields 0.
        switch (currentStep) {
            case DRIVER_DETAILS_STEP:
                return R.string.androidp_preload_driverDetails;
            case 1:
                return R.string.androidp_preload_address;
            case 2:
                return R.string.androidp_preload_licence;
            case 3:
                return R.string.androidp_preload_passport;
            default:
                return 0;
        }
    }

    @Override
    public final String getAnalyticsKey() {
        return null;
    }

    @Override
    public final void onLeftClicked(int requestId) {
        //dont care
    }

    @Override
    public final void onRightClicked(int requestId) {
        // Any right-button click closes the screen without saving, whatever the request id.
        finish();
    }

    @SuppressWarnings("CheckStyle")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the request below, which wraps this driver in a new DriverNew.
        driver = getIntent().getParcelableExtra("extras.driver");

        // Only a recreated activity has saved state; a fresh launch leaves driverNew null until
        // the details response arrives.
        if (savedInstanceState != null) {
            driverNew = savedInstanceState.getParcelable("state.driver_new");
        }

        requestController = new RequestController(this, ApiHeaderProvider.from(this));
        DisposableBag disposable = this.disposable;
        // The country list loads independently of the driver details. On failure only a snackbar
        // is shown and countries keeps its old value.
        Single<List<Country>> driverDetails = AppComponentHolder.INSTANCE.get(this).getCountryRepository().getSource();
        ConsumerSingleObserver<List<Country>> observer = new ConsumerSingleObserver<>(list -> countries = new ArrayList<>(list), error -> showErrorSnackbar(R.string.androidp_preload_generic_error_message));
        driverDetails.subscribe(observer);
        // The observer is registered in the activity's disposable bag along with any other
        // subscriptions it holds.
        disposable.add(observer);
        // The loader stays up until handleResponse hides it, for success and failure alike.
        showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);
        // This local shadows the field, so the restored driverNew stays in place until the
        // response replaces it.
        DriverNew driverNew = new DriverNew(driver);
        requestController.doGetDriverDetails(this, driverNew, AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore().getLogin().getIdentity().getPerson().getSecure());
    }

    @Override
    public final void handleResponse(int requestType, int responseType, Object responseObject) {
        // The loader is hidden before the lifecycle check, so it is cleared even when the response
        // is then ignored.
        hideLoadingFragment();
        if (isDestroyed() || isFinishing()) {
            return;
        }
        switch (requestType) {
            // driver details request
            case 74:
                // A response type of 0 is success; any other value is passed to ErrorMessages
                // together with the response object.
                if (responseType == 0) {
                    driverNew = (DriverNew) responseObject;
                    //flag based on responses if it is yet incomplete
                    detailsComplete = AdditionalDriverDetailsActivity.isAddressComplete(driverNew.address) &&
                        AdditionalDriverDetailsActivity.isDrivingLicenseBlank(driverNew.drivingLicense) &&
                        AdditionalDriverDetailsActivity.isPassportBlank(driverNew.passport);

                    address = driverNew.address;
                    drivingLicense = driverNew.drivingLicense;
                    passport = driverNew.passport;

                    // The summary opens in mode 2 only when the address has a city, the licence
                    // has an expiry date and a passport is present. For example, a city with no
                    // licence expiry opens the address form in mode 1 instead.
                    if ((address.city != null) && (drivingLicense.dateExpire != null) && (passport != null)) {
                        //show drivers details fragment
                        showDriverDetailsFragment(false);
                    }
                    else {
                        //show Address Fragment
                        showAddressFragment(true);
                    }
                }
                else {
                    ErrorMessages.showError(AdditionalDriverDetailsActivity.this, responseType, responseObject);
                }
                break;
            // update driver request
            case 75:
                if (responseType == 0) {
                    // Result code 101 is set just before finishing, so the launching screen
                    // receives it.
                    setResult(101);
                    finish();
                }
                else {
                    // A refused save brings back the summary that sent it, so the save can be tried again.
                    DriverAdditionalDetailsFragment summary = (DriverAdditionalDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.container);
                    // This assumes the container still holds the summary fragment. It re-shows
                    // that fragment's content and hides its spinner.
                    summary.content.setVisibility(View.VISIBLE);
                    summary.progressBar.setVisibility(View.GONE);
                    showErrorSnackbar(getResources().getString(R.string.androidp_preload_error_dialog_default_text));
                }
                break;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Stores the latest details so onCreate can restore them after recreation.
        outState.putParcelable("state.driver_new", driverNew);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onBackPressed() {
        // On a form step, mode 2 returns to the driver details; otherwise the form is saved and the previous step shown.
        // On the driver details step, the user is prompted to discard changes unless nothing differs.

        DriverDetailsFragmentInterface formContract = ((DriverDetailsFragmentInterface) getSupportFragmentManager().findFragmentById(R.id.container));

        // With no fragment in the container, for example before the first response, back simply
        // closes. Any fragment that is present must implement DriverDetailsFragmentInterface, or the cast
        // throws ClassCastException.
        if (formContract == null) {
            finish();
            return;
        }

        // Mode 2 is the mode a form gets when its show method is called with isManual false.
        boolean isNewDriver = formContract.getMode() == 2;

        switch (currentStep) {
            case DRIVER_DETAILS_STEP:
                // Compare the edited details with the loaded driver; leave without a prompt only when nothing differs
                if (!isAddressComplete(address)) {
                    // A case-insensitive match on any one of the four address fields is enough to
                    // go on.
                    if (address.street.equalsIgnoreCase(driverNew.address.street) ||
                        address.city.equalsIgnoreCase(driverNew.address.city) ||
                        address.postCode.equalsIgnoreCase(driverNew.address.postCode) ||
                        address.country.equalsIgnoreCase(driverNew.address.country)) {

                        if (!isDrivingLicenseBlank(drivingLicense)) {
                            DrivingLicense originalLicense = drivingLicense;
                            DrivingLicense newLicense = driverNew.drivingLicense;

                            // The licence counts as changed when the number, the country code, the
                            // state (only when both states are present) or the issue date differs.
                            boolean licenseChanged = !originalLicense.number.equalsIgnoreCase(newLicense.number);
                            if (!originalLicense.countryCode.equalsIgnoreCase(newLicense.countryCode)) {
                                licenseChanged = true;
                            }

                            if (originalLicense.state != null && newLicense.state != null
                                && !originalLicense.state.equalsIgnoreCase(newLicense.state)) {
                                licenseChanged = true;
                            }
                            // Dates are compared through Calendar instances using
                            // HandsetUtils.compareDates, where 0 means equal.
                            Calendar origCal = Calendar.getInstance();
                            origCal.setTime(originalLicense.dateIssue);

                            Calendar newCal = Calendar.getInstance();
                            newCal.setTime(newLicense.dateIssue);

                            if (HandsetUtils.compareDates(origCal, newCal) != 0) {
                                licenseChanged = true;
                            }

                            origCal.setTime(originalLicense.dateExpire);
                            newCal.setTime(newLicense.dateExpire);


                            // Passport checks run only when the expiry dates are equal, the
                            // licence is unchanged, and the passport has at least one non-blank
                            // field.
                            if (HandsetUtils.compareDates(origCal, newCal) == 0 && !licenseChanged && !isPassportBlank(passport)) {
                                Passport originalPassport = passport;
                                Passport newPassport = driverNew.passport;

                                boolean passportChanged = !originalPassport.number.equalsIgnoreCase(newPassport.number);

                                // City of birth counts as changed when both values are non-blank
                                // and differ, or when it was blank and is now filled. For example,
                                // "Leeds" becoming "" does not count as a change.
                                if (!StringUtils.isBlank(originalPassport.cityOfBirth) && !StringUtils.isBlank(newPassport.cityOfBirth)
                                    && !originalPassport.cityOfBirth.equalsIgnoreCase(newPassport.cityOfBirth)
                                    || StringUtils.isBlank(originalPassport.cityOfBirth) && !StringUtils.isBlank(newPassport.cityOfBirth)) {
                                    passportChanged = true;
                                }

                                if (!originalPassport.countryCodeIssue.equalsIgnoreCase(newPassport.countryCodeIssue)) {
                                    passportChanged = true;
                                }
                                if (!originalPassport.countryCodeBirth.equalsIgnoreCase(newPassport.countryCodeBirth)) {
                                    passportChanged = true;
                                }

                                origCal = Calendar.getInstance();
                                origCal.setTime(originalPassport.dateIssue);

                                newCal = Calendar.getInstance();
                                newCal.setTime(newPassport.dateIssue);

                                if (HandsetUtils.compareDates(origCal, newCal) != 0) {
                                    passportChanged = true;
                                }

                                origCal.setTime(originalPassport.dateExpire);
                                newCal.setTime(newPassport.dateExpire);

                                if (HandsetUtils.compareDates(origCal, newCal) != 0) {
                                    passportChanged = true;
                                }

                                origCal.setTime(originalPassport.dateOfBirth);
                                newCal.setTime(newPassport.dateOfBirth);

                                // compare all passport fields
                                if (HandsetUtils.compareDates(origCal, newCal) == 0 && !passportChanged) {
                                    // Everything matched: in mode 2 the screen closes, otherwise
                                    // the passport form opens in mode 1.
                                    if (isNewDriver) {
                                        finish();
                                    }
                                    else {
                                        showPassportFragment(true);
                                    }

                                    // Leaving the switch here is the only way to skip the discard
                                    // dialog on this step.
                                    break;
                                }
                            }
                        }
                    }
                }
                // Posted through a handler with request id 1256. The activity is passed to the
                // dialog, and its onRightClicked finishes the screen.
                HandsetUtils.runOnHandler(
                    this,
                    ConfirmDialogFragment.newInstance(
                        "",
                        getString(R.string.androidp_preload_discard_changes_desc),
                        getString(R.string.androidp_preload_cancel),
                        getString(R.string.androidp_preload_discard),
                        1256,
                        this),
                    getSupportFragmentManager());
                break;
            // On a form step, mode 2 returns to the summary without saving. Otherwise the form
            // saves and moves one step back: from the address the screen closes, from the licence
            // the address form opens, and from the passport the licence form opens.
            case 1:
                if (isNewDriver) {
                    showDriverDetailsFragment(false);
                }
                else {
                    formContract.saveDetails();
                    finish();
                }
                break;
            case 2:
                if (isNewDriver) {
                    showDriverDetailsFragment(false);
                }
                else {
                    formContract.saveDetails();
                    showAddressFragment(true);
                }
                break;
            case 3:
                if (isNewDriver) {
                    showDriverDetailsFragment(false);
                }
                else {
                    formContract.saveDetails();
                    showDrivingLicenseFragment(true);
                }
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results from the picker started by openCountryPicker with request code 876 and
        // RESULT_OK are handled; data is read without a null check.
        if (requestCode == 876 && resultCode == RESULT_OK) {
            // The "TAG" extra tells apart the two passport country fields.
            String targetTag = data.getStringExtra("TAG");
            AlphabeticalItem item = data.getParcelableExtra("VALUE_PICKED");
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof DrivingLicenseFragment && item instanceof Country) {
                DrivingLicenseFragment drivingLicenseFragment = (DrivingLicenseFragment) fragment;
                Country country = (Country) item;
                // A country code of "us", in any case, shows the licence state field; any other
                // country hides it.
                if (country.getmCode().equalsIgnoreCase("us")) {
                    drivingLicenseFragment.stateField.setVisibility(View.VISIBLE);
                }
                else {
                    drivingLicenseFragment.stateField.setVisibility(View.GONE);
                }
                // Only the country name is written into the form.
                drivingLicenseFragment.countryField.setText(country.getName());
            }
            if (fragment instanceof AddressFragment && item instanceof Country) {
                AddressFragment addressFragment = (AddressFragment) fragment;
                Country country = (Country) item;
                addressFragment.countryInput.setText(country.getName());
            }
            if (fragment instanceof PassportDetailsFragment && item instanceof Country) {
                if (targetTag.equals("COUNTRY_OF_ISSUE")) {
                    PassportDetailsFragment passportFragment = (PassportDetailsFragment) fragment;
                    Country country = (Country) item;
                    passportFragment.issueCountryField.setText(country.getName());
                }
                if (targetTag.equals("COUNTRY_OF_BIRTH")) {
                    PassportDetailsFragment passportFragment = (PassportDetailsFragment) fragment;
                    Country country = (Country) item;
                    passportFragment.birthCountryField.setText(country.getName());
                }
            }
        }
    }

    public final void advanceStep(int currentProgress) {
        boolean isNewDriver = false;

        // A currentProgress of 2 means the form is in mode 2, so the next step is the summary
        // rather than the next form.
        if (currentProgress == 2) {
            isNewDriver = true;
        }
        // In mode 1 the flow runs address, then licence, then passport, then summary. On step 0 or
        // any other value nothing happens.
        switch (currentStep) {
            case 1:
                if (isNewDriver) {
                    showDriverDetailsFragment(false);
                }
                else {
                    showDrivingLicenseFragment(true);
                }
                break;
            case 2:
                if (isNewDriver) {
                    showDriverDetailsFragment(false);
                }
                else {
                    showPassportFragment(true);
                }
                break;
            case 3:
                // From the passport step the summary opens in mode 1 after the forward flow, and
                // in mode 2 otherwise. For example, currentStep 3 with progress 1 gives
                // showDriverDetailsFragment(true), which is mode 1.
                showDriverDetailsFragment(!isNewDriver);
                break;
        }
    }

    public final void openCountryPicker(String currentType) {
        // The result returns to onActivityResult under request code 876, with currentType coming
        // back as the "TAG" extra.
        startActivityForResult(AlphabeticalStickyListActivity.createIntent(this, currentType, countries), 876);
    }

    public final void showAddressFragment(final boolean isManual) {

        // Every show method maps isManual true to mode 1 and false to mode 2, passed to the
        // fragment under "MODE".
        final int mode = isManual ? 1 : 2;
        Fragment firstFragment = new AddressFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("MODE", mode);
        firstFragment.setArguments(bundle);

        // Nothing is shown when no tag is available for the fragment
        String tag = AppHelpers.getUniqueFragmentName(getSupportFragmentManager(), firstFragment);
        if (tag == null) {
            return;
        }

        FragmentManager fragMgr = getSupportFragmentManager();
        // Each screen is added to the back stack. Back presses do not pop it, because
        // onBackPressed here replaces the container instead.
        fragMgr
            .beginTransaction()
            .replace(R.id.container, firstFragment, tag)
            .addToBackStack(null)
            .commit();
        // currentStep is set only after the transaction is committed, so a missing tag leaves both
        // the step and the title unchanged.
        currentStep = 1;
        setToolbarTitle(getToolbarTitle());
    }

    public final void showPassportFragment(final boolean isManual) {

        final int mode = isManual ? 1 : 2;
        Fragment passportDetailsFragment = new PassportDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("MODE", mode);
        passportDetailsFragment.setArguments(bundle);

        // Nothing is shown when no tag is available for the fragment
        String tag = AppHelpers.getUniqueFragmentName(getSupportFragmentManager(), passportDetailsFragment);
        if (tag == null) {
            return;
        }

        FragmentManager fragMgr = getSupportFragmentManager();
        fragMgr
            .beginTransaction()
            .replace(R.id.container, passportDetailsFragment, tag)
            .addToBackStack(null)
            .commit();
        currentStep = 3;
        setToolbarTitle(getToolbarTitle());
    }

    public final void showDrivingLicenseFragment(final boolean isManual) {

        final int mode = isManual ? 1 : 2;
        Fragment drivingLicenseFragment = new DrivingLicenseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("MODE", mode);
        drivingLicenseFragment.setArguments(bundle);

        // Nothing is shown when no tag is available for the fragment
        String tag = AppHelpers.getUniqueFragmentName(getSupportFragmentManager(), drivingLicenseFragment);
        if (tag == null) {
            return;
        }

        FragmentManager fragMgr = getSupportFragmentManager();
        fragMgr
            .beginTransaction()
            .replace(R.id.container, drivingLicenseFragment, tag)
            .addToBackStack(null)
            .commit();
        currentStep = 2;
        setToolbarTitle(getToolbarTitle());
    }

    public final void showDriverDetailsFragment(final boolean isManual) {

        final int mode = isManual ? 1 : 2;
        Fragment driverDetailsFragment = new DriverAdditionalDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("MODE", mode);
        driverDetailsFragment.setArguments(bundle);

        // Nothing is shown when no tag is available for the fragment
        String tag = AppHelpers.getUniqueFragmentName(getSupportFragmentManager(), driverDetailsFragment);
        if (tag == null) {
            return;
        }

        FragmentManager fragMgr = getSupportFragmentManager();
        fragMgr
            .beginTransaction()
            .replace(R.id.container, driverDetailsFragment, tag)
            .addToBackStack(null)
            .commit();
        currentStep = 0;
        setToolbarTitle(getToolbarTitle());
    }

    /**
     * Returns true only when all five address fields are blank. For example, a street of "1 High
     * St" with every other field empty gives false.
     */
    public static boolean isAddressComplete(AddressNew address) {
        return StringUtils.isBlank(address.city) &&
            StringUtils.isBlank(address.country) &&
            StringUtils.isBlank(address.location) &&
            StringUtils.isBlank(address.postCode) &&
            StringUtils.isBlank(address.street);
    }

    /**
     * Returns true only when the country code, number and state are all blank and both dates are
     * null.
     */
    public static boolean isDrivingLicenseBlank(DrivingLicense drivingLicense) {
        return StringUtils.isBlank(drivingLicense.countryCode) &&
            StringUtils.isBlank(drivingLicense.number) &&
            StringUtils.isBlank(drivingLicense.state) &&
            drivingLicense.dateIssue == null &&
            drivingLicense.dateExpire == null;
    }

    /**
     * Returns true only when all four string fields are blank and all three dates are null.
     */
    public static boolean isPassportBlank(Passport passport) {
        return StringUtils.isBlank(passport.cityOfBirth) &&
            StringUtils.isBlank(passport.countryCodeBirth) &&
            StringUtils.isBlank(passport.countryCodeIssue) &&
            StringUtils.isBlank(passport.number) &&
            passport.dateExpire == null &&
            passport.dateIssue == null &&
            passport.dateOfBirth == null;
    }
}
