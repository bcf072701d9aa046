/*
 * Builds a manual billing-address form by inflating billing_address_manual_view into a
 * ConstraintLayout and acting as the AddressFormContract view of an AddressFormPresenter. bind
 * must run before the form is usable: it creates the presenter with this view, the disposable bag
 * and a default ViewStyle, then makes taps on the country field load countries. The presenter
 * fills and reads fields through the setters and getters. It reports validation problems through
 * the setErrorFor methods, which put the message on the field itself. Detaching from the window
 * clears the disposable bag.
 */
package com.syralor.handset.threeds.billing_address.capture.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.syralor.handset.model.threeds.BillingAddress
import com.syralor.handset.threeds.R

import kotlinx.android.synthetic.main.billing_address_manual_view.view.city
import kotlinx.android.synthetic.main.billing_address_manual_view.view.country
import kotlinx.android.synthetic.main.billing_address_manual_view.view.post_code as postCode
import kotlinx.android.synthetic.main.billing_address_manual_view.view.street
import kotlinx.android.synthetic.main.billing_address_manual_view.view.txt_house_name_number as houseName

import unnamed.AddressFormContract
import unnamed.AddressLabelProvider
import unnamed.AnalyticsLogger
import unnamed.AddressFormPresenter
import unnamed.CountryPicker
import unnamed.DataSourceProvider
import unnamed.ViewStyle
import unnamed.DisposableBag

class BillingAddressBrandedView(context: Context, attrs: AttributeSet?, defStyle: Int) : ConstraintLayout(context, attrs, defStyle),
    AddressFormContract {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_STYLE)

    /**
     * Public Lazy handle, so callers can check isInitialized without creating the bag through the
     * private delegate.
     */
    val disposablesLazy = lazy { DisposableBag() }
    private val disposables: DisposableBag by disposablesLazy

    /**
     * Null until bind runs, so before then getAddress returns null and taps on country do nothing.
     */
    var presenter: AddressFormPresenter? = null

    init {
        inflate(context, R.layout.billing_address_manual_view, this)
    }

    fun bind(dataSource: DataSourceProvider, analyticsTracker: AnalyticsLogger) {
        val addressLabelProvider = AddressLabelProvider(context)
        // The cast throws ClassCastException unless the view's context is an AppCompatActivity,
        // which CountryPicker is built from.
        presenter = AddressFormPresenter(this, dataSource, disposables, analyticsTracker, addressLabelProvider, CountryPicker(context as AppCompatActivity), ViewStyle())
        country.setOnClickListener { presenter?.loadCountries() }
    }

    fun getAddress(): BillingAddress? = presenter?.buildBillingAddress()

    override fun setCity(text: String?) = city.setText(text)

    override fun setCountry(text: String?) = country.setText(text)

    override fun setErrorForCityInformation(errorMessage: String?) {
        // The message goes on the field itself and focus moves there. When several errors are
        // reported, the last call decides which field holds focus.
        city.error = errorMessage
        city.requestFocus()
    }

    override fun setErrorForCountryInformation(errorMessage: String?) {
        country.error = errorMessage
        country.requestFocus()
    }

    override fun setErrorForHouseNumberInformation(errorMessage: String?) {
        houseName.error = errorMessage
        houseName.requestFocus()
    }

    override fun setErrorForPostCodeInformation(errorMessage: String?) {
        postCode.error = errorMessage
        postCode.requestFocus()
    }

    override fun setErrorForStreetInformation(errorMessage: String?) {
        street.error = errorMessage
        street.requestFocus()
    }

    override fun setHouseNumber(text: String?) = houseName.setText(text)

    override fun setPostCode(text: String?) = postCode.setText(text)

    override fun setStreet(text: String?) = street.setText(text)

    override fun getHouseNumberInformation() = houseName.text.toString()

    override fun getPostCode() = postCode.text.toString()

    override fun getStreetInformation() = street.text.toString()

    override fun getCity() = city.text.toString()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Empties the bag that was handed to the presenter. The presenter stays assigned, and a
        // later bind builds a new one around the same bag.
        disposables.clear()
    }

    override fun clearErrors() {
        // Removes the error shown on each field.
        houseName.error = null
        street.error = null
        city.error = null
        postCode.error = null
        country.error = null
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
