/*
 * Shows a summary of the address, driving licence and passport held in
 * AdditionalDriverDetailsActivity2.driverNew, and lets the user open each section for editing or
 * save the whole driver. onAttach keeps the activity, and onCreate rejects a missing MODE.
 * onCreateView binds the views, gates the Done button behind a confirmation switch when details
 * are complete, and creates a DriverPresenter. onResume refills the views from the activity's
 * driver. Done sends an update request off the main thread and routes its result to handlers tied
 * to the activity's presenter; the menu's delete item opens a confirmation dialog.
 */
package com.syralor.handset.feature.driver.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syralor.datepickernew.R;
import com.syralor.handset.feature.driver.AdditionalDriverDetailsActivity2;
import com.syralor.handset.feature.driver.DriverDetailsPresenter;
import com.syralor.handset.feature.driver.DriverRepository;
import com.syralor.handset.feature.driver.SaveDriverHandler;
import com.syralor.handset.model.response.AddressNew;
import com.syralor.handset.model.response.DriverNew;
import com.syralor.handset.model.response.DrivingLicense;
import com.syralor.handset.model.response.Passport;
import com.syralor.handset.model.response.Secure;
import com.syralor.handset.ui.SwitchTextView;

import org.json.JSONObject;

import unnamed.DriverDetailsFragmentInterface;
import unnamed.BaseFragment;
import unnamed.ChangedFlagsKt;
import unnamed.ConfirmDialogFragment;
import unnamed.CrmRequestDelegate;
import unnamed.DriverClearAndSubmitListener;
import unnamed.HandsetUtils;
import unnamed.IconDrawable;
import unnamed.LoadingFragmentFactory;
import unnamed.RequestHeaderProvider;
import unnamed.AdditionalDriverDetailsErrorHandler;
import unnamed.MainScheduler;
import unnamed.ResultObserver;
import unnamed.SchedulerHolder;
import unnamed.SealedHolder;
import unnamed.UpdateDriverRequest;
import io.reactivex.Single;
import unnamed.DisposableBag;

public class ViewAdditionalDetailsFragment extends BaseFragment implements DriverPresenter.DriverView, SwitchTextView.CheckChangeListener, DriverDetailsFragmentInterface {

    @BindView(R.id.textViewAddressLine1)
    TextView textViewAddressLine1;

    @BindView(R.id.textViewPostCode)
    TextView textViewPostCode;

    @BindView(R.id.textViewAddressCityCountry)
    TextView textViewAddressCityCountry;

    @BindView(R.id.imageViewWarningAddress)
    ImageView imageViewWarningAddress;

    @BindView(R.id.textViewDrivingLicenseNumber)
    TextView textViewDrivingLicenseNumber;

    @BindView(R.id.textViewDrivingLicenseExpiry)
    TextView textViewDrivingLicenseExpiry;

    @BindView(R.id.textViewDrivingLicenseCityCountry)
    TextView textViewDrivingLicenseCityCountry;

    @BindView(R.id.imageViewWarningLicense)
    ImageView imageViewWarningLicense;

    @BindView(R.id.textViewPassportNumber)
    TextView textViewPassportNumber;

    @BindView(R.id.textViewPassportExpiry)
    TextView textViewPassportExpiry;

    @BindView(R.id.textViewPassportCityCountry)
    TextView textViewPassportCityCountry;

    @BindView(R.id.imageViewWarningPassport)
    ImageView imageViewWarningPassport;

    @BindView(R.id.buttonDone)
    Button doneButton;

    @BindView(R.id.progressBar)
    View progressSpinner;

    @BindView(R.id.mainContent)
    View mainContent;

    /**
     * Set in onAttach. It supplies the driver, the country list, the completion flag and the
     * presenter that the Done save goes through.
     */
    public AdditionalDriverDetailsActivity2 detailsActivity;

    /**
     * Read from the arguments in onCreate. Zero is rejected there, so getMode only returns
     * non-zero values.
     */
    public int mode;

    /**
     * Created in onCreateView. bindDriverDetails gives it the current driver, and onStop clears
     * its subscriptions. The Done save uses the activity's presenter instead.
     */
    public DriverPresenter presenter;


    public ViewAdditionalDetailsFragment() {
    }

    @Override
    public final String getAnalyticsKey() {
        return "CRMDriverAdditionalDetailsSummary";
    }

    @Override
    public final int getMode() {
        return mode;
    }

    @Override
    public final void onCheckChanged(SwitchTextView MyCheckBox, boolean state) {
        // A ticked switch restores full opacity and enables Done; an unticked one dims it to half
        // opacity and stops clicks.
        if (state) {
            doneButton.setAlpha(1.0f);
            doneButton.setClickable(true);
        } else {
            doneButton.setAlpha(0.5f);
            doneButton.setClickable(false);
        }
    }

