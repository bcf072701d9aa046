/*
 * Screen where the user picks a country of residence, built around a ResidenceCountryPresenter
 * that onCreate creates and attaches to this activity as its view. The presenter drives the list
 * through showSuggestions and the loading callbacks. When the presenter's fromGeo is set, a click
 * returns the country to the caller at once. Otherwise a click opens a confirm dialog, and
 * accepting it changes the stored country, resets the display currency, saves the hello data and
 * requests hello again. The fields selectedCountry and pendingCountry carry the choice from the
 * dialog to helloSuccess, which then loads config for it.
 */
package com.syralor.handset.navigationDrawer.geoNonblocking.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.SparseArray
import android.widget.ProgressBar

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.syralor.datepickernew.R
import com.syralor.handset.model.response.Hello
import com.syralor.handset.model.response.gson.ResidenceCountry

import java.util.ArrayList
import java.util.Arrays

import kotlinx.coroutines.launch

import unnamed.ActivityContext
import unnamed.AppComponent
import unnamed.AppComponentAccessProvider
import unnamed.BaseActivity
import unnamed.ConfirmDialogFragment
import unnamed.CountriesUseCase
import unnamed.CountryListAdapter
import unnamed.CountryPickerListener
import unnamed.CurrencyLoader
import unnamed.DataStoreConfigStore
import unnamed.GeoLocationUseCase
import unnamed.GeoRepository
import unnamed.HeaderAdapter
import unnamed.HandsetUtils
import unnamed.HeaderItemComparator
import unnamed.HelloRequester
import unnamed.MobileGeoLocation
import unnamed.ResidenceCountryPresenter
import unnamed.ResidenceCountryView
import unnamed.ViewLookup
import unnamed.setVisible

class CountryOfResidenceSelectionActivity: BaseActivity(), ResidenceCountryView, CountryPickerListener {

    /**
     * Assigned in onCreate; a callback that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var countryOfResidenceSelectionPresenter: ResidenceCountryPresenter
    /**
     * Stays null until showSuggestions runs, so the null-safe calls do nothing on clicks or dialog
     * results before that.
     */
    private var adapter: CountryListAdapter? = null
    /**
     * Written by showCountryChange, read by onLeftClicked to restore the highlight when the dialog
     * is cancelled.
     */
    private var pendingCountry: ResidenceCountry? = null
    /**
     * Written by showCountryChange, read by onRightClicked and helloSuccess; while null, both do
     * nothing.
     */
    private var selectedCountry: ResidenceCountry?= null

    override fun getToolbarTitle(): Int = R.string.androidp_preload_geo_cor_header

    override fun getLayoutResource(): Int = R.layout.activity_cor_region

    override fun getDisplayHomeAsUpEnabled(): Boolean = true

    override fun helloFailure(i: Int) {
        countryOfResidenceSelectionPresenter.resetView()
    }

    override fun getAnalyticsKey(): String = "SettingCountrySelector"
    override fun showLoading() {
        (ViewLookup.requireViewById(this, com.adyen.threeds2.R.id.progressBar) as ProgressBar).setVisible(false)
    }

    override fun hideLoading() {
        (ViewLookup.requireViewById(this, R.id.countryList) as RecyclerView).setVisible(true)
    }

    /**
     * Highlights the clicked country before either branch runs, so a cancelled dialog must restore
     * the highlight.
     */
    override fun onCountryClicked(current: ResidenceCountry?, country: ResidenceCountry?) {
        adapter?.selectedCountry = current
        adapter?.notifyDataSetChanged()
        if (!countryOfResidenceSelectionPresenter.fromGeo) {
            countryOfResidenceSelectionPresenter.attachedView().showCountryChange(current, country)
        } else {
            countryOfResidenceSelectionPresenter.attachedView().selectResidenceCountry(current)
        }
    }

    override fun showSuggestions(
        sectionTitle: String,
        countries: ArrayList<ResidenceCountry>,
        currentCountrySectionTitle: String,
        currentCountry: ResidenceCountry?
    ) {
        (ViewLookup.requireViewById(this, R.id.countryList) as RecyclerView).setHasFixedSize(true)
        val headerItems = ArrayList<HeaderAdapter.HeaderItem>()
        // The list is copied, so later changes to countries do not reach the adapter.
        adapter = CountryListAdapter(ArrayList(countries), this, this)
        // With a current country there are two sections, the current one first. Without it only
        // the suggestions section exists.
        if (currentCountry != null) {
            headerItems.add(
                HeaderAdapter.HeaderItem(
                    0,
                    currentCountrySectionTitle
                )
            )
            headerItems.add(HeaderAdapter.HeaderItem(1, sectionTitle))
            adapter?.selectedCountry = currentCountry
        } else {
            headerItems.add(HeaderAdapter.HeaderItem(0, sectionTitle))
        }

        val headerAdapter = HeaderAdapter(this, adapter)
        val headers = headerItems.toTypedArray()
        val sections: SparseArray<HeaderAdapter.HeaderItem> = headerAdapter.headers
        // Clearing first leaves only the headers built in this call.
        sections.clear()
        Arrays.sort(headers, HeaderItemComparator())
        // Each header shifts the positions of the items that follow it
        var offset = 0
        for (header in headers) {
            // Worked example with headers at positions 0 then 1: the wrapped positions are 0+0=0
            // and 1+1=2, so the second header comes after the first header row and the
            // current-country row.
            header.wrappedPosition = header.headerPosition + offset
            sections.append(header.wrappedPosition, header)
            offset++
        }
        headerAdapter.notifyDataSetChanged()
        (ViewLookup.requireViewById(this, R.id.countryList) as RecyclerView).adapter = headerAdapter
    }

