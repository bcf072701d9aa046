/*
 * Appends cells to this vertical layout once an important-information request finishes. The order
 * is fixed: a fuel-policy cell, then a card-requirement warning when the booked package does not
 * accept debit cards, then expandable sections for excess, mileage, deposit and CDW. The spinner
 * and divider from the inflated layout are hidden on a transport error, on an error response and
 * after a full response. Cells are only added here, so a second response appends a second set
 * below the first.
 */
package com.syralor.handset.search.components

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.ButterKnife
import com.syralor.handset.searchresults.SearchResultsActivity
import com.syralor.datepickernew.R
import com.syralor.handset.model.other.BookingSessionData
import com.syralor.handset.model.response.AppImportantInformationRS
import com.syralor.handset.model.response.BaseResponse
import com.syralor.handset.model.response.Booking
import com.syralor.handset.model.response.ImportantInformation
import com.syralor.handset.model.response.JSONRequestObserver
import com.syralor.handset.search.CreditCardWarningCell
import com.syralor.handset.search.FuelPolicyCell
import com.syralor.handset.ui.ExpandableInfoView
import com.syralor.handset.ui.FontTextView
import unnamed.AppState
import unnamed.ComposeViewHolders
import unnamed.SpanUtils
import unnamed.StringHelper
import unnamed.hide

/**
 * Custom View to display Fees and Important Information inside Car Details
 * Screen, filled from an [AppImportantInformationRS] response.
 *
 * It shows the fuel policy, the credit card requirement and the excess,
 * mileage, deposit and CDW information.
 */
class CarDetailsFeesImportantInformationViewImpl(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs), JSONRequestObserver {

    /**
     * These are delegated holders looked up by id in this view. The ids belong to the layout
     * inflated in init.
     */
    private val loadingView: ProgressBar by ComposeViewHolders.createViewHolder(R.id.important_information_loading, this)
    private val dividerView: View by ComposeViewHolders.createViewHolder(R.id.important_information_divider, this)
    init {
        // ButterKnife binds against the inflated view. The vertical orientation makes each added
        // cell stack below the existing children.
        ButterKnife.bind(this, View.inflate(context, R.layout.view_car_details_fees_important_information, this))
        orientation = VERTICAL
    }

    /**
     * The spinner and the divider always change visibility together.
     */
    private fun setLoadingSpinnerVisibility(visibility: Int) {
        loadingView.visibility = visibility
        dividerView.visibility = visibility
    }

    /**
     * Null sections are skipped. The values are joined one per line, so ["A", "B"] shows as A, a
     * newline, then B.
     */
    fun addExpandableInfo(info: ImportantInformation?) {
        if (info != null) {
            val expandable = ExpandableInfoView(context)
            expandable.setContent(info.title, TextUtils.join("\n", info.values).toString())
            addView(expandable)
        }
    }

    override fun onError(callId: String?, errorType: Int, message: String?) {
        setLoadingSpinnerVisibility(GONE)
    }

    override fun onRequestDone(requestFamily: Int, response: BaseResponse?) {
        // An error response only hides the spinner and adds no cells.
        if (response?.hasError() as Boolean) {
            setLoadingSpinnerVisibility(GONE)
            return
        }
        val rs = response as AppImportantInformationRS

        rs.fuelPolicyInfo?.let { info ->
            val fuelPolicyItem = FuelPolicyCell(context)
            // Fuel values are separated by a blank line, unlike the single newline used in the
            // expandable sections.
            val values = TextUtils.join("\n\n", info.values).toString()
            val title = info.title
            // Fuel policy label styled as footnote, followed by the policy title
            val styledTitle: SpannableString? = if (StringHelper.isBlank(title)) {
                // A blank title leaves the cell without a styled title rather than showing the
                // label alone.
                null
            } else {
                // The footnote span covers only the label, not the colon or the title. For
                // example, an 11-character label styles characters 0 to 11 of "label: title".
                SpannableString("${resources.getString(R.string.androidp_preload_vehicle_fuel_policy)}: $title").apply {
                    setSpan(
                        TextAppearanceSpan(context, R.attr.textFootnote), 0,
                        resources.getString(R.string.androidp_preload_vehicle_fuel_policy).length, 0
                    )
                }
            }
            fuelPolicyItem.setContent(styledTitle, values)
            addView(fuelPolicyItem)
        }

        val data: BookingSessionData? = AppState.get(context)
        val booking: Booking? = data?.booking
        booking?.let {
            // The warning is added only when the package explicitly says false. A null vehicle,
            // package or flag adds nothing.
            if (it.getmVehicle()?.getmPackage()?.isAcceptsDebitCards == false) {
                val otherSuppliersCanAcceptDebitCards = it.otherSuppliersCanAcceptDebitCards
                val listItem = CreditCardWarningCell(context, null, 0)
                val requirementText = SpannableString(
                    SpanUtils.styleBracketedText(
                        context, resources.getString(R.string.androidp_preload_cc_requirement), '[', ']'
                    )
                )
                val paymentCardText = SpannableString(
                    "${resources.getString(R.string.androidp_preload_payment_card_pickup)}: ${resources.getString(R.string.androidp_preload_creditcard)}"
                )
                // The body style covers only the pickup label, leaving ": " and the card name
                // unstyled.
                paymentCardText.setSpan(
                    TextAppearanceSpan(context, R.attr.textBody), 0,
                    resources.getString(R.string.androidp_preload_payment_card_pickup).length, 0
                )
                listItem.findViewById<FontTextView>(2131362390).text = paymentCardText
                listItem.findViewById<TextView>(2131362391).text = requirementText
                // The intent carries FLAG_ACTIVITY_CLEAR_TOP, so an existing search-results
                // activity in the task is brought forward and the activities above it are closed.
                listItem.findViewById<FontTextView>(R.id.show_debit_card_suppliers)
                    .setOnClickListener { listItem.context.startActivity(SearchResultsActivity.createIntent(listItem.context).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)) }
                // The link is hidden only on an explicit false, so a null value keeps it visible.
                if (otherSuppliersCanAcceptDebitCards == false) {
                    listItem.findViewById<FontTextView>(R.id.show_debit_card_suppliers).hide()
                }
                addView(listItem)
            }
        }


        // Sections appear in call order: excess, mileage, deposit, CDW.
        addExpandableInfo(rs.excess)
        addExpandableInfo(rs.mileage)
        addExpandableInfo(rs.deposit)
        addExpandableInfo(rs.cdw)


        // The spinner is hidden only after all cells are added.
        setLoadingSpinnerVisibility(GONE)
    }

    /**
     * Only onRequestDone and onError change this view.
     */
    override fun requestDone(requestId: Int, requestStatus: Int, payload: Any?) {
        // We don't handle this
    }

}
