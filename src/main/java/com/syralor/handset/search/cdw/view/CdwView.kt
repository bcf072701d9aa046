/*
 * Renders the CDW screen for a presenter. attachView inflates the layout into this RelativeLayout,
 * keeps the screen for toolbar titles, binds itself to the presenter and wires the clickable
 * children. The presenter then drives changes through the interface methods. Each method looks up
 * its child by id on every call, so none of them work before attachView has inflated the layout.
 * Clicks reach the presenter through two listener classes, each carrying an index.
 */
package com.syralor.handset.search.cdw.view

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralor.datepickernew.R
import com.syralor.handset.search.cdw.model.CdwContentItems
import unnamed.CdwAdapter
import unnamed.CdwButtonClickListener
import unnamed.CdwClickListener
import unnamed.CdwPresenter
import unnamed.CdwPresenterImpl
import unnamed.CdwScreen
import unnamed.CdwViewInterface

class CdwView(context : Context, attributeSet : AttributeSet) : RelativeLayout(context, attributeSet), CdwViewInterface {

    var activityReference : CdwScreen? = null

    /**
     * Index 0 goes to both radio buttons, 1 to both continue buttons and 2 to the terms text. The
     * listener class, not the index alone, tells the two radios apart, and likewise the two
     * buttons.
     */
    private fun setOnClickListeners(cdwPresenter : CdwPresenter) {
        with(findViewById<RadioButton>(R.id.cdw_basic_coverage_radio_button_positive)) {
            setOnClickListener(CdwClickListener(cdwPresenter, 0))
        }

        with (findViewById<RadioButton>(R.id.cdw_basic_coverage_radio_button_negative)) {
            setOnClickListener(CdwButtonClickListener(cdwPresenter, 0))
        }

        with (findViewById<Button>(R.id.cdw_continue_button_negative)) {
            setOnClickListener(CdwClickListener(cdwPresenter, 1))
        }

        with (findViewById<Button>(R.id.cdw_continue_button_positive)) {
            setOnClickListener(CdwButtonClickListener(cdwPresenter, 1))
        }

        with (findViewById<TextView>(R.id.cdw_terms_text)) {
            setOnClickListener(CdwClickListener(cdwPresenter, 2))
        }
    }

    /**
     * Only this radio is changed. The other one keeps its state unless uncheckSecondRadio is also
     * called.
     */
    override fun checkFirstRadio() {
        findViewById<RadioButton>(R.id.cdw_basic_coverage_radio_button_positive).isChecked = true
    }

    override fun checkSecondRadio() {
        findViewById<RadioButton>(R.id.cdw_basic_coverage_radio_button_negative).isChecked = true
    }

    override fun uncheckFirstRadio() {
        findViewById<RadioButton>(R.id.cdw_basic_coverage_radio_button_positive).isChecked = false
    }

    override fun uncheckSecondRadio() {
        findViewById<RadioButton>(R.id.cdw_basic_coverage_radio_button_negative).isChecked = false
    }

    override fun setSectionHeader(header : String) {
        findViewById<TextView>(R.id.cdw_label_section).text = header
    }

    override fun setShortDescription(description : String) {
        findViewById<TextView>(R.id.cdw_basic_coverage).text = description
    }

    override fun setTermsText(spannable : Spannable) {
        findViewById<TextView>(R.id.cdw_terms_text).text = spannable
    }

    override fun setToolbarTitle(title : String) {
        activityReference?.setToolbarTitle2(title)
    }

    override fun setPositiveRadioButtonText(text : String) {
        findViewById<TextView>(R.id.cdw_basic_coverage_positive).text = text
    }

    override fun setNegativeRadioButtonText(text : String) {
        findViewById<TextView>(R.id.cdw_basic_coverage_continue).text = text
    }

    /**
     * Primary shows the negative continue button and hides the positive one, and
     * showSecondaryButton does the reverse. After either call exactly one continue button is
     * visible.
     */
    override fun showPrimaryButton() {
        with (findViewById<Button>(R.id.cdw_continue_button_positive)) {
            setVisibility(View.GONE)
        }

        with (findViewById<Button>(R.id.cdw_continue_button_negative)) {
            setVisibility(View.VISIBLE)
        }

    }

    override fun showSecondaryButton() {
        with (findViewById<Button>(R.id.cdw_continue_button_positive)) {
            setVisibility(View.VISIBLE)
        }

        with (findViewById<Button>(R.id.cdw_continue_button_negative)) {
            setVisibility(View.GONE)
        }

    }

    override fun showDisclaimer() {
        findViewById<TextView>(R.id.cdw_full_payment_details_description).visibility = View.VISIBLE
    }

    override fun hideDisclaimer() {
        findViewById<TextView>(R.id.cdw_full_payment_details_description).visibility = View.GONE
    }

    /**
     * A new layout manager and adapter are set on every call, replacing any earlier list.
     */
    override fun setListContentText(list : List<CdwContentItems>) {
        findViewById<RecyclerView>(R.id.cdw_list_information).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.cdw_list_information).adapter = CdwAdapter(list)
    }

    /**
     * Both continue buttons get the same label, so switching between them with showPrimaryButton
     * or showSecondaryButton keeps the text.
     */
    fun setContinueButtonText(text : String) {
        findViewById<Button>(R.id.cdw_continue_button_negative).text = text
        findViewById<Button>(R.id.cdw_continue_button_positive).text = text
    }

    fun attachView(cdwScreen : CdwScreen, cdwPresenterImpl : CdwPresenterImpl) {
        // Inflating first means the children exist before the presenter is bound and before
        // setOnClickListeners looks them up.
        inflate(getContext(), R.layout.view_cdw, this)
        activityReference = cdwScreen
        cdwPresenterImpl.bindView(this)
        setOnClickListeners(cdwPresenterImpl)
    }

}
