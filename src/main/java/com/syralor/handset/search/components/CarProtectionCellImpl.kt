/*
 * Shows one protection cell driven by an InsuranceDetailsPresenter. In init, one of two layouts is
 * chosen by an experiment flag and its link buttons are wired. setPresenter stores the presenter,
 * binds this view and asks it to push details in through the view methods. setPresenter must be
 * called before any button is tapped, because the click handlers read the lateinit presenter.
 * Links open in a custom tab only when their URL is not blank.
 */
package com.syralor.handset.search.components

import android.content.Context
import android.net.Uri
import android.text.Spannable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syralor.datepickernew.R
import com.syralor.handset.ui.FontTextView
import unnamed.AppComponent
import unnamed.AppComponentHolder
import androidx.core.content.ContextCompat
import unnamed.CustomTabsLauncher
import unnamed.InsuranceDetailsPresenter
import unnamed.InsuranceDetailsView
import unnamed.StringHelper
import unnamed.hide

class CarProtectionCellImpl(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), InsuranceDetailsView {

    @get:JvmName("getPresenter\$234_20240516_syralor_google_market_prodRelease")
    internal lateinit var presenter: InsuranceDetailsPresenter

    init {
        isClickable = true
        // Only the full-protection layout has the policy-wording link and the upgrade button, so
        // their listeners are set in this branch alone.
        if (AppComponentHolder.get(context).experimentsModule().experiments.isFullProtectionCellEnabled()) {
            LayoutInflater.from(context).inflate(R.layout.view_car_protection_cell_with_full, this)

            findViewById<FontTextView>(R.id.car_protection_full_coverage_link).setOnClickListener { openUrl(presenter.detail?.policyWordingUrl) }
            // The upgrade tap does nothing while the presenter has no detail loaded.
            findViewById<FontTextView>(R.id.car_protection_full_coverage_btn_upgrade).setOnClickListener { presenter.detail?.let { showProtectionInfo(it.description) } }

        } else {
            LayoutInflater.from(context).inflate(R.layout.view_car_protection_cell, this)
        }

        // Both layouts must contain the more-details button, since it is looked up after either
        // inflation.
        findViewById<Button>(R.id.car_protection_more_details_btn).setOnClickListener { openUrl(presenter.detail?.keyFactsUrl) }
    }

    /**
     * The field is set first so the click handlers can reach the presenter. Binding comes before
     * bindInsuranceDetails so the presenter has a view to write into.
     */
    fun setPresenter(presenter: InsuranceDetailsPresenter) {
        this.presenter = presenter
        presenter.bindView(this)
        presenter.bindInsuranceDetails()
    }

    override fun hide() {
        visibility = View.GONE
    }

    override fun setLogo(resId: Int) {
        (findViewById<ImageView>(R.id.car_protection_logo)).setImageResource(resId)
    }

    override fun setTitle(title: String) {
        findViewById<TextView>(R.id.car_protection_title).text = title
    }

    override fun setSubtitle(subtitle: String) {
        findViewById<TextView>(R.id.car_protection_subtitle).text = subtitle
    }

    override fun setSubTitleExcess(subTitle: Spannable) {
        findViewById<TextView>(R.id.car_protection_subtitle_excess).visibility = View.VISIBLE
        findViewById<TextView>(R.id.car_protection_subtitle_excess).text = subTitle
    }

    override fun setDescription(description: String) {
        findViewById<TextView>(R.id.car_protection_description).text = description
    }

    /**
     * color is a color resource id. It is resolved through ContextCompat for the text color and
     * passed as the id to setIconColor.
     */
    override fun setIcon(color: Int, text: String) {
        findViewById<FontTextView>(R.id.car_protection_icon).setTextColor(ContextCompat.getColor(context, color))
        findViewById<FontTextView>(R.id.car_protection_icon).setIconColor(color, context)
        findViewById<FontTextView>(R.id.car_protection_icon).setIconText(context, text)
    }

    /**
     * Switches to the full-protection look: the subtitle, description, icon and logo are hidden,
     * and the more-details button shows the given label. The coverage icon becomes a green tick
     * when addBookNowText is true and an exclamation mark otherwise.
     */
    override fun showFullProtectionButton(fullProtectionButonLabel: String, addBookNowText: Boolean) {
        findViewById<TextView>(R.id.car_protection_subtitle).visibility = View.GONE
        findViewById<TextView>(R.id.car_protection_description).visibility = View.GONE
        findViewById<FontTextView>(R.id.car_protection_icon).visibility = View.GONE
        findViewById<TextView>(2131362086).visibility = View.GONE
        findViewById<ImageView>(R.id.car_protection_logo).visibility = View.GONE
        findViewById<Button>(R.id.car_protection_more_details_btn).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.car_protection_full_coverage_icon).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.car_protection_full_coverage_icon_book_now).visibility = View.VISIBLE
        // bringToFront raises the coverage icon above the siblings that overlap it in its parent.
        findViewById<ImageView>(R.id.car_protection_full_coverage_icon).bringToFront()
        findViewById<Button>(R.id.car_protection_more_details_btn).text = fullProtectionButonLabel
        if (addBookNowText) {
            findViewById<ImageView>(R.id.car_protection_full_coverage_icon).setImageResource(R.drawable.icon_green_tick)
        } else {
            findViewById<ImageView>(R.id.car_protection_full_coverage_icon).setImageResource(R.drawable.icon_exclamation)
        }
    }

    /**
     * Null or blank URLs are ignored.
     */
    fun openUrl(url: String?) {
        if (StringHelper.isNotBlank(url)) {
            CustomTabsLauncher.launchCustomTab(context, Uri.parse(url))
        }
    }

    fun hideTermsContainer() {
        findViewById<LinearLayout>(R.id.tandcs_container).hide()
    }

    override fun setCovered(visible: Boolean) {
        findViewById<FontTextView>(R.id.car_protection_icon).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setExcessVisible(visible: Boolean) {
        findViewById<TextView>(R.id.car_protection_description).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Pay-local covers: the more-details button leads to the cover's key facts. */
    override fun showMoreDetails() {
        findViewById<Button>(R.id.car_protection_more_details_btn).visibility = View.VISIBLE
    }

    /** The upgrade button: the loaded protection's description in place of the cell's own. */
    fun showProtectionInfo(description: String) {
        // The description view also carries the excess, so it is forced visible here in case
        // showFullProtectionButton or setExcessVisible(false) hid it.
        setDescription(description)
        setExcessVisible(true)
    }
}