    override fun showMessage(title: String, message: String) {
    }

    /**
     * The country goes back to the caller as the "CountryChosen" extra with RESULT_OK.
     */
    override fun selectResidenceCountry(country: ResidenceCountry?) {
        val intent = Intent()
        intent.putExtra("CountryChosen", country)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun clearFields() {
        (ViewLookup.requireViewById(this, R.id.countryList) as RecyclerView).setVisible(false)
    }

    override fun showCountry(country: ResidenceCountry) {
        // If the store returns null, the three writes are skipped, but save and the hello request
        // still run.
        val hello: Hello? =
            AppComponent.get(applicationContext).helloModule().helloStore.get()
        hello?.setCOR(
            country.code
        )
        hello?.countryOfResidenceIdentifier =
            country.uniqueIdentifier
        hello?.country =
            country.name
        AppComponent.get(applicationContext).helloModule().helloStore.save(
            hello,
            true
        )
        HelloRequester().requestHello(this, this, 0)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val client = AppComponentAccessProvider.instance
        val service = client.get().countryRepository
        val settings = DataStoreConfigStore(this)
        val appRepository = GeoRepository(service)
        val geoLocationUseCase =
            GeoLocationUseCase(appRepository, MobileGeoLocation(this), settings, ActivityContext(this))
        val useCase = CountriesUseCase(client.get().countryRepository)
        // Reads the key that createIntent writes; when the extra is absent, it is false.
        val isOnboarding = intent.getBooleanExtra("args.from_onboarding", false)
        countryOfResidenceSelectionPresenter = ResidenceCountryPresenter(
            geoLocationUseCase, useCase,
            isOnboarding, CurrencyLoader(this)
        )
        // Must follow construction, because the click and dialog handlers reach this view through
        // attachedView().
        countryOfResidenceSelectionPresenter.attachView(this)
        // lifecycleScope cancels this work when the activity is destroyed.
        lifecycleScope.launch {
            countryOfResidenceSelectionPresenter.logHelloBundleForComparison()
        }
    }

    override fun showProgressBar() {
        (ViewLookup.requireViewById(this, com.adyen.threeds2.R.id.progressBar) as ProgressBar).setVisible(true)
    }

    override fun navigateBack() {
        // Unlike selectResidenceCountry, this gives RESULT_OK with no data, while onComplete gives
        // result code 2. That lets the caller tell the three exits apart.
        setResult(RESULT_OK)
        finish()
    }

    override fun helloSuccess(i: Int) {
        // Config loads only after a country was confirmed through the dialog; a hello success
        // before that changes nothing.
        if (selectedCountry != null) {
            lifecycleScope.launch {
                countryOfResidenceSelectionPresenter.loadConfig(selectedCountry, pendingCountry)
            }
        }
    }

    override fun onComplete() {
        setResult(2)
        finish()
    }

    override fun showCountryChange(
        selectedCountry: ResidenceCountry?,
        pendingCountry: ResidenceCountry?
    ) {
        this.pendingCountry = pendingCountry
        this.selectedCountry = selectedCountry
        // REQUEST_COR_MODAL goes to the dialog, so onLeftClicked and onRightClicked act only on
        // this dialog's buttons.
        HandsetUtils.runOnHandler(
            this, ConfirmDialogFragment.newInstance(
                getString(R.string.androidp_preload_change_region),
                getString(R.string.androidp_preload_geo_cor_modal_body),
                getString(R.string.androidp_preload_cancel),
                getString(R.string.androidp_preload_accept), REQUEST_COR_MODAL, this
            ), supportFragmentManager
        )
    }

    override fun onLeftClicked(requestCode: Int) {
        if (requestCode == REQUEST_COR_MODAL) {
            if (pendingCountry != null) {
                // Cancelling moves the highlight back to the second country passed to
                // onCountryClicked.
                adapter?.selectedCountry = pendingCountry
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onRightClicked(requestCode: Int) {
        if (requestCode == REQUEST_COR_MODAL) {
            val presenter = countryOfResidenceSelectionPresenter
            // With no selected country, accepting does nothing.
            selectedCountry?.let { item ->
                presenter.attachedView().clearFields()
                presenter.attachedView().showProgressBar()
                val code = item.code
                val countrySource = presenter.countrySource
                countrySource.cor = code
                countrySource.setLocale()
                // Reset the stored display currency so it is chosen again for the new country
                val context = presenter.currencyLoader.context
                val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
                editor.putString("CurrencyRepository.display_currency_code", "")
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply()
                val editor2 = PreferenceManager.getDefaultSharedPreferences(context).edit()
                editor2.putString("CurrencyRepository.display_currency_name", "")
                editor2.apply()
                // showCountry saves the country into the hello data and requests hello. On
                // success, helloSuccess loads config for this selection.
                presenter.attachedView().showCountry(item)
            }
        }
    }

    companion object {
        private const val REQUEST_COR_MODAL = 111

        @JvmStatic
        fun createIntent(context: Context, fromOnboarding: Boolean): Intent =
            Intent(context, CountryOfResidenceSelectionActivity::class.java).putExtra("args.from_onboarding", fromOnboarding)
    }
}
