/*
 * Routes clicks from many screens through one View.OnClickListener. switchingField selects a
 * branch, and obj is cast to the type that branch expects, so a mismatched non-null object fails
 * with ClassCastException at click time. Values 0 to 28 have their own branches, and every other
 * value falls into the last branch, which treats obj as a ProtectionCardPresenter. Both fields are
 * final, so no branch shares or changes state in the handler itself.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.syralor.datepickernew.R;
import com.syralor.datepickernew.adapter.viewholder.MonthHeaderViewHolder;
import com.syralor.handset.account.AccountDetailsActivity;
import com.syralor.handset.account.AddPaymentCardActivity;
import com.syralor.handset.bookingProcess.BookingSummaryActivity;
import com.syralor.handset.bookingProcess.booking.BookingActivity;
import com.syralor.handset.hub.HubDashboardActivity;
import com.syralor.handset.insurance.AboutFullInsuranceActivity;
import com.syralor.handset.insurance.rentalcover.RentalCoverProtectionActivity;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.ABExperiment;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.response.gson.ApiExtra;
import com.syralor.handset.model.response.gson.ApiFee;
import com.syralor.handset.model.response.gson.CoverPolicy;
import com.syralor.handset.model.response.gson.FormattedPrepayableExtra;
import com.syralor.handset.navigationDrawer.privacy.PrivacyEvent;
import com.syralor.handset.navigationDrawer.privacy.PrivacyMenuActivity;
import com.syralor.handset.navigationDrawer.privacy.PrivacyViewModel;
import com.syralor.handset.search.CreditCardWarningCell;
import com.syralor.handset.search.ExtrasProtectionActivity;
import com.syralor.handset.search.cdw.CdwActivity;
import com.syralor.handset.search.components.CarProtectionCellImpl;
import com.syralor.handset.search.components.TimeSliderSheetView;
import com.syralor.handset.search.filter.ui.view.VehicleSearchFilterView;
import com.syralor.handset.searchresults.SearchResultsActivity;
import com.syralor.handset.threeds.R$id;
import com.syralor.handset.threeds.billing_address.capture.view.BillingAddressUnbrandedView;
import com.syralor.handset.trips.essential_information.view.EssentialInformationDropoffView;
import com.syralor.handset.trips.essential_information.view.EssentialInformationPickupView;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public final class ClickHandler implements View.OnClickListener {
    /**
     * The click target, cast separately in each branch. Its type must match switchingField.
     */
    public final Object obj;
    /**
     * Any value outside 0 to 28, including negatives, reaches the default branch.
     */
    public final int switchingField;

    public ClickHandler(int switchingField, Object obj) {
        this.switchingField = switchingField;
        this.obj = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.switchingField;
        // Stays null throughout. It serves only as the fallback value in branch 10's cover-policy
        // test.
        CoverPolicy existingPolicy = null;
        final Object obj = this.obj;
        switch (i) {
            case 0:
                ((DatePickerDialog) obj).dismiss();
                return;
            case 1:
                MonthHeaderViewHolder monthHeaderViewHolder = (MonthHeaderViewHolder) obj;
                Intrinsics.f(monthHeaderViewHolder, "this$0");
                monthHeaderViewHolder.settingsManager.listener.onMonthHeaderClicked();
                return;
            case 2:
                AddExperimentDialog experimentDialog = (AddExperimentDialog) obj;
                Intrinsics.f(experimentDialog, "this$0");
                View nameInput = ViewFinder.findView(experimentDialog, 2131362586);
                CharSequence text = ((EditText) nameInput).getText();
                // Only a non-empty name creates an experiment. With an empty field, the dialog
                // still notifies its listener and closes below.
                if (text.toString().length() > 0) {
                    Context requireContext = experimentDialog.requireContext();
                    Intrinsics.e(requireContext, "requireContext(...)");
                    SelectionHelper selectionHelper = new SelectionHelper(requireContext);
                    View variantToggle = ViewFinder.findView(experimentDialog, 2131363808);
                    // The toggle picks the variant: checked gives B, unchecked gives A. The same
                    // value then decides which SelectionHelper method stores the experiment.
                    final ABExperiment.Variant value = ((SwitchCompat) variantToggle).isChecked() ? ABExperiment.Variant.B : ABExperiment.Variant.A;
                    View submittedNameInput = ViewFinder.findView(experimentDialog, 2131362586);
                    CharSequence text2 = ((EditText) submittedNameInput).getText();
                    // The experiment gets id 0, the entered name, status ACTIVE and the current
                    // joda DateTime in milliseconds.
                    ABExperiment aBExperiment = new ABExperiment(0, text2.toString(), value, ABExperiment.Status.ACTIVE, true, new DateTime().getMillis(), false);
                    switch (value) {
                        case A:
                            selectionHelper.addVariantA(aBExperiment);
                            break;
                        case B:
                            selectionHelper.addVariantB(aBExperiment);
                            break;
                        default:
                            break;
                    }
                    Toast.makeText(experimentDialog.requireContext(), "Experiment added", 1).show();
                }
                // The listener is called before dismiss, whether or not an experiment was added.
                ExperimentListener experimentListener = experimentDialog.listener;
                if (experimentListener != null) {
                    experimentListener.onDialogClosed();
                }
                experimentDialog.dismiss();
                return;
            case 3:
                AccountDetailsActivity accountDetailsActivity = (AccountDetailsActivity) obj;
                // The keyboard is hidden first, even when the checks below stop the flow.
                InputMethodManager inputMethodManager = (InputMethodManager) accountDetailsActivity.getSystemService("input_method");
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(accountDetailsActivity.phoneField.getApplicationWindowToken(), 2);
                }
                // The delete confirmation appears only when the connection check passes and the
                // phone field is not blank. The dialog is stored in discardDialog, then handed
                // with the fragment manager to HandsetUtils.runOnHandler.
                if (accountDetailsActivity.checkInternetConnectionAndShowError() && !StringUtils.isBlank(accountDetailsActivity.phoneField.getText())) {
                    accountDetailsActivity.discardDialog = ConfirmDialogFragment.newInstance("", accountDetailsActivity.getString(R.string.androidp_preload_delete_phone_conf), accountDetailsActivity.getString(R.string.androidp_preload_cancel), accountDetailsActivity.getString(R.string.androidp_preload_delete), 125, accountDetailsActivity);
                    FragmentManager supportFragmentManager = accountDetailsActivity.getSupportFragmentManager();
                    HandsetUtils.runOnHandler(accountDetailsActivity, accountDetailsActivity.discardDialog, supportFragmentManager);
                }
                return;
            case 4:
                ((AddPaymentCardActivity) obj).submitCard();
                return;
            case 5:
                DeactivateAccountFragment deactivateAccountFragment = (DeactivateAccountFragment) obj;
                Intrinsics.f(deactivateAccountFragment, "this$0");
                // With a network, the delete coroutine, its error handler and the dismiss action
                // are bundled into one GuardedCoroutineBlock and started with the main dispatcher.
                // Without a network, the fragment closes and the listener shows a generic error.
                if (NetworkChecker.isNetworkAvailable(deactivateAccountFragment.getContext())) {
                    DeactivateAccountDialogCoroutine deactivateAccountDialogCoroutine = new DeactivateAccountDialogCoroutine(deactivateAccountFragment, null);
                    DeleteUserErrorHandler deleteUserErrorHandler = new DeleteUserErrorHandler(deactivateAccountFragment);
                    DismissFragmentAction dismissFragmentAction = new DismissFragmentAction(deactivateAccountFragment);
                    da1 defaultDispatcher = dg1.a;
                    rc3 mainDispatcher = sc3.a;
                    Intrinsics.f(mainDispatcher, "context");
                    w80.J(m82.a, mainDispatcher, null, new GuardedCoroutineBlock(deactivateAccountDialogCoroutine, deleteUserErrorHandler, dismissFragmentAction, null), 2);
                    return;
                }
                deactivateAccountFragment.dismiss();
                DeactivateAccountFragment.DeactivateCallback deactivateCallback = deactivateAccountFragment.listener;
                if (deactivateCallback != null) {
                    // The callback must be an AccountDetailsActivity or this cast throws. The
                    // snackbar text comes from ErrorMessages.getFallbackMessage, given the generic
                    // error string.
                    AccountDetailsActivity accountDetailsActivity2 = (AccountDetailsActivity) deactivateCallback;
                    accountDetailsActivity2.showErrorSnackbar(ErrorMessages.getFallbackMessage(accountDetailsActivity2, 0, accountDetailsActivity2.getString(R.string.androidp_preload_generic_error_message)));
                    return;
                }
                return;
            case 6:
                ((BookingSummaryActivity) obj).hideDialogFragment();
                return;
            case 7:
                BookingActivity bookingActivity = (BookingActivity) obj;
                Context appContext = bookingActivity.getApplicationContext();
                // The direct-dial number is fetched from the app component's user manager at click
                // time and passed with the activity to PhoneCallHelper.dial.
                PhoneCallHelper.dial(bookingActivity, AppComponentHolder.INSTANCE.get(appContext).userManager().hello().getDirectDialPhoneNumber());
                return;
            case 8:
                MonthYearPickerDialog monthYearPickerDialog = (MonthYearPickerDialog) obj;
                Intrinsics.f(monthYearPickerDialog, "this$0");
                RangeChangeListener rangeChangeListener = monthYearPickerDialog.listener;
                // Without a listener, the selection is dropped and the dialog just closes.
                if (rangeChangeListener != null) {
                    View yearPickerView = ViewFinder.findView(monthYearPickerDialog, 2131364536);
                    NumberPicker numberPicker = (NumberPicker) yearPickerView;
                    View yearValueView = ViewFinder.findView(monthYearPickerDialog, 2131364536);
                    // The year is the displayed string at the picker's current index, so displayed
                    // values must be numeric text or parseInt throws. For example, index 1 of
                    // {"7", "8"} yields 8. The month is the month picker's raw value, not a
                    // displayed string.
                    String str = numberPicker.getDisplayedValues()[((NumberPicker) yearValueView).getValue()];
                    Intrinsics.e(str, "get(...)");
                    View monthPickerView = ViewFinder.findView(monthYearPickerDialog, 2131363226);
                    rangeChangeListener.onRangeChanged(Integer.parseInt(str), ((NumberPicker) monthPickerView).getValue());
                }
                monthYearPickerDialog.dismiss();
                return;
            case 9:
                ExitActionDialog exitActionDialog = (ExitActionDialog) obj;
                ExitActionDialog.Listener exitListener = exitActionDialog.listener;
                if (exitListener != null) {
                    // getArguments() is dereferenced directly, so the dialog must have arguments
                    // holding the int action_on_exit. The listener runs before dismiss.
                    exitListener.onExitAction(exitActionDialog.getArguments().getInt("action_on_exit"));
                }
                exitActionDialog.dismiss();
                return;
            case 10:
                BookingProtectionPresenter protectionPresenter = (BookingProtectionPresenter) obj;
                Intrinsics.f(protectionPresenter, "this$0");
                BookingProtectionView protectionView = protectionPresenter.view;
                // The checks run in a fixed order, and each starts an activity for result with
                // request code 400. First comes sign-in when the config requires it. Next is the
                // CDW screen when the session has CDW cover, then the rental cover screen when the
                // booking has a cover policy. Otherwise the extras protection screen opens. A null
                // session goes straight to the extras screen.
                if (AccountGate.isSignInRequired(protectionPresenter.repositories.configRepository.getConfig())) {
                    BookingProtectionViewImpl protectionViewImpl = (BookingProtectionViewImpl) protectionView;
                    protectionViewImpl.activity.startActivityForResult(AccountGate.createSignInIntent(protectionViewImpl.activity, true, null), 400);
                    return;
                }
                BookingSessionData bookingSessionData = protectionPresenter.sessionData;
                if (bookingSessionData != null && NetworkChecker.hasCdwCover(bookingSessionData)) {
                    Booking booking = bookingSessionData.booking;
                    Intrinsics.e(booking, "booking");
                    int i2 = CdwActivity.DEFAULT_VALUE;
                    BookingProtectionViewImpl protectionViewImpl2 = (BookingProtectionViewImpl) protectionView;
                    Activity activity = protectionViewImpl2.activity;
                    CoverPolicy coverPolicy = booking.getCoverPolicy();
                    Intrinsics.e(coverPolicy, "getCoverPolicy(...)");
                    Intrinsics.f(activity, "context");
                    Intent intent = new Intent(activity, CdwActivity.class);
                    // The CDW screen receives the cover policy plus extra.from_booking_summary set
                    // to true.
                    intent.putExtra("extra.key.cdw.data", coverPolicy);
                    intent.putExtra("extra.from_booking_summary", true);
                    protectionViewImpl2.activity.startActivityForResult(intent, 400);
                    return;
                } else if (bookingSessionData != null) {
                    Booking booking2 = bookingSessionData.booking;
                    // A null booking falls back to existingPolicy, which is null, so the rental
                    // cover branch is skipped.
                    if ((booking2 != null ? booking2.getCoverPolicy() : existingPolicy) != null) {
                        Booking booking3 = bookingSessionData.booking;
                        Intrinsics.e(booking3, "booking");
                        int i3 = RentalCoverProtectionActivity.DEFAULT_CODE;
                        BookingProtectionViewImpl protectionViewImpl3 = (BookingProtectionViewImpl) protectionView;
                        Activity activity2 = protectionViewImpl3.activity;
                        CoverPolicy coverPolicy2 = booking3.getCoverPolicy();
                        Intrinsics.e(coverPolicy2, "getCoverPolicy(...)");
                        boolean isRentalCoverPolicyAdded = booking3.isRentalCoverPolicyAdded();
                        Vehicle vehicle = booking3.getmVehicle();
                        Vehicle.Package vehiclePackage = vehicle != null ? vehicle.getmPackage() : null;
                        // A missing vehicle, package or fee list gives an empty ArrayList.
                        // Otherwise the fees are copied into a new one, so the rental cover screen
                        // always gets a non-null list.
                        List<ApiFee> unfilteredFeesTC = vehiclePackage != null ? vehiclePackage.getUnfilteredFeesTC() : null;
                        ArrayList arrayList;
                        if (unfilteredFeesTC != null) {
                            arrayList = new ArrayList<>(unfilteredFeesTC);
                        } else {
                            arrayList = new ArrayList<>();
                        }
                        protectionViewImpl3.activity.startActivityForResult(RentalCoverProtectionActivity.Companion.createIntent(activity2, coverPolicy2, isRentalCoverPolicyAdded, true, arrayList), 400);
                        return;
                    }
                }
                BookingProtectionViewImpl protectionViewImpl4 = (BookingProtectionViewImpl) protectionView;
                // Reached whenever no earlier check returned.
                protectionViewImpl4.activity.startActivityForResult(ExtrasProtectionActivity.createIntent(protectionViewImpl4.activity, true, false, true), 400);
                return;
            case 11:
                MyTripsFragment myTripsFragment = (MyTripsFragment) obj;
                Intrinsics.f(myTripsFragment, "this$0");
                MyTripsViewModel myTripsViewModel = myTripsFragment.viewModel;
                // An unset viewModel ends in throw null, so the click raises an exception instead
                // of being ignored. Branches 12, 13, 16, 17, 18, 22 and 24 treat their required
                // fields the same way.
                if (myTripsViewModel == null) {
                    Intrinsics.m("viewModel");
                    throw null;
                }
                myTripsViewModel.handleEvent(MyTripsEvent.ActionClicked.INSTANCE);
                return;
            case 12:
                CountryOfResidenceFragment countryOfResidenceFragment = (CountryOfResidenceFragment) obj;
                Intrinsics.f(countryOfResidenceFragment, "this$0");
                CountryOfResidencePresenter countryOfResidenceOnboardingPresenter = countryOfResidenceFragment.countryOfResidenceOnboardingPresenter;
                if (countryOfResidenceOnboardingPresenter == null) {
                    Intrinsics.m("countryOfResidenceOnboardingPresenter");
                    throw null;
                }
                ((CountryOfResidenceView) countryOfResidenceOnboardingPresenter.getView()).openCountryList();
                return;
            case 13:
                PrivacyMenuActivity privacyMenuActivity = (PrivacyMenuActivity) obj;
                Intrinsics.f(privacyMenuActivity, "this$0");
                PrivacyViewModel privacyViewModel = privacyMenuActivity.viewModel;
                if (privacyViewModel != null) {
                    // Sends the do-not-sell event to the privacy view model.
                    privacyViewModel.handleEvent(PrivacyEvent.DoNotSellEvent.INSTANCE);
                    return;
                } else {
                    Intrinsics.m("viewModel");
                    throw null;
                }
            case 14:
                CreditCardWarningCell creditCardWarningCell = (CreditCardWarningCell) obj;
                Intrinsics.f(creditCardWarningCell, "this$0");
                Context context = creditCardWarningCell.getContext();
                Intrinsics.e(context, "getContext(...)");
                Intent searchResultsIntent = SearchResultsActivity.IntentFactory.createIntent(context);
                // Adds an intent flag, then starts search results from the cell's own context.
                searchResultsIntent.addFlags(67108864);
                creditCardWarningCell.getContext().startActivity(searchResultsIntent);
                return;
            case 15:
                CarProtectionCellImpl carProtectionCellImpl = (CarProtectionCellImpl) obj;
                Intrinsics.f(carProtectionCellImpl, "this$0");
                CarProtectionPresenter carProtectionPresenter = carProtectionCellImpl.getPresenter$234_20240516_syralor_google_market_prodRelease();
                // Does nothing when the presenter has no detail. Otherwise the view shows that
                // detail's description.
                if (carProtectionPresenter.detail != null) {
                    ((CarProtectionView) carProtectionPresenter.getView()).showProtectionInfo(carProtectionPresenter.detail.description);
                }
                return;
            case 16:
                TimeSliderSheetView timeSliderSheetView = (TimeSliderSheetView) obj;
                Intrinsics.f(timeSliderSheetView, "this$0");
                TimePickerPresenter timePickerPresenter = timeSliderSheetView.timePickerPresenter;
                if (timePickerPresenter == null) {
                    Intrinsics.m("timePickerPresenter");
                    throw null;
                }
                // The picker view is closed first, then the callback is told. Either step is
                // skipped when its target is null.
                TimePickerView timePickerView = (TimePickerView) timePickerPresenter.getView();
                if (timePickerView != null) {
                    timePickerView.closeTimePicker();
                }
                TimePickerCallback timePickerCallback = timePickerPresenter.callback;
                if (timePickerCallback != null) {
                    timePickerCallback.onTimePickerClosed();
                }
                return;
            case 17:
                DateTimePickerFragment dateTimePickerFragment = (DateTimePickerFragment) obj;
                Intrinsics.f(dateTimePickerFragment, "this$0");
                DateTimePickerPresenter datePickerPresenter = dateTimePickerFragment.datePickerPresenter;
                if (datePickerPresenter == null) {
                    Intrinsics.m("datePickerPresenter");
                    throw null;
                }
                ((DateTimePickerView) datePickerPresenter.getView()).clearSelectedDates();
                ((DateTimePickerView) datePickerPresenter.getView()).clearSelectedTimes();
                ((DateTimePickerView) datePickerPresenter.getView()).refreshCalendar();
                // Dates and times are cleared and the calendar refreshed, all before the reset is
                // logged to analytics.
                datePickerPresenter.analyticsLogger.trackEvent("DateTimePicker", "ResetSelection", "Click", null);
                return;
            case 18:
                VehicleSearchFilterView vehicleSearchFilterView = (VehicleSearchFilterView) obj;
                Intrinsics.f(vehicleSearchFilterView, "this$0");
                VehicleSearchFilterViewPresenter vehicleSearchFilterViewPresenter = vehicleSearchFilterView.presenter;
                if (vehicleSearchFilterViewPresenter != null) {
                    vehicleSearchFilterViewPresenter.clearFilters();
                    return;
                } else {
                    Intrinsics.m("presenter");
                    throw null;
                }
            case 19:
                MigrateLegacyBookingsViewModel migrateLegacyBookingsViewModel = ((SearchFormFragment) obj).viewModel;
                // Unlike most branches, a missing view model is skipped silently.
                if (migrateLegacyBookingsViewModel != null) {
                    migrateLegacyBookingsViewModel.handleEvent(MigrationEvent.Start.INSTANCE);
                    return;
                }
                return;
            case 20:
                VehicleSelectionListener vehicleSelectionListener = (VehicleSelectionListener) obj;
                Intrinsics.f(vehicleSelectionListener, "$presenter");
                // Here obj is the presenter itself, not a view.
                vehicleSelectionListener.onSelectionCleared();
                return;
            case 21:
                ConfirmDialogFragment confirmDialogFragment = (ConfirmDialogFragment) obj;
                // Dismisses before notifying. The left-click callback receives the action_on_exit
                // argument, and with a null listener the dialog only closes.
                confirmDialogFragment.dismiss();
                ConfirmDialogFragment.ConfirmDialogListener confirmDialogListener = confirmDialogFragment.listener;
                if (confirmDialogListener != null) {
                    confirmDialogListener.onLeftClicked(confirmDialogFragment.getArguments().getInt("action_on_exit"));
                }
                return;
            case 22:
                BillingAddressFragment billingAddressFragment = (BillingAddressFragment) obj;
                Intrinsics.f(billingAddressFragment, "this$0");
                BillingAddressPresenter billingAddressPresenter = billingAddressFragment.presenter;
                if (billingAddressPresenter == null) {
                    Intrinsics.m("presenter");
                    throw null;
                }
                View addressView = ViewFinder.findView(billingAddressFragment, R$id.billing_address_view);
                // Submits whatever address the billing address view currently holds, looked up
                // through ViewFinder.
                billingAddressPresenter.onSubmit(((BillingAddressUnbrandedView) addressView).getAddress());
                return;
            case 23:
                BillingAddressUnbrandedView billingAddressUnbrandedView = (BillingAddressUnbrandedView) obj;
                Intrinsics.f(billingAddressUnbrandedView, "this$0");
                CountryPickerPresenter countryPickerPresenter = billingAddressUnbrandedView.presenter;
                // A null presenter makes this click do nothing.
                if (countryPickerPresenter != null) {
                    countryPickerPresenter.loadCountries();
                    return;
                }
                return;
            case 24:
                AddressSearchFragment addressSearchFragment = (AddressSearchFragment) obj;
                Intrinsics.f(addressSearchFragment, "this$0");
                AddressSearchPresenter addressSearchPresenter = addressSearchFragment.presenter;
                if (addressSearchPresenter != null) {
                    boolean resultsVisible = addressSearchPresenter.isResultsVisible;
                    CancelBookingView cancelBookingView = addressSearchPresenter.view;
                    // Content is hidden only while results are visible. Then the search field is
                    // cleared and the view is set to its default state and then its empty state,
                    // in that order.
                    if (resultsVisible) {
                        cancelBookingView.hideContent();
                    }
                    addressSearchPresenter.searchField.clear();
                    cancelBookingView.showDefaultState();
                    cancelBookingView.showEmpty();
                    return;
                }
                Intrinsics.m("presenter");
                throw null;
            case 25:
                AddressPickerDialog addressPickerDialog = (AddressPickerDialog) obj;
                Intrinsics.f(addressPickerDialog, "this$0");
                // The listener must be set before the click, since it is used without a check.
                addressPickerDialog.listener.onDismiss();
                return;
            case 26:
                BookingDetailsFragment bookingDetailsFragment = (BookingDetailsFragment) obj;
                // The dashboard intent is built from the application context but started from the
                // fragment's activity.
                Context applicationContext = bookingDetailsFragment.activity.getApplicationContext();
                Intent intent2 = new Intent(applicationContext, HubDashboardActivity.class);
                bookingDetailsFragment.activity.startActivity(intent2);
                return;
            case 27:
                // Only hides the fuel-policy loading indicator on the presenter's view.
                EssentialInformationDropoffView essentialInformationDropoffView = (EssentialInformationDropoffView) obj;
                Intrinsics.f(essentialInformationDropoffView, "this$0");
                ((FuelPolicyView) essentialInformationDropoffView.presenter.getView()).hideFuelPolicyLoading();
                return;
            case 28:
                EssentialInformationPickupView essentialInformationPickupView = (EssentialInformationPickupView) obj;
                Intrinsics.f(essentialInformationPickupView, "this$0");
                // Opens a fixed web page in a custom tab using the view's context.
                CustomTabsLauncher.launchCustomTab(essentialInformationPickupView.getContext(), Uri.parse("http://www.vehiclehire.example/en/magazine/press/uk-driving-licence-changes/"));
                return;
            default:
                ProtectionCardPresenter protectionCardPresenter = (ProtectionCardPresenter) obj;
                Intrinsics.f(protectionCardPresenter, "$presenter");
                // Sign-in with request code 401 starts only when formattedExtra is set, sign-in is
                // required and Intrinsics.a(showDetails, Boolean.FALSE) holds. Every other case
                // goes to the inner branches.
                boolean signInRequired = AccountGate.isSignInRequired(protectionCardPresenter.helloRepository.configRepository.getConfig());
                final Boolean bool = protectionCardPresenter.showDetails;
                FormattedPrepayableExtra formattedPrepayableExtra = protectionCardPresenter.formattedExtra;
                Activity activity3 = protectionCardPresenter.activity;
                if (formattedPrepayableExtra == null || !Intrinsics.a(bool, Boolean.FALSE) || !signInRequired) {
                    // Without a formatted extra, the info screen opens only if a plain extra
                    // exists, carrying the extra, the supplier name and the fees. With neither,
                    // the click does nothing.
                    if (formattedPrepayableExtra == null) {
                        ApiExtra apiExtra = protectionCardPresenter.extra;
                        if (apiExtra != null) {
                            int i5 = AboutFullInsuranceActivity.DEFAULT_VALUE;
                            Intent intent3 = new Intent(activity3, AboutFullInsuranceActivity.class);
                            intent3.putExtra("extra.protection_added_extra", apiExtra);
                            intent3.putExtra("extra.supplier_name", protectionCardPresenter.supplierName);
                            intent3.putExtra("extra.unfiltered_fees_tc", protectionCardPresenter.fees);
                            activity3.startActivity(intent3);
                            return;
                        }
                        return;
                    }
                    // With a formatted extra, ProtectionSelectionHandler is invoked with isDirect,
                    // and a null isDirect skips it.
                    final ProtectionSelectionHandler selectionHandler = new ProtectionSelectionHandler(protectionCardPresenter);
                    Boolean bool2 = protectionCardPresenter.isDirect;
                    if (bool2 != null) {
                        selectionHandler.invoke(bool2);
                        return;
                    }
                    return;
                } else {
                    activity3.startActivityForResult(AccountGate.createSignInIntent(activity3, true, null), 401);
                    return;
                }
        }
    }
}
