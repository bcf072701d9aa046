/*
 * Shows and edits an additional driver's address, driving licence and passport as a four-step
 * screen, swapping fragments into R.id.container: an overview (step 0), then address, licence and
 * passport (steps 1–3). onCreate starts two requests: one for the country list, unless a cached
 * list exists, and one for the driver record. The handlers in the other files set flags on the
 * shared DriverDetailsPresenter, and whichever of them finds both the driver and the countries
 * present calls updateDriver, which stores the record and picks the first fragment. currentStep is
 * set by the show*Fragment methods and drives the toolbar title, back handling and
 * navigateFromStep. Picked countries return through onActivityResult and are written into the
 * shown fragment's inputs.
 */
package com.syralor.handset.feature.driver

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.syralor.datepickernew.R
import com.syralor.handset.countries.AlphabeticalStickyListActivity
import com.syralor.handset.feature.driver.view.ViewAdditionalDetailsFragment
import com.syralor.handset.model.response.AddressNew
import com.syralor.handset.model.response.AlphabeticalItem
import com.syralor.handset.model.response.Country
import com.syralor.handset.model.response.Driver
import com.syralor.handset.model.response.DriverNew
import com.syralor.handset.model.response.DrivingLicense
import com.syralor.handset.model.response.Passport
import org.json.JSONObject
import unnamed.AppComponentHolder
import unnamed.AppHelpers
import unnamed.BaseActivity
import unnamed.CountriesCacheType
import unnamed.ConfirmDialogFragment as ConfirmationDialogFragment
import unnamed.AdditionalDriverDetailsErrorHandler as CountriesErrorHandler
import unnamed.CountryListMapper
import com.syralor.network.requests.CountriesRS
import unnamed.CurrencyLoader
import unnamed.DriverAddressDetailsFragment
import unnamed.DriverDetailsFragmentInterface
import unnamed.AdditionalDriverDetailsErrorHandler as DriverErrorHandler
import unnamed.DriverLicenceFragment
import unnamed.DriverRequest
import unnamed.ErrorMessages
import unnamed.HandsetUtils
import unnamed.LoadingFragmentFactory
import unnamed.MainScheduler
import io.reactivex.internal.operators.single.SingleMap
import unnamed.PassportDetailsFragment2
import unnamed.RequestHeaderProvider
import unnamed.SealedHolder
import unnamed.ResultObserver
import unnamed.SchedulerHolder as SchedulerProvider
import unnamed.RequestBuilder as ServiceRequestBuilder
import unnamed.CrmRequestDelegate
import unnamed.StringUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * Serves as the DriverDetailsView given to DriverDetailsPresenter; CountriesHandler,
 * DriverNewHandler and SaveDriverHandler cast presenter.view back to this class to call its
 * methods and set its fields.
 */
class AdditionalDriverDetailsActivity2 : BaseActivity(), DriverDetailsPresenter.DriverDetailsView {
    companion object {
        /**
         * Extra keys read from the country picker's result in onActivityResult; the TAG value is
         * compared with COUNTRY_OF_ISSUE and COUNTRY_OF_BIRTH to choose a passport field.
         */
        private val VALUE_PICKED = "VALUE_PICKED"
        private val TAG = "TAG"

        /**
         * Returns true only when StringUtils.isBlank holds for every text field and all three
         * dates are null, so a passport with just a number set gives false. onBackPressed goes on
         * to compare the passport only when this is false.
         */
        fun isPassportValid(passport: Passport): Boolean {
            return StringUtils.isBlank(passport.cityOfBirth) && StringUtils.isBlank(passport.countryCodeBirth) && StringUtils.isBlank(passport.countryCodeIssue) && StringUtils.isBlank(passport.number) && (passport.dateExpire == null) && (passport.dateIssue == null) && (passport.dateOfBirth == null)
        }

        /**
         * Same rule for the licence: country code, number and state blank and both dates null; any
         * one filled field makes it false.
         */
        fun isLicenseValid(drivingLicense: DrivingLicense): Boolean {
            return StringUtils.isBlank(drivingLicense.countryCode) && StringUtils.isBlank(drivingLicense.number) && StringUtils.isBlank(drivingLicense.state) && (drivingLicense.dateIssue == null) && (drivingLicense.dateExpire == null)
        }

        /**
         * Same rule for the address; location takes part here but not in the back-press
         * comparison.
         */
        public fun isAddressValid(addressNew: AddressNew): Boolean {
            return StringUtils.isBlank(addressNew.city) && StringUtils.isBlank(addressNew.country) && StringUtils.isBlank(addressNew.location) && StringUtils.isBlank(addressNew.postCode) && StringUtils.isBlank(addressNew.street)
        }
    }

