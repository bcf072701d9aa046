/*
 * Renders the billing address form on EmojilessMaterialEditText fields and acts as the view of
 * BillingAddressFormPresenter. It mirrors the unbranded view except for its layout and the way
 * errors are shown. In init it inflates the layout, creates a presenter that shares this view's
 * disposable bag, and attaches itself. The presenter then reads field text through the getters and
 * writes back errors, the country name and the request to open the countries list. A country
 * picked in that list returns through the host activity to selectCountry, and the resulting
 * address is read with getAddress.
 */
package com.syralor.handset.bookingProcess.billing_address.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.Snackbar
import com.syralor.handset.R
import com.syralor.handset.countries.CountriesListActivity
import com.syralor.handset.model.threeds.BillingAddress
import com.syralor.handset.ui.EmojilessMaterialEditText
import com.syralor.network.response.Country
import unnamed.AppComponent
import unnamed.AppDatabase
import unnamed.DisposableBag as AndroidDisposable
import unnamed.BillingAddressNavigator
import unnamed.BillingAddressFormPresenter as BillingAddressPresenter
import unnamed.BillingAddressViewContract

class BillingAddressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), BillingAddressViewContract {

    /**
     * Lazy, but first touched when the presenter is built in init, so the presenter and
     * onDetachedFromWindow both use this one bag.
     */
    private val disposables: AndroidDisposable by lazy { AndroidDisposable() }
    private val presenter: BillingAddressPresenter

    init {
        // Must run before any findViewById; the layout's children are added straight into this
        // ConstraintLayout.
        inflate(context, R.layout.billing_address_manual_view, this)
        presenter = BillingAddressPresenter(AppComponent.get(context).countryRepository,
            disposables,
            AppDatabase.getInstance(context).dao(),
            BillingAddressNavigator(context))
        presenter.attachView(this)
        // Tapping the field does not edit the country; the tap goes to the presenter, which can
        // open the list through showCountriesList.
        findViewById<EmojilessMaterialEditText>(R.id.country).setOnClickListener { presenter.onCountryFieldClicked() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ends the work the presenter registered in the shared bag once the view leaves the
        // window.
        disposables.clear()
    }

    override fun showGenericError() {
        // Requires an Activity context, because the snackbar anchors to that activity's content
        // root.
        Snackbar.make((context as Activity).findViewById(android.R.id.content), R.string.androidp_preload_generic_error_message, Snackbar.LENGTH_LONG).show()
    }

    override fun getCountry(): String {
        // Here and in the other getters a null Editable becomes an empty string, so validation
        // never sees null.
        return findViewById<EmojilessMaterialEditText>(R.id.country).text?.toString() ?: ""
    }

    override fun getHouseNumberInformation(): String {
        return findViewById<EmojilessMaterialEditText>(R.id.txt_house_name_number).text?.toString() ?: ""
    }

    override fun getStreetInformation(): String {
        return findViewById<EmojilessMaterialEditText>(R.id.street).text?.toString() ?: ""
    }

    override fun getCity(): String {
        return findViewById<EmojilessMaterialEditText>(R.id.city).text?.toString() ?: ""
    }

    override fun getPostCode(): String {
        return findViewById<EmojilessMaterialEditText>(R.id.post_code).text?.toString() ?: ""
    }

    /**
     * Setters without override sit outside BillingAddressViewContract and let other code prefill
     * the fields.
     */
    fun setCity(cityInformation: String?) {
        findViewById<EmojilessMaterialEditText>(R.id.city).setText(cityInformation)
    }

    override fun setCountry(countryInformation: String?) {
        findViewById<EmojilessMaterialEditText>(R.id.country).setText(countryInformation)
    }

    fun setHouseNumber(houseNumber: String?) {
        findViewById<EmojilessMaterialEditText>(R.id.txt_house_name_number).setText(houseNumber)
    }

    fun setPostCode(postCodeInformation: String?) {
        findViewById<EmojilessMaterialEditText>(R.id.post_code).setText(postCodeInformation)
    }

    fun setStreet(streetInformation: String?) {
        findViewById<EmojilessMaterialEditText>(R.id.street).setText(streetInformation)
    }

    override fun setErrorForCityInformation(errorMessage: String) {
        // Unlike the unbranded view, the error is set on the edit text itself, and focus then
        // jumps to that field, so with several errors focus ends on the field handled last.
        findViewById<EmojilessMaterialEditText>(R.id.city).apply {
            this.error = errorMessage
            requestFocus()
        }
    }

    override fun setErrorForCountryInformation(errorMessage: String) {
        findViewById<EmojilessMaterialEditText>(R.id.country).apply {
            this.error = errorMessage
            requestFocus()
        }
    }

    override fun setErrorForHouseNumberInformation(errorMessage: String) {
        findViewById<EmojilessMaterialEditText>(R.id.txt_house_name_number).apply {
            this.error = errorMessage
            requestFocus()
        }
    }

    override fun setErrorForPostCodeInformation(errorMessage: String) {
        findViewById<EmojilessMaterialEditText>(R.id.post_code).apply {
            this.error = errorMessage
            requestFocus()
        }
    }

    override fun setErrorForStreetInformation(errorMessage: String) {
        findViewById<EmojilessMaterialEditText>(R.id.street).apply {
            this.error = errorMessage
            requestFocus()
        }
    }

    override fun showCountriesList(countriesList: ArrayList<Country>) {
        val appCompatActivity = context as AppCompatActivity
        val intent = Intent(appCompatActivity, CountriesListActivity::class.java)
        // The countries are put under the ITEMS_ARRAY key.
        intent.putExtra("ITEMS_ARRAY", countriesList)
        // Started from the activity so that its onActivityResult gets code 876, the value it
        // checks for before reading VALUE_PICKED.
        appCompatActivity.startActivityForResult(intent, 876)
    }

    fun selectCountry(country: Country) {
        presenter.selectCountry(country)
    }

    fun getAddress(): BillingAddress? {
        // Read from the presenter rather than from the fields; null when the presenter has no
        // address.
        return presenter.billingAddress
    }
}
