/*
 * Drop-off page for one trip. It inflates its checklist layout and attaches itself as the
 * FuelPolicyView of a presenter built from the trip JSON. Presenter callbacks fill the fuel line,
 * with a fixed unknown-fuel text while loading and a formatted label once a policy arrives. The
 * contacts button reaches the trip contact screen through the loading-hide callback.
 */
package com.syralor.handset.trips.essential_information.view

import android.app.Activity
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.syralor.handset.R
import com.syralor.handset.trips.ContactInformationActivity
import unnamed.BookingFuelPolicyPresenter
import unnamed.FuelPolicyView
import unnamed.SearchTextFormatter

class EssentialInformationDropoffView(context: Context, private val tripJson : String) : LinearLayout(context), FuelPolicyView {

    var presenter : BookingFuelPolicyPresenter

    init {
        LinearLayout.inflate(context,R.layout.essential_information_dropoff_view_with_checklist,this)
        // The view must be attached right after the presenter is built, because the button handler
        // reads it back from presenter.view.
        presenter = BookingFuelPolicyPresenter(tripJson)
        presenter.attachView(this)
        // The shared dispatcher's case 27, run in place: the view's loading-hide callback opens the help contacts.
        findViewById<Button>(R.id.useful_contacts).setOnClickListener { (presenter.view as FuelPolicyView).hideFuelPolicyLoading() }
    }

    override fun showFuelPolicyLoading() {
        findViewById<TextView>(R.id.txt_dropoff_4).text =
            resources.getString(R.string.androidp_preload_app_checklist_dropoff_fuelunknown)
    }

    override fun hideFuelPolicyLoading() {
        // The cast needs the view's context to be an Activity. Any call to this method opens the
        // trip contact screen, whether it comes from the button or the presenter.
        context.startActivity(ContactInformationActivity.createTripContactIntent(context as Activity, tripJson))
    }

    override fun setFuelPolicyTextFromFuelPolicy(fuelPolicy: String?) {
        // A null policy goes straight to the formatter, which chooses the label for that case.
        findViewById<TextView>(R.id.txt_dropoff_4).text = (SearchTextFormatter.getFuelPolicyLabel(fuelPolicy, resources))
    }
}