    @Override
    public final void onAttach(Activity context) {
        super.onAttach(context);
        detailsActivity = (AdditionalDriverDetailsActivity2) context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getArguments().getInt("MODE");
        setHasOptionsMenu(true);

        // getInt returns 0 when MODE is absent, so a missing argument fails here, as soon as the
        // fragment is created.
        if (mode == 0) {
            throw new IllegalArgumentException("Fragment must be passed mode.");
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_delete, menu);
        MenuItem item = menu.findItem(R.id.action_delete_all);
        // Builds the delete item's bin icon from an icon font in the assets, white and at the
        // normal icon size; the typeface is loaded again each time the menu is created.
        final Typeface mIconFont = Typeface.createFromAsset(requireContext().getAssets(), "fonts/rc-icons-outlined.ttf");
        IconDrawable mNotificationIcon = new IconDrawable(R.string.rcicons_outlined_bin, getContext(), mIconFont);
        mNotificationIcon.setColorResource(R.color.white);
        mNotificationIcon.setTextSizeResource(R.dimen.rc_icon_text_normal_text_size);
        item.setIcon(mNotificationIcon);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_additional_details, container, false);
        ButterKnife.bind(this, view);

        SwitchTextView MyCheckBox = view.findViewById(R.id.mycb);

        MyCheckBox.setOnCheckChangedListener(this);

        // With complete details, the switch is shown and Done stays disabled until the switch is
        // ticked; otherwise the switch is hidden and Done starts enabled. This must run after
        // ButterKnife.bind, because setOnClickListener in the binding makes the button clickable
        // again.
        if (detailsActivity.detailsComplete) {
            MyCheckBox.setVisibility(View.VISIBLE);
            doneButton.setAlpha(0.5f);
            doneButton.setClickable(false);
        } else {
            MyCheckBox.setVisibility(View.GONE);
            doneButton.setAlpha(1.0f);
            doneButton.setClickable(true);
        }

        // Creating the presenter here means it exists before onResume calls bindDriverDetails.
        DriverNavigatorImpl navigator = new DriverNavigatorImpl(new RequestHeaderProvider(requireContext()));
        presenter = new DriverPresenter(this, navigator);