    /**
     * mode == 2 means the caller is in view mode. Edit mode moves forward address → licence →
     * passport. View mode returns to the read-only overview (MODE 2).
     */
    fun navigateFromStep(mode: Int) {
        // Example: on the licence step (2) with mode 1 this opens the passport for editing; with
        // mode 2 it shows the overview read-only.
        val viewMode = mode == 2
        when (currentStep) {
            1 -> if (viewMode) {
                showDriverDetailsFragment(false)
            } else {
                showLicenceFragment(true)
            }
            2 -> if (viewMode) {
                showDriverDetailsFragment(false)
            } else {
                showPassportFragment(true)
            }
            // From the passport, edit mode reaches the overview with MODE 1 and view mode with
            // MODE 2, since the editable flag is the inverse of viewMode.
            3 -> showDriverDetailsFragment(!viewMode)
        }
    }

    /**
     * Working address, licence and passport. updateDriver and the 74 response point them at the
     * objects inside driverNew, and onBackPressed compares them with driverNew's fields through
     * !!, so they must be set before back is pressed on the overview.
     */
    @JvmField
    var address: AddressNew? = null
    @JvmField
    var drivingLicense: DrivingLicense? = null
    @JvmField
    var passport: Passport? = null
    /**
     * List handed to the country picker; filled from the cache in onCreate, by CountriesHandler,
     * or by the 73 response.
     */
    @JvmField
    var countries: ArrayList<Country>? = null
    /**
     * True only when address, licence and passport all pass the is*Valid checks; recomputed on
     * every driver load.
     */
    @JvmField
    var detailsComplete: Boolean = false
    /**
     * Created in onCreate; holds the load flags, the loaded driver and the subscriptions shared
     * with the handlers.
     */
    @JvmField
    var presenter: DriverDetailsPresenter? = null

    /**
     * Driver record last received from the server; kept across recreation through
     * onSaveInstanceState and used as the saved copy in onBackPressed.
     */
    @JvmField
    var driverNew: DriverNew? = null

    /**
     * Called by DriverNewHandler or CountriesHandler once both the driver and the countries are
     * present. The completeness flag is computed before the working fields are reassigned, then
     * showInitialFragment picks the first screen.
     */
    fun updateDriver(driverNew2: DriverNew) {
        this.driverNew = driverNew2
        detailsComplete = isAddressValid(driverNew!!.address)
                && isLicenseValid(driverNew!!.drivingLicense)
                && isPassportValid(driverNew!!.passport)
        address = driverNew2.address
        drivingLicense = driverNew2.drivingLicense
        passport = driverNew2.passport
        showInitialFragment()
    }

    /**
     * Callbacks for the discard confirmation shown in onBackPressed: the left button does nothing
     * here, and the right button closes the activity for any code.
     */
    override fun onLeftClicked(code: Int) {
    }

    override fun onRightClicked(code: Int) {
        finish()
    }

