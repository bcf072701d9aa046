/*
 * Displays one full protection offer as a card. A ProtectionCardPresenter drives it through the
 * ProtectionCardView calls. Inflation in init must come first, because every setter writes to
 * children found by synthetic accessors. Some interface calls do nothing for this card.
 * setPresenter binds the presenter and wires the add button. On each click, the button reads the
 * presenter's current fields and chooses between sign-in, the about screen and the prepayable
 * extra invoker.
 */
package com.syralor.handset.trips.ui.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.syralor.datepickernew.R
import com.syralor.handset.insurance.AboutFullInsuranceActivity
import kotlinx.android.synthetic.main.viewcar_protection_fullprotectioncell.view.*
import unnamed.AppComponent
import unnamed.AssetTextLoader
import androidx.core.content.ContextCompat
import unnamed.ProtectionCardPresenter
import unnamed.ProtectionCardView
import unnamed.LoginNavigator
import unnamed.PrepayableExtraInvoker
import unnamed.hide as gone

/**
 * JvmOverloads generates the one-, two- and three-argument constructors used by code and by XML
 * inflation. NO_FLAGS supplies 0 as the default style attribute.
 */
class FullProtectionCell @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = NO_FLAGS) : FrameLayout(context, attrs, defStyleAttr), ProtectionCardView {
    init {
        LayoutInflater.from(context).inflate(R.layout.viewcar_protection_fullprotectioncell, this)
    }

    override fun setTitle(text: String) {
        car_protection_fullprotectioncell_txt_title.text = text
    }

    override fun setProtectedText(text: String) {
        // not needed
    }

    override fun setUnprotectedText(text: String) {
        // not needed
    }

    override fun setYouAreProtectedTextColor(color: Int) {
        // The argument is treated as a color resource id and resolved through ContextCompat, not
        // as a packed ARGB value.
        car_protection_fullprotectioncell_txt_icon.setTextColor(ContextCompat.getColor(context, color))
    }

    override fun setAddProtectionButtonText(text: String) {
        car_protection_fullprotectioncell_btn_addbtn.text = text
    }

    override fun setAllAboutProtectionButtonText(text: String) {
        // not needed
    }

    override fun hideBottomDivider() {
        bottom_divider.gone()
    }

    override fun setHighlighted(highlight: Boolean) {
        // not needed
    }

    override fun setIconVisible(show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden icon takes no layout space.
        car_protection_fullprotectioncell_txt_icon.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setIconWithColor(color: Int, icon: String) {
        // The tint always comes from rc_dark_blue, whatever color is passed in; only the icon text
        // follows the arguments.
        car_protection_fullprotectioncell_txt_icon.setIconColor(R.color.rc_dark_blue, context)
        car_protection_fullprotectioncell_txt_icon.setIconText(context, icon)
    }

    override fun setAboutButtonEnabled(enabled: Boolean) {
        // not needed
    }

    override fun setAddButtonEnabled(enabled: Boolean) {
        // not needed
    }

    override fun setAnalyticsEventLabelForAddProtectionButton(eventLabel: String) {
        car_protection_fullprotectioncell_btn_addbtn.setEvent(eventLabel)
    }

    override fun setAnalyticsEventLabelForAboutProtectionButton(eventLabel: String) {
        // not needed
    }

    override fun setSpannableDescriptionText(text: String) {
        car_protection_fullprotectioncell_txt_description.text = AssetTextLoader.buildSpannable(context, text, R.color.rc_very_dark_blue)
    }

    override fun setDescriptionText(text: String) {
        car_protection_fullprotectioncell_txt_description.text = text
    }

    override fun setPresenter(presenter: ProtectionCardPresenter) {
        presenter.bindView(this)
        // The shared dispatcher's default case, run in place: a guest who hasn't signed in signs in
        // first (result 401); with no offered extra the about screen opens for the booked one.
        car_protection_fullprotectioncell_btn_addbtn.setOnClickListener {
            val activity = presenter.activity
            val offered = presenter.formattedExtra
            // The guest check reads the stored user at click time, so signing in after binding
            // changes the next click's outcome.
            val signInRequired = LoginNavigator.isGuest(AppComponent.get(activity).sessionManager().userStore.getUser())
            // showDetails is compared with == false, so a null value does not lead to sign-in. For
            // example, an offered extra, a null showDetails and a guest user fall through to the
            // invoker branch.
            if (offered != null && presenter.showDetails == false && signInRequired) {
                activity.startActivityForResult(LoginNavigator.createLoginIntent(activity, true, null), 401)
            } else if (offered == null) {
                // With neither an offered extra nor booked extraInfo, the click does nothing.
                val extra = presenter.extraInfo
                if (extra != null) {
                    val intent = Intent(activity, AboutFullInsuranceActivity::class.java)
                    intent.putExtra("extra.protection_added_extra", extra)
                    intent.putExtra("extra.supplier_name", presenter.supplierName)
                    intent.putExtra("extra.unfiltered_fees_tc", presenter.fees)
                    activity.startActivity(intent)
                }
            } else {
                // The invoker runs only when isDirect is non-null, and it receives that value.
                presenter.isDirect?.let { PrepayableExtraInvoker(presenter, offered).invoke(it) }
            }
        }
    }

    override fun hide() {
        // Collapses the whole card, not just its children, so the card leaves no gap in its
        // parent.
        this.visibility = View.GONE
    }

    companion object {
        const val NO_FLAGS = 0
    }

}