        return view;
    }

    @OnClick
    public void onItemClicked(View v) {
        try {
            // The three section buttons open their edit fragments and buttonDone saves the whole
            // driver; other ids do nothing.
            switch (v.getId()) {
                case R.id.buttonAddress:
                    detailsActivity.showAddressFragment(false);
                    break;

                case R.id.buttonDriving:
                    detailsActivity.showLicenceFragment(false);
                    break;

                case R.id.buttonPassport:
                    detailsActivity.showPassportFragment(false);
                    break;

                case R.id.buttonDone: {
                    AdditionalDriverDetailsActivity2 activity = detailsActivity;
                    DriverDetailsPresenter driverPresenter = activity.presenter;
                    DriverNew driver = activity.driverNew;
                    ((AdditionalDriverDetailsActivity2) driverPresenter.view).showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);
                    DriverRepository repository = (DriverRepository) driverPresenter.getDataSource();
                    RequestHeaderProvider serviceGeneratorHelper = repository.getRequestHeaderProvider();
                    Secure secure = repository.getSession().secure;
                    // The request combines the driver held by the activity with the session's
                    // secure object from the repository.
                    UpdateDriverRequest request = new UpdateDriverRequest(driver, secure);
                    CrmRequestDelegate crmRequestDelegate = CrmRequestDelegate.INSTANCE;
                    JSONObject body = new JSONObject(request.toJson());
                    Gson gson = new Gson();
                    Single<SealedHolder<DriverNew>> response = crmRequestDelegate.doCrmRequest(body, serviceGeneratorHelper.getTracker(), gson, DriverNew.class);
                    // The request is subscribed on the io scheduler and delivered through
                    // MainScheduler.get(). doOnEvent runs for both a result and an error.
                    Single<SealedHolder<DriverNew>> observed = response.subscribeOn(SchedulerHolder.io).observeOn(MainScheduler.get())
                        .doOnEvent((result, error) -> {
                            mainContent.setVisibility(View.VISIBLE);
                            progressSpinner.setVisibility(View.GONE);
                        });
                    SaveDriverHandler successHandler = new SaveDriverHandler(driverPresenter);
                                        AdditionalDriverDetailsErrorHandler errorHandler = new AdditionalDriverDetailsErrorHandler(driverPresenter);
                    // SaveDriverHandler receives a successful result and
                    // AdditionalDriverDetailsErrorHandler receives a failure; both are built on
                    // the activity's presenter.
                    ResultObserver<SealedHolder<?>> observer = new ResultObserver<>(successHandler, errorHandler);
                    observed.subscribe((io.reactivex.SingleObserver<SealedHolder<?>>) observer);
                    DisposableBag androidDisposable = driverPresenter.getDisposables();
                    // Keeps the observer with the presenter's other disposables.
                    androidDisposable.add(observer);
                    // The answer, success or failure, restores the content and hides the spinner, so
                    // a refused save can be tried again.
                    mainContent.setVisibility(View.GONE);
                    progressSpinner.setVisibility(View.VISIBLE);
                    break;
                }
            }
        } catch (Throwable thrown) {
            // the JSON parsing error is passed on unchecked
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the delete item is handled here. The dialog has an empty title, request code 123
        // and a DriverClearAndSubmitListener for this fragment. Returning false passes any other
        // item on.
        if (item.getItemId() == R.id.action_delete_all) {
            ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance("", getString(R.string.androidp_preload_confirm_prereg_deletion), getString(R.string.androidp_preload_cancel),
                getString(R.string.androidp_preload_delete), 123, new DriverClearAndSubmitListener(this));

            FragmentManager fm = getActivity().getSupportFragmentManager();
            HandsetUtils.runOnHandler(getContext(), dialog, fm);
            return true;
        }

        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebinds on every resume, so edits made in the address, licence or passport fragments
        // show when the user returns.
        bindDriverDetails();
    }

    private void bindDriverDetails() {
        DriverNew driver = detailsActivity.driverNew;
        // Keeps this presenter's driver in step with the one the activity holds.
        presenter.driver = driver;

        {
            //region Address
            AddressNew addressNew = driver.address;

            // The warning icons are hidden whatever the data.
            imageViewWarningAddress.setVisibility(View.GONE);
            textViewAddressLine1.setText(addressNew.street);
            textViewPostCode.setText(addressNew.postCode);
            textViewAddressCityCountry.setText(HandsetUtils.getCountryName(addressNew.country, detailsActivity.countries));
            //endregion

            //region Driving Licence
            DrivingLicense drivingLicense = driver.drivingLicense;

            imageViewWarningLicense.setVisibility(View.GONE);
            textViewDrivingLicenseNumber.setText(drivingLicense.number);

            // The text is the label, a space and the formatted date; the colour span runs from the
            // date's first character to the end. With a 6-character label and a 10-character date,
            // start is 7 and end is 17, so only the date is coloured.
            String expiry = getString(R.string.androidp_preload_expiry) + " " + HandsetUtils.formatDateOrPlaceholder(drivingLicense.dateExpire, detailsActivity);
            int start = expiry.indexOf(HandsetUtils.formatDateOrPlaceholder(drivingLicense.dateExpire, detailsActivity));
            int end = expiry.length();

            // A date that is not in the future has its date part shown in bright red; otherwise
            // the text is plain.
            if (!ChangedFlagsKt.isFutureDate(drivingLicense.dateExpire)) {
                SpannableString spannable = HandsetUtils.colorSpan(expiry, getResources().getColor(R.color.rc_bright_red), start, end);
                textViewDrivingLicenseExpiry.setText(spannable);
            } else {
                textViewDrivingLicenseExpiry.setText(expiry);
            }

            textViewDrivingLicenseCityCountry.setText(HandsetUtils.getCountryName(drivingLicense.countryCode, detailsActivity.countries));
            //endregion

            //region Passport
            Passport passport = driver.passport;

            imageViewWarningPassport.setVisibility(View.GONE);

            textViewPassportNumber.setText(passport.number);
            // Uses the same label, space and date layout as the licence expiry, with the same red
            // marking when the date is not in the future.
            String expiryPassport = (new StringBuilder(getString(R.string.androidp_preload_expiry))).append(" ").append(HandsetUtils.formatDateOrPlaceholder(passport.dateExpire, detailsActivity)).toString();

            int start2 = expiryPassport.indexOf(HandsetUtils.formatDateOrPlaceholder(passport.dateExpire, detailsActivity));
            int end2 = expiryPassport.length();

            if (!ChangedFlagsKt.isFutureDate(passport.dateExpire)) {
                SpannableString spannable = HandsetUtils.colorSpan(expiryPassport, getResources().getColor(R.color.rc_bright_red), start2, end2);
                textViewPassportExpiry.setText(spannable);
            } else {
                textViewPassportExpiry.setText(expiryPassport);
            }

            textViewPassportCityCountry.setText(HandsetUtils.getCountryName(passport.countryCodeIssue, detailsActivity.countries));
            //endregion
        }
    }

    @Override
    public final void onStop() {
        // Clears this fragment's presenter subscriptions before the stop is passed to the
        // superclass.
        presenter.subscriptions.clear();
        super.onStop();
    }

    @Override
    public final void onDetailsDismissed() {
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping it. T is inferred as
     * RuntimeException at the call site and the cast is erased, so no throws clause is required.
     * The return type only lets callers write throw so the compiler sees that branch end; no value
     * is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
