/*
 * Displays a simplified full protection card driven by a ProtectionCardPresenter through
 * ProtectionCardView. This is the same contract as FullProtectionCell, but a different layout with
 * an about button instead of an add button. Most interface calls are no-ops here. The card only
 * shows a title, a description, a protected or unprotected line and the about button's text and
 * analytics label. The click handler rebuilds booking state from the presenter's JSON before
 * opening the next screen.
 */
package com.syralor.handset.trips.ui.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.gson.Gson
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.Trip
import com.syralor.handset.search.simplifiedinsurance.view.SimplifiedInsuranceActivity
import kotlinx.android.synthetic.main.viewcar_protection_fullprotectioncell_simplified.view.*
import unnamed.ProtectionCardPresenter
import unnamed.ProtectionCardView
import unnamed.AppState
import unnamed.TripBookingMapper
import unnamed.hide as gone

/**
 * The JvmOverloads constructors let the card be created from code or XML. The default style
 * attribute is NO_FLAGS (0).
 */
class SimplifiedInsuranceCell @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = NO_FLAGS) : FrameLayout(context, attrs, defStyleAttr), ProtectionCardView {

    init {
        // Inflating here makes the synthetic child views exist before any setter runs.
        LayoutInflater.from(context).inflate(R.layout.viewcar_protection_fullprotectioncell_simplified, this)
    }

    override fun setTitle(text: String) {
        car_protection_fullprotectioncell_txt_title.text = text
    }

    override fun setProtectedText(text: String) {
        // The protected and unprotected texts share one TextView, so whichever setter is called
        // last decides what is shown.
        car_protection_fullprotectioncell_simplified_txt_yourProtected.text = text
    }

    override fun setUnprotectedText(text: String) {
        car_protection_fullprotectioncell_simplified_txt_yourProtected.text = text
    }

    override fun setYouAreProtectedTextColor(color: Int) {
        // not needed
    }

    override fun setAddProtectionButtonText(text: String) {
        // not needed
    }

    override fun setAllAboutProtectionButtonText(text: String) {
        car_protection_fullprotectioncell_simplified_btn_aboutbtn.text = text
    }

    override fun hideBottomDivider() {
        bottom_divider.gone()
    }

    override fun setHighlighted(highlight: Boolean) {
        // not needed
    }

    override fun setIconVisible(show: Boolean) {
        // not needed
    }

    override fun setIconWithColor(color: Int, icon: String) {
        // not needed
    }

    override fun setAboutButtonEnabled(enabled: Boolean) {
        // not needed
    }

    override fun setAddButtonEnabled(enabled: Boolean) {
        // not needed
    }

    override fun setAnalyticsEventLabelForAddProtectionButton(eventLabel: String) {
        // not needed
    }

    override fun setAnalyticsEventLabelForAboutProtectionButton(eventLabel: String) {
        car_protection_fullprotectioncell_simplified_btn_aboutbtn.setEvent(eventLabel)
    }

    override fun setSpannableDescriptionText(text: String) {
        // not needed
    }

    override fun setDescriptionText(text: String) {
        car_protection_fullprotectioncell_txt_description.text = text
    }

    override fun setPresenter(presenter: ProtectionCardPresenter) {
        presenter.bindView(this)
        // Attach first, then route about-button clicks to the same presenter; a second call
        // replaces the listener.
        // The shared dispatcher's case 7, run in place: the trip becomes the booking session (trip
        // details mode) and the simplified insurance screen opens for result 401.
        car_protection_fullprotectioncell_simplified_btn_aboutbtn.setOnClickListener {
            // The trip is parsed from presenter.fullProtectionInfo on every click, so the screen
            // opens with whatever JSON the presenter holds at that moment.
            val trip: Trip = Gson().fromJson(presenter.fullProtectionInfo, Trip::class.java)
            val activity = presenter.activity
            val data = TripBookingMapper.createBookingSession(trip, activity, null, false, true)
            // The session is stored before the activity starts, so it is already in place when the
            // simplified insurance screen launches.
            AppState.setBookingSessionData(activity, data)
            activity.startActivityForResult(Intent(activity, SimplifiedInsuranceActivity::class.java), 401)
        }
    }

    override fun hide() {
        // Sets the whole card to GONE, removing it from its parent's layout.
        this.visibility = View.GONE
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
