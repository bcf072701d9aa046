/*
 * Shows and edits a driver's address, driving licence and passport inside one fragment container.
 * onCreate asks for the country list (unless the repository already caches one) and for the
 * driver's details, and registers both requests in presenter.disposables; the results come back
 * through handleResponse, setCountries and setDriverDetails, which store the data and choose
 * between the read-only summary and the address form. pageIndex records which fragment is on
 * screen, so switchMode moves forward through address, licence, passport and the summary, and
 * onBackPressed walks the same order in reverse. Country picks return through onActivityResult,
 * and submitDriverDetails sends the edited DriverNew back through the same request pipeline.
 */
package com.syralor.handset.feature.driver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.syralor.handset.R;
import com.syralor.handset.countries.AlphabeticalStickyListActivity;
import com.syralor.handset.feature.driver.view.ViewAdditionalDetailsFragment;
import com.syralor.network.response.AddressNew;
import com.syralor.network.response.Country;
import com.syralor.network.response.Driver;
import com.syralor.network.response.DriverNew;
import com.syralor.network.response.DrivingLicense;
import com.syralor.network.response.Passport;
import com.syralor.network.utils.AlphabeticalItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

import unnamed.AccountCredentials;
import unnamed.ActivityGuard;
import unnamed.AddressFragment;
import unnamed.AppUtils;
import unnamed.ComponentHolder;
import unnamed.ConfirmDialog;
import unnamed.CountriesConsumer;
import unnamed.CountriesErrorConsumer;
import unnamed.CountriesResponseData;
import unnamed.DataListMapper;
import unnamed.DialogHelper;
import unnamed.DriverDetailsConsumer;
import unnamed.DriverDetailsErrorConsumer;
import unnamed.DriverDetailsPresenter;
import unnamed.DriverDetailsRepository;
import unnamed.ErrorMessages;
import unnamed.FormFragment;
import unnamed.FragmentTagHelper;
import unnamed.GetDriverRequest;
import unnamed.LicenceFragment;
import unnamed.LoadingMode;
import unnamed.LocaleSettings;
import unnamed.LoginBaseActivity;
import unnamed.PassportDetailsFragment;
import unnamed.Pg;
import unnamed.RepositoryProvider;
import unnamed.SchedulerProvider;
import unnamed.ServiceCallHelper;
import unnamed.ServiceGeneratorHelper;
import unnamed.ServiceRequestBuilder;
import unnamed.ServiceRequester;
import unnamed.StringUtils;
import unnamed.UpdateDriverConsumer;
import unnamed.UpdateDriverRequest;
import unnamed.UpdateErrorConsumer;
import unnamed.XCa;
import unnamed.fDa;
import unnamed.rFa;

public class AdditionalDriverDetailsActivity2 extends LoginBaseActivity implements ConfirmDialog.DialogActionListener, DriverDetailsPresenter.DriverDetailsView {

  /**
   * Passed to ConfirmDialog as its id; onRightClicked ignores the id, so any right-button press
   * from that dialog finishes the activity.
   */
  private static final int DIALOG_TAG = 1256;
  /**
   * Key shared by createIntent, which stores the Driver, and onCreate, which reads it back.
   */
  private static final String EXTRA_DRIVER = "extras.driver";
  /**
   * Key used by onSaveInstanceState to store driverNew and by onCreate to restore it after
   * recreation.
   */
  private static final String STATE_DRIVER_NEW = "state.driver_new";

  /**
   * The working copy the fragments read and write through the getters and setters below; it stays
   * null until saved state restores it or a driver-details response arrives.
   */
  public DriverNew driverNew;
  /**
   * The initial* fields hold the sections as loaded, for onBackPressed to compare against; they
   * reference the same objects as driverNew until a setter replaces a section, so in-place edits
   * would show on both sides.
   */
  public AddressNew initialAddress;
  public DrivingLicense initialDrivingLicense;
  public Passport initialPassport;
  public Driver initialDriver;
  public ArrayList<Country> countries;
  public DriverDetailsPresenter presenter;
  /**
   * True only when the loaded address, licence and passport are all empty by the isXEmpty checks
   * below.
   */
  public boolean allSectionsEmpty;
  /**
   * One of the FragmentIndexes values; it starts at 0, which is DETAILS, before any fragment has
   * been shown.
   */
  public int pageIndex;

  @Override
  public int getLayoutResource() {
    return R.layout.activity_additional_driver_details;
  }

