/*
 * Builds the unbranded variant of the manual billing-address form: it inflates
 * billing_address_manual_unbranded into a ConstraintLayout and acts as the AddressFormContract
 * view of an AddressFormPresenter. bind creates that presenter with this view, the disposable bag
 * and a ViewStyle set to a white background, black text, black hint and no underline, then makes
 * country taps load countries. Field values pass through the setters and getters. Validation
 * errors appear on each field's wrapping layout, while focus moves to the field inside it.
 * Detaching from the window clears the disposable bag.
 */
package com.syralor.handset.threeds.billing_address.capture.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.syralor.handset.model.threeds.BillingAddress
import com.syralor.handset.threeds.R

import kotlinx.android.synthetic.main.billing_address_manual_unbranded.view.city
import kotlinx.android.synthetic.main.billing_address_manual_unbranded.view.city_layout
import kotlinx.android.synthetic.main.billing_address_manual_unbranded.view.country
import kotlinx.android.synthetic.main.billing_address_manual_unbranded.view.country_layout
import kotlinx.android.synthetic.main.billing_address_manual_unbranded.view.house_name_layout
import kotlinx.android.synthetic.main.billing_address_manual_unbranded.view.post_code as postCode
import kotlinx.android.synthetic.main.billing_address_manual_unbranded.view.postcode_layout
import kotlinx.android.synthetic.main.billing_address_manual_unbranded.view.street
import kotlinx.android.synthetic.main.billing_address_manual_unbranded.view.street_layout
import kotlinx.android.synthetic.main.billing_address_manual_unbranded.view.txt_house_name_number as houseName

import unnamed.AddressFormContract
import unnamed.AddressLabelProvider
import unnamed.AnalyticsLogger
import unnamed.AddressFormPresenter
import androidx.core.content.ContextCompat
import unnamed.CountryPicker
import unnamed.DataSourceProvider
import unnamed.ViewStyle
import unnamed.DisposableBag

class BillingAddressUnbrandedView(context: Context, attrs: AttributeSet?, defStyle: Int) : ConstraintLayout(context, attrs, defStyle),
    AddressFormContract {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_STYLE)

    /**
     * Public Lazy handle: reading isInitialized on it does not create the bag, unlike going
     * through the private delegate.
     */
    val disposablesLazy = lazy { DisposableBag() }
    private val disposables: DisposableBag by disposablesLazy

    /**
     * Stays null until bind, so before then getAddress gives null and no country click listener is
     * set.
     */
    var presenter: AddressFormPresenter? = null

    init {
        inflate(context, R.layout.billing_address_manual_unbranded, this)
    }

    fun bind(dataSource: DataSourceProvider, analyticsTracker: AnalyticsLogger) {
        val addressLabelProvider = AddressLabelProvider(context)
        val style = ViewStyle()
        // Colours are resolved from resources against the current context each time bind runs.
        style.backgroundColor = ContextCompat.getColor(context, R.color.white)
        style.textColor = ContextCompat.getColor(context, R.color.black)
        style.hintColor = ContextCompat.getColor(context, R.color.black)
        style.underlined = false
        // Needs an AppCompatActivity as the context; any other context makes this cast throw
        // ClassCastException.
        presenter = AddressFormPresenter(this, dataSource, disposables, analyticsTracker, addressLabelProvider, CountryPicker(context as AppCompatActivity), style)
        country.setOnClickListener { presenter?.loadCountries() }
    }

    fun getAddress(): BillingAddress? = presenter?.buildBillingAddress()

    override fun setCity(text: String?) = city.setText(text)

    override fun setCountry(text: String?) = country.setText(text)

    override fun setErrorForCityInformation(errorMessage: String?) {
        // The wrapping layout shows the message while focus goes to the field inside it. When
        // several errors are reported, the last call decides which field holds focus.
        city_layout.error = errorMessage
        city.requestFocus()
    }

    override fun setErrorForCountryInformation(errorMessage: String?) {
        country_layout.error = errorMessage
        country.requestFocus()
    }

    override fun setErrorForHouseNumberInformation(errorMessage: String?) {
        house_name_layout.error = errorMessage
        houseName.requestFocus()
    }

    override fun setErrorForPostCodeInformation(errorMessage: String?) {
        postcode_layout.error = errorMessage
        postCode.requestFocus()
    }

    override fun setErrorForStreetInformation(errorMessage: String?) {
        street_layout.error = errorMessage
        street.requestFocus()
    }

    override fun setHouseNumber(text: String?) = houseName.setText(text)

    override fun setPostCode(text: String?) = postCode.setText(text)

    override fun setStreet(text: String?) = street.setText(text)

    /**
     * Reads go to the inner fields, not to their wrapping layouts.
     */
    override fun getHouseNumberInformation() = houseName.text.toString()

    override fun getPostCode() = postCode.text.toString()

    override fun getStreetInformation() = street.text.toString()

    override fun getCity() = city.text.toString()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Empties the bag shared with the presenter. The presenter stays set, so a later bind
        // builds a new one around the same bag.
        disposables.clear()
    }

    override fun clearErrors() {
        // Removes the error shown on each field's wrapping layout.
        house_name_layout.error = null
        street_layout.error = null
        city_layout.error = null
        postcode_layout.error = null
        country_layout.error = null
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