    /**
     * Stores only the server copy so onCreate can restore it after recreation; the working fields
     * are not saved.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putParcelable("state.driver_new", driverNew)
        super.onSaveInstanceState(bundle)
    }

    override fun onDestroy() {
        // Clears the subscriptions added in onCreate. onCreate alone starts these requests, so
        // they are kept until the activity is destroyed.
        presenter?.disposables?.clear()
        super.onDestroy()
    }

    /**
     * Handles three request codes: 74 loads the driver, 73 the country list and 75 a save, with
     * response code 0 meaning success. The loading screen is hidden first, so it goes away even
     * when the result itself is then dropped.
     */
    override fun handleResponse(requestCode: Int, responseCode: Int, responseBody: Any) {
        hideLoadingFragment()
        var code = responseCode
        // Results that arrive after the activity is destroyed or finishing are dropped, so no
        // fragment transaction or snackbar runs on a dead activity.
        if (!isDestroyed) {
            if (!isFinishing) {
                if (requestCode == 74) {
                    if (code == 0) {
                        // Same steps as updateDriver: store the record, recompute completeness,
                        // point the working fields at its parts and choose the first fragment.
                        driverNew = responseBody as DriverNew
                        detailsComplete = isAddressValid(driverNew!!.address) && isLicenseValid(driverNew!!.drivingLicense) && isPassportValid(driverNew!!.passport)
                        address = driverNew!!.address
                        drivingLicense = driverNew!!.drivingLicense
                        passport = driverNew!!.passport
                        showInitialFragment()
                    } else {
                        // The raw code and body go to ErrorMessages, which builds the message
                        // shown.
                        ErrorMessages.showError(this, code, responseBody)
                    }
                } else if (requestCode == 73) {
                    // A failed country list shows a generic snackbar and leaves countries
                    // unchanged.
                    if (responseCode != 0) {
                        showErrorSnackbar(resources.getString(R.string.androidp_preload_error_dialog_default_text))
                    } else {
                        countries = responseBody as ArrayList<Country>
                        // Caches the list as JSON under COR_COUNTRIES in the app's countries
                        // cache.
                        AppComponentHolder.get(this).countriesModule().countriesCache.put(CountriesCacheType.COR_COUNTRIES, Gson().toJson(countries))
                    }
                } else if (requestCode == 75) {
                    if (responseCode != 0) {
                        showErrorSnackbar(resources.getString(R.string.androidp_preload_error_dialog_default_text))
                    } else {
                        // Result 101 tells the caller that the save succeeded; SaveDriverHandler
                        // uses the same code.
                        setResult(101)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Used by the handlers when a request gives an empty or non-success result.
     */
    fun showRetryToast() {
        Toast.makeText(this, R.string.androidp_preload_error_response_generic_try_again, Toast.LENGTH_SHORT).show()
    }

    override fun getAnalyticsKey(): String? = null

    override fun getDisplayHomeAsUpEnabled(): Boolean = true

    override fun getLayoutResource(): Int = R.layout.activity_driver_details_2

    /**
     * Back is handled fully here and super.onBackPressed is never called, so navigation follows
     * currentStep rather than the fragment back stack; with no fragment in the container the
     * activity finishes.
     */
    override public fun onBackPressed() {
        // viewMode stays true only when the shown fragment is in view mode (MODE 2).
        var viewMode = true
        // Cast to a nullable type so that an empty container falls through to finish at the end.
        val driverDetailsFragmentInterface = supportFragmentManager.findFragmentById(R.id.container) as DriverDetailsFragmentInterface?
        if (driverDetailsFragmentInterface != null) {
            if (driverDetailsFragmentInterface.getMode() != 2) {
                viewMode = false
            }
            when (currentStep) {
                0 -> {
                    // On the overview, back exits directly only when the address matches in
                    // street, city, post code and country (case ignored), and the
                    // licence and passport are non-empty and unchanged. Any other case asks before
                    // discarding.
                    if (!isAddressValid(address!!)) {
                        val currentAddress = address!!
                        val savedAddress = driverNew!!.address
                        // Each equals call is made on a nullable String with ignoreCase, so null
                        // matches only null and "Main St" matches "main st".
                        if ((currentAddress.street.equals(savedAddress.street, ignoreCase = true)
                                        && currentAddress.city.equals(savedAddress.city, ignoreCase = true)
                                        && currentAddress.postCode.equals(savedAddress.postCode, ignoreCase = true)
                                        && currentAddress.country.equals(savedAddress.country, ignoreCase = true))
                                && !isLicenseValid(drivingLicense!!)) {
                            val currentLicense = drivingLicense!!
                            val savedLicense = driverNew!!.drivingLicense
                            // licenseChanged starts from the number and is only ever set to true
                            // afterwards, so any one differing field marks the licence changed.
                            var licenseChanged = !currentLicense.number.equals(savedLicense.number, ignoreCase = true)
                            if (!currentLicense.countryCode.equals(savedLicense.countryCode, ignoreCase = true)) {
                                licenseChanged = true
                            }
                            // The state counts only when both sides have one: current "NY" with
                            // saved null gives no change, current "NY" with saved "CA" does.
                            val state = currentLicense.state
                            if (state != null) {
                                val savedState = savedLicense.state
                                if (savedState != null && !state.equals(savedState, ignoreCase = true)) {
                                    licenseChanged = true
                                }
                            }
                            // Dates go through Calendars and HandsetUtils.compareDates; any result
                            // other than 0 counts as a change.
                            val current = Calendar.getInstance()
                            current.time = currentLicense.dateIssue
                            val saved = Calendar.getInstance()
                            saved.time = savedLicense.dateIssue
                            if (HandsetUtils.compareDates(current, saved) != 0) {
                                licenseChanged = true
                            }
                            // The same two Calendars are reused for the expiry dates. Equal expiry
                            // dates, an unchanged licence and a passport that fails
                            // isPassportValid are all needed before the passport is compared.
                            current.time = currentLicense.dateExpire
                            saved.time = savedLicense.dateExpire
                            if (HandsetUtils.compareDates(current, saved) == 0 && !licenseChanged && !isPassportValid(passport!!)) {
                                val currentPassport = passport!!
                                val savedPassport = driverNew!!.passport
                                // passportChanged follows the licence pattern: it starts from the
                                // number and only ever turns true.
                                var passportChanged = !currentPassport.number.equals(savedPassport.number, ignoreCase = true)
                                // City of birth counts as changed when both are filled and differ,
                                // or when it was cleared; filling a blank city does not count.
                                // Example: saved blank with current "Leeds" gives no change, while
                                // saved "Leeds" with current blank does.
                                if (!StringUtils.isBlank(currentPassport.cityOfBirth) && !StringUtils.isBlank(savedPassport.cityOfBirth)
                                        && !currentPassport.cityOfBirth.equals(savedPassport.cityOfBirth, ignoreCase = true)
                                        || StringUtils.isBlank(currentPassport.cityOfBirth) && !StringUtils.isBlank(savedPassport.cityOfBirth)) {
                                    passportChanged = true
                                }
                                if (!currentPassport.countryCodeIssue.equals(savedPassport.countryCodeIssue, ignoreCase = true)) {
                                    passportChanged = true
                                }
                                if (!currentPassport.countryCodeBirth.equals(savedPassport.countryCodeBirth, ignoreCase = true)) {
                                    passportChanged = true
                                }
                                // Issue, expiry and birth dates are compared in turn with the same
                                // two Calendars.
                                val currentDate = Calendar.getInstance()
                                currentDate.time = currentPassport.dateIssue
                                val savedDate = Calendar.getInstance()
                                savedDate.time = savedPassport.dateIssue
                                if (HandsetUtils.compareDates(currentDate, savedDate) != 0) {
                                    passportChanged = true
                                }
                                currentDate.time = currentPassport.dateExpire
                                savedDate.time = savedPassport.dateExpire
                                if (HandsetUtils.compareDates(currentDate, savedDate) != 0) {
                                    passportChanged = true
                                }
                                currentDate.time = currentPassport.dateOfBirth
                                savedDate.time = savedPassport.dateOfBirth
                                // Only here, with every section unchanged, does back skip the
                                // confirmation dialog.
                                if (HandsetUtils.compareDates(currentDate, savedDate) == 0 && !passportChanged) {
                                    // In view mode the untouched overview simply closes; in edit
                                    // mode back leads to the passport step for editing.
                                    if (viewMode) {
                                        finish()
                                        return
                                    }
                                    showPassportFragment(true)
                                    return
                                }
                            }
                        }
                    }
                    // Ask before discarding the edited details
                    HandsetUtils.runOnHandler(this,
                            ConfirmationDialogFragment.newInstance("", getString(R.string.androidp_preload_discard_changes_desc),
                                    getString(R.string.androidp_preload_cancel), getString(R.string.androidp_preload_discard), 1256,
                                    this), supportFragmentManager)
                }
                // Address step: view mode returns to the read-only overview, while edit mode lets
                // the fragment save its input and then closes the activity, since address is the
                // first editing step.
                1 -> if (viewMode) {
                    showDriverDetailsFragment(false)
                } else {
                    driverDetailsFragmentInterface.saveDetails()
                    finish()
                }
                // Licence step: edit mode saves and goes back to the address step.
                2 -> if (viewMode) {
                    showDriverDetailsFragment(false)
                } else {
                    driverDetailsFragmentInterface.saveDetails()
                    showAddressFragment(true)
                }
                // Passport step: edit mode saves and goes back to the licence step.
                3 -> if (viewMode) {
                    showDriverDetailsFragment(false)
                } else {
                    driverDetailsFragmentInterface.saveDetails()
                    showLicenceFragment(true)
                }
            }
            // Only the empty-container case reaches finish; a step value outside 0–3 leaves the
            // screen as it is.
            return
        }
        finish()
    }

    /**
     * Takes the country chosen in the picker started by openCountryPicker (request 876) and writes
     * its name into whichever fragment is in the container; a cancelled pick changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 876 && resultCode == Activity.RESULT_OK) {
            // The tag tells the passport fragment which of its two country fields to fill.
            val tag = data!!.getStringExtra(TAG)
            // A picked item that is not a Country is ignored by every branch below.
            val country = data.getParcelableExtra<Parcelable>(VALUE_PICKED) as AlphabeticalItem?
            val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.container)
            if (fragment is DriverLicenceFragment && country is Country) {
                // The state field shows only for "us".
                val code = if (country.getmCode().equals("us", ignoreCase = true)) View.VISIBLE else View.GONE
                (fragment as DriverLicenceFragment).stateInput.visibility = code
                (fragment as DriverLicenceFragment).countryInput.setText(country.name)
            }
            if (fragment is DriverAddressDetailsFragment && country is Country) {
                (fragment as DriverAddressDetailsFragment).countryInput.setText(country.name)
            }
            // A tag other than the two below leaves both passport fields unchanged.
            if (fragment is PassportDetailsFragment2 && country is Country) {
                if (tag == "COUNTRY_OF_ISSUE") {
                    (fragment as PassportDetailsFragment2).issueCountryField.setText(country.name)
                }
                if (tag == "COUNTRY_OF_BIRTH") {
                    (fragment as PassportDetailsFragment2).birthCountryField.setText(country.name)
                }
            }
        }
    }

    /**
     * Maps currentStep to its title resource; any other step gives 0.
     */
    override fun getToolbarTitle(): Int {
        return when (currentStep) {
            0 -> R.string.androidp_preload_driverDetails
            1 -> R.string.androidp_preload_address
            2 -> R.string.androidp_preload_licence
            3 -> R.string.androidp_preload_passport
            else -> 0
        }
    }

    /**
     * Opens the picker with the current country list, which is still null until a cached or
     * fetched list has been stored; the pick returns in onActivityResult under request 876.
     */
    public fun openCountryPicker(tag: String?) {
        val intent = AlphabeticalStickyListActivity.createIntent(this, tag, countries)
        startActivityForResult(intent, 876)
    }

    /**
     * 0 is the overview, 1 the address, 2 the licence and 3 the passport; set only by the
     * show*Fragment methods.
     */
    var currentStep: Int = 0

    /**
     * Each show*Fragment method puts a new fragment in the container with MODE 1 for editable or 2
     * for read-only, adds the change to the back stack, then sets currentStep and the toolbar
     * title. The four differ only in fragment class and step number.
     */
    fun showAddressFragment(editable: Boolean) {
        val mode = if (editable) 1 else 2
        val fragment = DriverAddressDetailsFragment()

        val bundle = Bundle()

        bundle.putInt("MODE", mode)
        fragment.arguments = bundle
        // If no unique name is returned, nothing is shown and currentStep stays as it was.
        val fragmentName = AppHelpers.getUniqueFragmentName(supportFragmentManager, fragment)
        if (fragmentName != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, fragment, fragmentName)
            transaction.addToBackStack(null)
            // commit is asynchronous, so currentStep and the title change before the fragment is
            // attached.
            transaction.commit()
            currentStep = 1
            setToolbarTitle(getToolbarTitle())
        }
    }

    /**
     * Step 3; the shared steps are described at showAddressFragment.
     */
    fun showPassportFragment(editable: Boolean) {
        val mode = if (editable) 1 else 2
        val fragment = PassportDetailsFragment2()

        val bundle = Bundle()

        bundle.putInt("MODE", mode)
        fragment.arguments = bundle
        val fragmentName = AppHelpers.getUniqueFragmentName(supportFragmentManager, fragment)
        if (fragmentName != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, fragment, fragmentName)
            transaction.addToBackStack(null)
            transaction.commit()
            currentStep = 3
            setToolbarTitle(getToolbarTitle())
        }
    }

    /**
     * Step 2, with the same steps.
     */
    fun showLicenceFragment(editable: Boolean) {
        val mode = if (editable) 1 else 2
        val fragment = DriverLicenceFragment()

        val bundle = Bundle()

        bundle.putInt("MODE", mode)
        fragment.arguments = bundle
        val fragmentName = AppHelpers.getUniqueFragmentName(supportFragmentManager, fragment)
        if (fragmentName != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, fragment, fragmentName)
            transaction.addToBackStack(null)
            transaction.commit()
            currentStep = 2
            setToolbarTitle(getToolbarTitle())
        }
    }

    /**
     * Step 0, the overview, with the same steps.
     */
    fun showDriverDetailsFragment(editable: Boolean) {
        val mode = if (editable) 1 else 2
        val fragment = ViewAdditionalDetailsFragment()

        val bundle = Bundle()

        bundle.putInt("MODE", mode)
        fragment.arguments = bundle
        val fragmentName = AppHelpers.getUniqueFragmentName(supportFragmentManager, fragment)
        if (fragmentName != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, fragment, fragmentName)
            transaction.addToBackStack(null)
            transaction.commit()
            currentStep = 0
            setToolbarTitle(getToolbarTitle())
        }
    }


    /**
     * Sets up the presenter and shows the loading screen. It starts the country request only when
     * no cached list exists for the current language, and always starts the driver request. Both
     * subscriptions go into presenter.disposables, which onDestroy clears.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val intent = intent
        // The Driver extra from the launching intent is the source of the driver request below.
        this.driver = intent.getParcelableExtra("extras.driver")
        if (bundle != null) {
            // Restores the saved server copy; the driver request still runs and replaces it
            // through updateDriver on success.
            this.driverNew = bundle.getParcelable("state.driver_new")
        }
        // This local driverNew shadows the field and is built from the intent's Driver, not from
        // the restored copy.
        val driverNew = DriverNew(this.driver)
        val requestHeaderProvider = RequestHeaderProvider(this)
        val repository = DriverRepository(requestHeaderProvider)
        this.presenter = DriverDetailsPresenter(this, repository)
        // currencyCode is lateinit, so it must be set here before the country request reads it.
        presenter!!.currencyCode = CurrencyLoader(this).getCurrency().getmCode()
        showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC)
        val type = CountriesListType().type
        // The cached countries are a JSON map from language code to list, read from the session
        // under APISTORE_KEY_COUNTRIES; Gson returns null for null input, which leaves the list
        // empty.
        val map = Gson().fromJson<HashMap<String, List<Country>>>(requestHeaderProvider.session.getString("APISTORE_KEY_COUNTRIES"), type)
        val arrayList2 = ArrayList<Country>()
        if (map != null) {
            // Only the entry for the current language is used, and countries with a blank name are
            // dropped. Example: a cached map holding only "en" while the language is "fr" gives an
            // empty list and a network fetch.
            map[repository.getLanguageCode()]?.let { arrayList ->
                for (next in arrayList) {
                    if (!next.name.isBlank()) {
                        arrayList2.add(next)
                    }
                }
            }
        }
        val disposables = presenter!!.disposables
        val requestManager = requestHeaderProvider.tracker
        // No usable cache: mark the countries unavailable so that DriverNewHandler leaves the
        // update to CountriesHandler.
        if (arrayList2.isEmpty()) {
            presenter!!.countriesAvailable = false
            val currencyCode = presenter!!.currencyCode
            val secure = repository.getSession().secure
            val hello = repository.getHello()
            // Falls back to "gb" when no hello data is stored.
            val cor = if (hello != null) hello.cor else "gb"
            val languageCode = repository.getLanguageCode()
            val request = ServiceRequestBuilder(requestHeaderProvider.session, cor, languageCode, currencyCode)
            val serviceRequestHeaders = request.getServiceRequestHeaders(secure.emailAddress, secure.pass)
            val requestJson = JSONObject()
            requestJson.put("AppResidenceCountryListRQ", serviceRequestHeaders)
            // The request runs on the io scheduler and delivers its result on the main thread, so
            // the handlers can touch views.
            val countriesRequest = CrmRequestDelegate.doServiceRequest(requestJson, requestManager, Gson(), CountriesRS.CountryList::class.java)
                    .subscribeOn(SchedulerProvider.io)
                    .observeOn(MainScheduler.get())
            // Maps the raw CountryList response to a List<Country> before the handlers see it.
            val countriesSource = SingleMap(countriesRequest, { response -> CountryListMapper.invoke(response) })
            val countriesHandler = CountriesHandler(presenter!!)
            val countriesErrorHandler = CountriesErrorHandler(presenter!!)
            val countriesObserver = ResultObserver<List<Country>>(
                    { countryList -> countriesHandler.invoke(countryList) },
                    { error -> countriesErrorHandler.invoke(error) })
            countriesSource.subscribe(countriesObserver)
            // Keeping the observer in the bag lets onDestroy cancel it.
            disposables.add(countriesObserver)
        } else {
            // Cached list found: DriverNewHandler can update the screen as soon as the driver
            // arrives.
            presenter!!.countriesAvailable = true
            this.countries = ArrayList(arrayList2)
        }
        // Reset before the driver request so that CountriesHandler does not read presenter.driver,
        // a lateinit, before DriverNewHandler sets it.
        presenter!!.driverLoaded = false
        val session = repository.getSession()
        val driverRequest = DriverRequest(driverNew, session.secure)
        // Built from the intent's Driver and the session's secure data, with the same threading as
        // the country request.
        val crmRequest = CrmRequestDelegate.doCrmRequest(JSONObject(driverRequest.toJson()), requestManager, Gson(), DriverNew::class.java)
                .subscribeOn(SchedulerProvider.io)
                .observeOn(MainScheduler.get())
        val driverNewHandler = DriverNewHandler(presenter!!)
        val driverErrorHandler = DriverErrorHandler(presenter!!)
        val driverObserver = ResultObserver<SealedHolder<*>>(
                { result -> driverNewHandler.invoke(result) },
                { error -> driverErrorHandler.invoke(error) })
        crmRequest.subscribe(driverObserver)
        disposables.add(driverObserver)
    }

    @JvmField
    var driver: Driver? = null

    /**
     * Shows the read-only overview when the address has a city, the licence an expiry date and a
     * passport exists; otherwise opens the address step for editing. Does nothing while no driver
     * has been loaded.
     */
    fun showInitialFragment() {
        if (driverNew != null) {
            if (driverNew!!.address.city != null && driverNew!!.drivingLicense.dateExpire != null && driverNew!!.passport != null) {
                showDriverDetailsFragment(false)
            } else {
                showAddressFragment(true)
            }
        }
    }
}