  public static Intent createIntent(Context context, Driver driver) {
    Intent intent = new Intent(context, AdditionalDriverDetailsActivity2.class);
    intent.putExtra(EXTRA_DRIVER, driver);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);

      // The driver passed by createIntent; it seeds the details request below.
      initialDriver = getIntent().getParcelableExtra(EXTRA_DRIVER);

      if (savedInstanceState != null) {
        driverNew = savedInstanceState.getParcelable(STATE_DRIVER_NEW);
      }

      // The details request is built from a fresh DriverNew wrapping the intent's driver, not from
      // the field restored above.
      DriverNew driverNew = new DriverNew(initialDriver);

      presenter = new DriverDetailsPresenter(this,
          new DriverDetailsRepository(new ServiceGeneratorHelper(this, null, null, 6), SchedulerProvider.INSTANCE));
      // The currency code is kept on the presenter and reused in the countries request headers.
      presenter.currencyCode = AppUtils.getCurrency((Context) this).getmCode();
      presenter.view.showLoading();

      // only retrieve the countries if the list isn't available already
      List<Country> cachedCountries = ((DriverDetailsRepository) presenter.repository).getCachedCountries();
      // With a cache hit the countries go straight to setCountries and no network call is made;
      // countriesFromCache records which path was taken.
      if (cachedCountries.isEmpty()) {
        presenter.countriesFromCache = false;
        DriverDetailsRepository repository = (DriverDetailsRepository) presenter.repository;
        ServiceGeneratorHelper serviceGeneratorHelper = repository.serviceGeneratorHelper;
        AccountCredentials secure = repository.getLogin().secure;
        LocaleSettings localeSettings = repository.getLocaleSettings();
        String countryOfResidence;
        // Without locale settings the residence country falls back to "gb".
        if (localeSettings != null) {
          countryOfResidence = localeSettings.getCOR();
        } else {
          countryOfResidence = "gb";
        }
        ServiceRequestBuilder requestBuilder = new ServiceRequestBuilder(serviceGeneratorHelper.appContext,
            countryOfResidence, repository.getPreferredLanguage(), presenter.currencyCode, null, false, 48, null);
        // The headers carry the account's email and password from the login credentials and are
        // wrapped under the AppResidenceCountryListRQ key.
        JSONObject serviceRequestHeaders = requestBuilder.getServiceRequestHeaders(secure.getEmailAddress(),
            secure.getPass());
        JSONObject request = new JSONObject();
        request.put("AppResidenceCountryListRQ", serviceRequestHeaders);
        XCa countriesRequest = ServiceCallHelper.doCrmRequest(ServiceRequester.INSTANCE, request,
            serviceGeneratorHelper.serviceGenerator, CountriesResponseData.class)
            .b(((SchedulerProvider) repository.schedulerProvider).getSubscribeScheduler())
            .a(((SchedulerProvider) repository.schedulerProvider).getObserverScheduler())
            .a(DataListMapper.INSTANCE);
        fDa countriesDisposable = countriesRequest.a(new CountriesConsumer(presenter),
            new CountriesErrorConsumer(presenter));
        // Registering the request in presenter.disposables ties it to onDestroy.
        AppUtils.addDisposable(countriesDisposable, presenter.disposables);
      } else {
        presenter.countriesFromCache = true;
        presenter.view.setCountries(rFa.a((Collection) cachedCountries));
      }

