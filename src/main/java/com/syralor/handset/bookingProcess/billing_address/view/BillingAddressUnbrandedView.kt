/*
 * Renders the unbranded billing address form, whose fields sit inside
 * TextWatchingMaterialTextInputLayout wrappers, and acts as the view side of
 * BillingAddressFormPresenter. The init block inflates the layout, builds a presenter that shares
 * this view's disposable bag, and attaches the view. From then on the presenter pulls field text
 * through the getters, pushes errors and the country name back, and asks for the countries list.
 * The list result reaches the host activity, which must hand the country to selectCountry, and the
 * finished address is read through getAddress.
 */
package com.syralor.handset.bookingProcess.billing_address.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.syralor.handset.R
import com.syralor.handset.countries.CountriesListActivity
import com.syralor.handset.model.threeds.BillingAddress
import com.syralor.handset.ui.TextWatchingMaterialTextInputLayout
import com.syralor.network.response.Country
import unnamed.AppComponent
import unnamed.AppDatabase
import unnamed.DisposableBag as AndroidDisposable
import unnamed.BillingAddressNavigator
import unnamed.BillingAddressFormPresenter as BillingAddressPresenter
import unnamed.BillingAddressViewContract

class BillingAddressUnbrandedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), BillingAddressViewContract {

    /**
     * Created lazily on first use, which is the presenter construction in init, so the presenter
     * and onDetachedFromWindow work on the same bag.
     */
    private val disposables: AndroidDisposable by lazy { AndroidDisposable() }
    private val presenter: BillingAddressPresenter

    init {
        // Inflating first is required: every findViewById below, including the one in this block,
        // depends on the layout already being attached to this view.
        inflate(context, R.layout.billing_address_manual_unbranded, this)
        presenter = BillingAddressPresenter(AppComponent.get(context).countryRepository,
            disposables,
            AppDatabase.getInstance(context).dao(),
            BillingAddressNavigator(context))
        presenter.attachView(this)
        // A tap does not edit the country; it goes to the presenter, which can answer by calling
        // showCountriesList.
        findViewById<TextInputEditText>(R.id.country).setOnClickListener { presenter.onCountryFieldClicked() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The bag is shared with the presenter, so this ends the work the presenter registered in
        // it once the view leaves the window.
        disposables.clear()
    }

    override fun showGenericError() {
        // The context must be an Activity; the message is anchored to its content root and shown
        // for LENGTH_LONG.
        Snackbar.make((context as Activity).findViewById(android.R.id.content), R.string.androidp_preload_generic_error_message, Snackbar.LENGTH_LONG).show()
    }

    override fun getCountry(): String {
        // Each getter turns a null Editable into an empty string, so the presenter always receives
        // a non-null value.
        return findViewById<TextInputEditText>(R.id.country).text?.toString() ?: ""
    }

    override fun getHouseNumberInformation(): String {
        return findViewById<TextInputEditText>(R.id.txt_house_name_number).text?.toString() ?: ""
    }

    override fun getStreetInformation(): String {
        return findViewById<TextInputEditText>(R.id.street).text?.toString() ?: ""
    }

    override fun getCity(): String {
        return findViewById<TextInputEditText>(R.id.city).text?.toString() ?: ""
    }

    override fun getPostCode(): String {
        return findViewById<TextInputEditText>(R.id.post_code).text?.toString() ?: ""
    }

    /**
     * This and the other setters without override are not part of BillingAddressViewContract; they
     * let other code fill the form directly.
     */
    fun setCity(cityInformation: String?) {
        findViewById<TextInputEditText>(R.id.city).setText(cityInformation)
    }

    override fun setCountry(countryInformation: String?) {
        findViewById<TextInputEditText>(R.id.country).setText(countryInformation)

    }

    fun setHouseNumber(houseNumber: String?) {
        findViewById<TextInputEditText>(R.id.txt_house_name_number).setText(houseNumber)

    }

    fun setPostCode(postCodeInformation: String?) {
        findViewById<TextInputEditText>(R.id.post_code).setText(postCodeInformation)

    }

    fun setStreet(streetInformation: String?) {
        findViewById<TextInputEditText>(R.id.street).setText(streetInformation)
    }

    override fun setErrorForCityInformation(errorMessage: String) {
        // The error goes on the wrapping layout rather than the text field, and then focus moves
        // to the field; when several fields fail in one pass, focus ends on the last one set.
        findViewById<TextWatchingMaterialTextInputLayout>(R.id.city_layout).error = errorMessage
        findViewById<TextInputEditText>(R.id.city).requestFocus()
    }

    override fun setErrorForCountryInformation(errorMessage: String) {
        findViewById<TextWatchingMaterialTextInputLayout>(R.id.country_layout).error = errorMessage
        findViewById<TextInputEditText>(R.id.country).requestFocus()
    }

    override fun setErrorForHouseNumberInformation(errorMessage: String) {
        findViewById<TextWatchingMaterialTextInputLayout>(R.id.house_name_layout).error = errorMessage
        findViewById<TextInputEditText>(R.id.txt_house_name_number).requestFocus()
    }

    override fun setErrorForPostCodeInformation(errorMessage: String) {
        findViewById<TextWatchingMaterialTextInputLayout>(R.id.postcode_layout).error = errorMessage
        findViewById<TextInputEditText>(R.id.post_code).requestFocus()
    }

    override fun setErrorForStreetInformation(errorMessage: String) {
        findViewById<TextWatchingMaterialTextInputLayout>(R.id.street_layout).error = errorMessage
        findViewById<TextInputEditText>(R.id.street).requestFocus()
    }

    override fun showCountriesList(countriesList: ArrayList<Country>) {
        val appCompatActivity = context as AppCompatActivity
        val intent = Intent(appCompatActivity, CountriesListActivity::class.java)
        // The countries travel to the list screen under the ITEMS_ARRAY key.
        intent.putExtra("ITEMS_ARRAY", countriesList)
        // Started from the activity, not a fragment, so the result with code 876 reaches the host
        // activity's onActivityResult, which checks for that code before reading VALUE_PICKED.
        appCompatActivity.startActivityForResult(intent, 876)
    }

    /**
     * Entry point for the country picked in the list; the presenter decides how it is stored and
     * shown.
     */
    fun selectCountry(country: Country) {
        presenter.selectCountry(country)
    }

    /**
     * Comes straight from the presenter, not from the fields, and is null when the presenter holds
     * no address.
     */
    fun getAddress(): BillingAddress? {
        return presenter.billingAddress
    }

}