      // Reset before the details request so the presenter can tell when the details have arrived.
      presenter.driverDetailsLoaded = false;
      DriverDetailsRepository repository = (DriverDetailsRepository) presenter.repository;
      ServiceGeneratorHelper serviceGeneratorHelper = repository.serviceGeneratorHelper;
      AccountCredentials secure = repository.getLogin().secure;
      // The request carries the driver and the login credentials; its JSON is parsed into a
      // JSONObject, which can throw a checked exception, which is why the body sits in the try.
      GetDriverRequest getDriverRequest = new GetDriverRequest(driverNew, secure);
      XCa driverRequest = ServiceRequester.INSTANCE.doCrmRequest(new JSONObject(getDriverRequest.toJson()),
          serviceGeneratorHelper.serviceGenerator, new Gson(), DriverNew.class)
          .b(((SchedulerProvider) repository.schedulerProvider).getSubscribeScheduler());
      fDa driverDisposable = ServiceCallHelper.observeOnObserverScheduler(
          (SchedulerProvider) repository.schedulerProvider, driverRequest,
          "DriverDetailsService(ser\u2026r.getObserverScheduler())")
          .a(new DriverDetailsConsumer(presenter), new DriverDetailsErrorConsumer(presenter));
      AppUtils.addDisposable(driverDisposable, presenter.disposables);
    } catch (Throwable thrown) {
      // Any failure, checked or not, is rethrown unchanged through sneakyThrow.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public String getAnalyticsKey() {
    return null;
  }

  @Override
  public void onLeftClicked(int buttonId) {}

  @Override
  public void onRightClicked(int buttonId) {
    finish();
  }

  @Override
  public boolean getDisplayHomeAsUpEnabled() {
    return true;
  }

  /**
   * Returns the list itself, not a copy; openCountryPicker passes it to the picker screen.
   */
  public ArrayList<Country> getCountries() {
    return countries;
  }

  /**
   * The setters replace a whole section of driverNew, and they fail if driverNew has not been
   * loaded yet.
   */
  public void setAddress(AddressNew address) {
    this.driverNew.address = address;
  }

  public AddressNew getAddress() {
    return driverNew.address;
  }

  public DrivingLicense getDrivingLicense() {
    return driverNew.drivingLicense;
  }

  public void setDrivingLicense(DrivingLicense drivingLicense) {
    this.driverNew.drivingLicense = drivingLicense;
  }

  public Passport getPassport() {
    return driverNew.passport;
  }

  public void setPassport(Passport passport) {
    this.driverNew.passport = passport;
  }

  public DriverNew getDriverNew() {
    return driverNew;
  }

  public boolean isAllSectionsEmpty() {
    return allSectionsEmpty;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // driverNew may still be null here if the details response has not arrived; onCreate reads it
    // back with the same key.
    outState.putParcelable(STATE_DRIVER_NEW, driverNew);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onBackPressed() {

    // The fragment currently in the container; if there is none, the activity simply finishes.
    FormFragment fragment = (FormFragment) getSupportFragmentManager().a(R.id.additional_driver_details_fragment_container);
    if (fragment != null) {
      // Mode 2 is the mode the show*Fragment methods set when userInitiated is false.
      boolean fromView = fragment.getMode() == 2;
      boolean hasChanges = false;

      switch (pageIndex) {
        // On the summary page the loaded sections are compared with driverNew one at a time, and
        // the first difference found ends the comparison.
        case FragmentIndexes.DETAILS:
          // an empty initial section is treated as a change
          if (isAddressEmpty(initialAddress)) {
            hasChanges = true;
          } else {
            AddressNew address = driverNew.address;
            // the address counts as changed when any field differs
            boolean addressChanged = !initialAddress.street.equalsIgnoreCase(address.street)
                || !initialAddress.city.equalsIgnoreCase(address.city)
                || !initialAddress.postCode.equalsIgnoreCase(address.postCode)
                || !initialAddress.country.equalsIgnoreCase(address.country);
            if (addressChanged || isDrivingLicenseEmpty(initialDrivingLicense)) {
              hasChanges = true;
            } else {
              DrivingLicense drivingLicense = driverNew.drivingLicense;
              boolean licenceChanged = !initialDrivingLicense.number.equalsIgnoreCase(drivingLicense.number);
              if (!initialDrivingLicense.countryCode.equalsIgnoreCase(drivingLicense.countryCode)) {
                licenceChanged = true;
              }
              // State is compared only when both sides have one, so a state added or removed on
              // one side alone does not count as a change.
              if (initialDrivingLicense.state != null && drivingLicense.state != null
                  && !initialDrivingLicense.state.equalsIgnoreCase(drivingLicense.state)) {
                licenceChanged = true;
              }
              // Dates are compared by day through compareDays, so two times on the same day are
              // not a change; a nonzero result marks the licence as changed.
              Calendar initialLicenceDate = Calendar.getInstance();
              initialLicenceDate.setTime(initialDrivingLicense.dateIssue);
              Calendar currentLicenceDate = Calendar.getInstance();
              currentLicenceDate.setTime(drivingLicense.dateIssue);
              if (DialogHelper.compareDays(initialLicenceDate, currentLicenceDate) != 0) {
                licenceChanged = true;
              }
              initialLicenceDate.setTime(initialDrivingLicense.dateExpire);
              currentLicenceDate.setTime(drivingLicense.dateExpire);
              if (DialogHelper.compareDays(initialLicenceDate, currentLicenceDate) != 0) {
                licenceChanged = true;
              }

              if (licenceChanged || isPassportEmpty(initialPassport)) {
                hasChanges = true;
              } else {
                Passport passport = driverNew.passport;
                boolean passportChanged = !initialPassport.number.equalsIgnoreCase(passport.number);
                // City of birth counts as changed when both values are set and differ, or when it
                // was empty and is now set; clearing a city that was set does not count.
                if (!StringUtils.isEmpty(initialPassport.cityOfBirth) && !StringUtils.isEmpty(passport.cityOfBirth)
                    && !initialPassport.cityOfBirth.equalsIgnoreCase(passport.cityOfBirth)
                    || StringUtils.isEmpty(initialPassport.cityOfBirth) && !StringUtils.isEmpty(passport.cityOfBirth)) {
                  passportChanged = true;
                }
                if (!initialPassport.countryCodeIssue.equalsIgnoreCase(passport.countryCodeIssue)) {
                  passportChanged = true;
                }
                if (!initialPassport.countryCodeBirth.equalsIgnoreCase(passport.countryCodeBirth)) {
                  passportChanged = true;
                }
                Calendar initialPassportDate = Calendar.getInstance();
                initialPassportDate.setTime(initialPassport.dateIssue);
                Calendar currentPassportDate = Calendar.getInstance();
                currentPassportDate.setTime(passport.dateIssue);
                if (DialogHelper.compareDays(initialPassportDate, currentPassportDate) != 0) {
                  passportChanged = true;
                }
                initialPassportDate.setTime(initialPassport.dateExpire);
                currentPassportDate.setTime(passport.dateExpire);
                if (DialogHelper.compareDays(initialPassportDate, currentPassportDate) != 0) {
                  passportChanged = true;
                }
                initialPassportDate.setTime(initialPassport.dateOfBirth);
                currentPassportDate.setTime(passport.dateOfBirth);
                if (DialogHelper.compareDays(initialPassportDate, currentPassportDate) != 0) {
                  passportChanged = true;
                }
                hasChanges = passportChanged;
              }
            }
          }

          // When there are changes the discard dialog decides; otherwise a summary in mode 2
          // closes the activity and a summary in mode 1 goes back to the passport form.
          if (hasChanges) {
            ConfirmDialog dialog = ConfirmDialog.newInstance("", getString(R.string.androidp_preload_discard_changes_desc),
                getString(R.string.androidp_preload_cancel), getString(R.string.androidp_preload_discard), DIALOG_TAG, this);
            DialogHelper.showDialog(getSupportFragmentManager(), dialog, this);
          } else if (fromView) {
            finish();
          } else {
            showPassportFragment(true);
          }
          break;
        // Back from the address form in edit mode discards the fragment's changes and leaves the
        // activity, since address is the first step.
        case FragmentIndexes.ADDRESS:
          if (fromView) {
            showViewDetailsFragment(false);
          } else {
            fragment.discardChanges();
            finish();
          }
          break;
        // From the licence or passport form in edit mode, back discards that fragment's edits and
        // reopens the previous step in edit mode; in view mode it returns to the summary.
        case FragmentIndexes.LICENCE:
          if (fromView) {
            showViewDetailsFragment(false);
          } else {
            fragment.discardChanges();
            showAddressFragment(true);
          }
          break;
        case FragmentIndexes.PASSPORT:
          if (fromView) {
            showViewDetailsFragment(false);
          } else {
            fragment.discardChanges();
            showLicenceFragment(true);
          }
          break;
      }
    } else {
      finish();
    }
  }

  /**
   * Moves forward from the current page: mode 2 jumps to the summary, any other mode opens the
   * next edit step (address to licence, licence to passport).
   */
  public void switchMode(int mode) {
    boolean showViewDetails = mode == 2;

    switch (pageIndex) {
      case FragmentIndexes.ADDRESS:
        if (showViewDetails) {
          showViewDetailsFragment(false);
        } else {
          showLicenceFragment(true);
        }
        break;
      case FragmentIndexes.PASSPORT:
        // From the passport step the summary is always next: mode 2 gives it mode 2, any other
        // mode gives it mode 1.
        showViewDetailsFragment(!showViewDetails);
        break;
      case FragmentIndexes.LICENCE:
        if (showViewDetails) {
          showViewDetailsFragment(false);
        } else {
          showPassportFragment(true);
        }
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 876 is the request code openCountryPicker uses; cancelled picks and other requests are
    // ignored.
    if (requestCode == 876 && resultCode == Activity.RESULT_OK) {

      // TAG is the value openCountryPicker passed to the picker; PassportDetailsFragment uses it
      // to choose which country field to fill.
      String tag = data.getStringExtra("TAG");
      AlphabeticalItem item = data.getParcelableExtra("VALUE_PICKED");

      Fragment fragment =
          getSupportFragmentManager().a(R.id.additional_driver_details_fragment_container);

      //check all the fragments that might require this result are on screen to pick it up
      if (fragment instanceof LicenceFragment) {
        if (item instanceof Country) {
          ((LicenceFragment) fragment).setCountry((Country) item);
        }
      }

      if (fragment instanceof AddressFragment) {
        if (item instanceof Country) {
          ((AddressFragment) fragment).countryField.setText(((Country) item).getName());
        }
      }

      if (fragment instanceof PassportDetailsFragment) {
        if (item instanceof Country) {
          // Any other tag fills neither passport field.
          if (tag.equals("COUNTRY_OF_ISSUE")) {
            ((PassportDetailsFragment) fragment).issueCountryField.setText(((Country) item).getName());
          }
          if (tag.equals("COUNTRY_OF_BIRTH")) {
            ((PassportDetailsFragment) fragment).birthCountryField.setText(((Country) item).getName());
          }
        }
      }
    }
  }

  /**
   * True only when all five text fields are empty; the address must not be null.
   */
  public final boolean isAddressEmpty(AddressNew address) {
    return StringUtils.isEmpty(address.city) &&
        StringUtils.isEmpty(address.country) &&
        StringUtils.isEmpty(address.location) &&
        StringUtils.isEmpty(address.postCode) &&
        StringUtils.isEmpty(address.street);
  }

  /**
   * True only when the three text fields are empty and both dates are null.
   */
  public final boolean isDrivingLicenseEmpty(DrivingLicense drivingLicense) {
    return StringUtils.isEmpty(drivingLicense.countryCode) &&
        StringUtils.isEmpty(drivingLicense.number) &&
        StringUtils.isEmpty(drivingLicense.state) &&
        drivingLicense.dateIssue == null &&
        drivingLicense.dateExpire == null;
  }

  /**
   * True only when the four text fields are empty and all three dates are null.
   */
  public final boolean isPassportEmpty(Passport passport) {
    return StringUtils.isEmpty(passport.cityOfBirth) &&
        StringUtils.isEmpty(passport.countryCodeBirth) &&
        StringUtils.isEmpty(passport.countryCodeIssue) &&
        StringUtils.isEmpty(passport.number) &&
        passport.dateExpire == null &&
        passport.dateIssue == null &&
        passport.dateOfBirth == null;
  }

  @Override
  public void onDestroy() {
    // All pending requests are cancelled when the activity is destroyed; onCreate alone starts
    // them, so they are kept across a stop.
    presenter.disposables.a();
    super.onDestroy();
  }

  @Override
  public void showLoading() {
    // Called through presenter.view in onCreate and submitDriverDetails before each request.
    showLoadingFragment(LoadingMode.GENERIC);
  }

  @Override
  public void hideLoading() {
    hideLoadingFragment();
  }

  @Override
  public void showGenericError() {
    Toast.makeText(this, R.string.androidp_preload_error_response_generic_try_again, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void handleResponse(int requestCode, int status, Object data) {
    // The loading screen is hidden before the alive check, so it goes away even when the rest is
    // skipped.
    hideLoadingFragment();

    // The response is handled only while ActivityGuard reports the activity as alive.
    if (ActivityGuard.INSTANCE.isAlive(this)) {
      // Status 0 is success in every branch; code 74 carries a DriverNew, 73 a list of countries
      // and 75 the result of an update.
      if (requestCode == 74) {
        if (status == 0) {
          DriverNew driver = (DriverNew) data;
          this.driverNew = driver;

          // Captures the loaded sections as the baseline for onBackPressed and picks the first
          // screen, the same steps as setDriverDetails.
          allSectionsEmpty = isAddressEmpty(this.driverNew.address) && isDrivingLicenseEmpty(this.driverNew.drivingLicense) && isPassportEmpty(this.driverNew.passport);
          initialAddress = this.driverNew.address;
          initialDrivingLicense = this.driverNew.drivingLicense;
          initialPassport = this.driverNew.passport;

          showAppropriateFragment();
        } else {
          ErrorMessages.showError(this, status, data);
        }
      } else if (requestCode == 73) {
        if (status == 0) {
          // The countries are saved to the country repository, so the next onCreate can take the
          // cached path.
          countries = (ArrayList<Country>) data;

          RepositoryProvider provider = (RepositoryProvider) ComponentHolder.Companion.get(this);
          provider.getCountryRepository2().saveCountries(countries);

        } else {
          showErrorSnackbar(getResources().getString(R.string.androidp_preload_error_dialog_default_text));
        }

      } else if (requestCode == 75) {
        if (status == 0) {
          // Result 101 is also set by close, so the caller sees the same code whichever path
          // finishes the update.
          setResult(101);
          finish();
        } else {
          showErrorSnackbar(getResources().getString(R.string.androidp_preload_error_dialog_default_text));
        }
      }
    }
  }

  /**
   * Opens the summary when the address has a city, the licence has an expiry date and a passport
   * exists; otherwise it opens the address form in edit mode, and nothing happens while driverNew
   * is null.
   */
  public final void showAppropriateFragment() {
    DriverNew driverNew = this.driverNew;
    if (driverNew != null) {
      boolean gotDetails = driverNew.address.city != null &&
          driverNew.drivingLicense.dateExpire != null && driverNew.passport != null;

      if (gotDetails) {
        showViewDetailsFragment(false);
      } else {
        showAddressFragment(true);
      }
    }
  }

  @Override
  public void setCountries(List<Country> countries) {
    // The incoming list is copied into a new ArrayList, so later changes to the caller's list do
    // not reach this field.
    this.countries = new ArrayList<>();
    this.countries.addAll(countries);
  }

  @Override
  public void setDriverDetails(DriverNew driverNew) {
    // Replaces the working copy and resets the baseline that onBackPressed compares against.
    this.driverNew = driverNew;

    allSectionsEmpty = isAddressEmpty(this.driverNew.address) && isDrivingLicenseEmpty(this.driverNew.drivingLicense) && isPassportEmpty(this.driverNew.passport);
    initialAddress = this.driverNew.address;
    initialDrivingLicense = this.driverNew.drivingLicense;
    initialPassport = this.driverNew.passport;

    showAppropriateFragment();
  }

  @Override
  public void close() {
    setResult(101);
    finish();
  }

  /**
   * Mode 1 means edit and mode 2 view; the fragment reads it from the MODE argument.
   */
  public void showAddressFragment(boolean userInitiated) {
    int mode = userInitiated ? 1 : 2;

    Fragment addressFragment = new AddressFragment();
    Bundle args = new Bundle();
    args.putInt("MODE", mode);
    addressFragment.setArguments(args);

    String tag = FragmentTagHelper.tagFor(addressFragment, getSupportFragmentManager());
    // pageIndex and the toolbar title change only when tagFor returns a tag; a null tag leaves the
    // screen and pageIndex as they were.
    if (tag != null) {
      Pg fragmentTransaction = getSupportFragmentManager().a();
      fragmentTransaction.a(R.id.additional_driver_details_fragment_container,
          addressFragment, tag);
      fragmentTransaction.a((String) null);
      fragmentTransaction.a();
      pageIndex = FragmentIndexes.ADDRESS;
      // pageIndex is set first so that getToolbarTitle picks the title for the new page.
      setToolbarTitle(getToolbarTitle());
    }
  }

  public void showLicenceFragment(boolean userInitiated) {
    int mode = userInitiated ? 1 : 2;

    Fragment licenceFragment = new LicenceFragment();
    Bundle args = new Bundle();
    args.putInt("MODE", mode);
    licenceFragment.setArguments(args);

    String tag = FragmentTagHelper.tagFor(licenceFragment, getSupportFragmentManager());
    if (tag != null) {
      Pg fragmentTransaction = getSupportFragmentManager().a();
      fragmentTransaction.a(R.id.additional_driver_details_fragment_container,
          licenceFragment, tag);
      fragmentTransaction.a((String) null);
      fragmentTransaction.a();
      // The same steps as showAddressFragment, for the licence form.
      pageIndex = FragmentIndexes.LICENCE;
      setToolbarTitle(getToolbarTitle());
    }
  }

  public void showPassportFragment(boolean userInitiated) {
    int mode = userInitiated ? 1 : 2;

    Fragment passportFragment = new PassportDetailsFragment();
    Bundle args = new Bundle();
    args.putInt("MODE", mode);
    passportFragment.setArguments(args);

    String tag = FragmentTagHelper.tagFor(passportFragment, getSupportFragmentManager());
    if (tag != null) {
      Pg fragmentTransaction = getSupportFragmentManager().a();
      fragmentTransaction.a(R.id.additional_driver_details_fragment_container,
          passportFragment, tag);
      fragmentTransaction.a((String) null);
      fragmentTransaction.a();
      // The same steps as showAddressFragment, for the passport form.
      pageIndex = FragmentIndexes.PASSPORT;
      setToolbarTitle(getToolbarTitle());
    }
  }

  public void showViewDetailsFragment(boolean userInitiated) {
    int mode = userInitiated ? 1 : 2;

    Fragment viewDetailsFragment = new ViewAdditionalDetailsFragment();
    Bundle args = new Bundle();
    args.putInt("MODE", mode);
    viewDetailsFragment.setArguments(args);

    String tag = FragmentTagHelper.tagFor(viewDetailsFragment, getSupportFragmentManager());
    if (tag != null) {
      Pg fragmentTransaction = getSupportFragmentManager().a();
      fragmentTransaction.a(R.id.additional_driver_details_fragment_container,
          viewDetailsFragment, tag);
      fragmentTransaction.a((String) null);
      fragmentTransaction.a();
      // The summary page is DETAILS, the page onBackPressed checks for unsaved changes.
      pageIndex = FragmentIndexes.DETAILS;
      setToolbarTitle(getToolbarTitle());

    }
  }

  @Override
  public int getToolbarTitle() {
    switch (pageIndex) {
      case FragmentIndexes.DETAILS:
        return R.string.androidp_preload_driverDetails;
      case FragmentIndexes.ADDRESS:
        return R.string.androidp_preload_address;
      case FragmentIndexes.PASSPORT:
        return R.string.androidp_preload_passport;
      case FragmentIndexes.LICENCE:
        return R.string.androidp_preload_licence;
      default:
        // An unknown pageIndex gives 0 instead of a string resource.
        return 0;
    }
  }

  /**
   * Sends the current driverNew with the login credentials as an update, following the same path
   * as the details request in onCreate; the loading screen stays up until handleResponse hides it.
   */
  public void submitDriverDetails() {
    try {
      DriverNew driverNew = this.driverNew;
      presenter.view.showLoading();
      DriverDetailsRepository repository = (DriverDetailsRepository) presenter.repository;
      ServiceGeneratorHelper serviceGeneratorHelper = repository.serviceGeneratorHelper;
      AccountCredentials secure = repository.getLogin().secure;
      UpdateDriverRequest updateDriverRequest = new UpdateDriverRequest(driverNew, secure);
      XCa updateRequest = ServiceRequester.INSTANCE.doCrmRequest(new JSONObject(updateDriverRequest.toJson()),
          serviceGeneratorHelper.serviceGenerator, new Gson(), DriverNew.class)
          .b(((SchedulerProvider) repository.schedulerProvider).getSubscribeScheduler());
      fDa updateDisposable = ServiceCallHelper.observeOnObserverScheduler(
          (SchedulerProvider) repository.schedulerProvider, updateRequest,
          "DriverDetailsService(ser\u2026r.getObserverScheduler())")
          .a(new UpdateDriverConsumer(presenter), new UpdateErrorConsumer(presenter));
      AppUtils.addDisposable(updateDisposable, presenter.disposables);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void openCountryPicker(String tag) {
    Intent intent = AlphabeticalStickyListActivity.createIntent(AdditionalDriverDetailsActivity2.this,
        getCountries(), tag);
    // The picker result comes back to onActivityResult under request code 876.
    startActivityForResult(intent, 876);
  }

  // rethrows checked exceptions (e.g. from JSON building) without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original Throwable propagates unchanged; declaring a
    // RuntimeException return type lets callers write throw sneakyThrow(...), so the compiler
    // treats the catch block as ending there.
    throw (T) thrown;
  }

  /**
   * Values for pageIndex; DETAILS is 0, so it is also the page assumed before any fragment is
   * shown.
   */
  class FragmentIndexes {
    static final int DETAILS = 0;
    static final int ADDRESS = 1;
    static final int LICENCE = 2;
    static final int PASSPORT = 3;
  }

}
