/*
 * Implements SimplifiedInsuranceContract as a RelativeLayout, so the presenter drives the whole
 * screen through these calls. Each method finds a child view by a fixed id and sets its text,
 * visibility, checked state or scroll position. Two accordion toggles share the companion function
 * toggleAccordion, which rotates a chevron and expands or collapses a content view. Two text
 * toggles swap a label between a pair of strings. The error, protection-choice and button methods
 * come in pairs that act on the same views.
 */
package com.syralor.handset.search.simplifiedinsurance.view

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.syralor.handset.ui.FontTextView

import unnamed.CollapseAnimation
import unnamed.ExpandAnimation
import unnamed.SimplifiedInsuranceContract
import unnamed.SimplifiedInsurancePresenter
import unnamed.conceal
import unnamed.findView
import unnamed.hide
import unnamed.lookupView
import unnamed.reveal
import unnamed.show

class SimplifiedInsuranceView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0, 0), SimplifiedInsuranceContract {

    /**
     * Being lateinit, it must be assigned before any read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: SimplifiedInsurancePresenter

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Rotates the toggle chevron and expands or collapses the content view depending on its visibility.
         */
        @JvmStatic
        fun toggleAccordion(toggleButton: FontTextView, contentView: View) {
            // Only VISIBLE and GONE are handled: an INVISIBLE content view matches neither branch,
            // so neither the chevron nor the content animates.
            when (contentView.visibility) {
                View.VISIBLE -> {
                    // Turns the chevron from 180 back to 0 degrees about its own centre over 500
                    // ms; fillAfter keeps the final angle after the animation ends, so the chevron
                    // stays there until the next toggle.
                    with(RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)) {
                        interpolator = LinearInterpolator()
                        duration = 500
                        fillAfter = true
                        toggleButton.startAnimation(this)
                    }

                    // Collapsing takes the height from the view's last measure pass and does not
                    // measure again.
                    val actualHeight = contentView.measuredHeight

                    contentView.startAnimation(CollapseAnimation(actualHeight, contentView).apply {
                        // The duration is the height in density-independent pixels used as
                        // milliseconds: a 600 px view at density 2.0 gives 300 ms, so taller
                        // content animates for longer at the same speed.
                        duration = (actualHeight / contentView.context.resources.displayMetrics.density).toLong()
                    })
                }
                View.GONE -> {
                    with(RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)) {
                        interpolator = LinearInterpolator()
                        duration = 500
                        fillAfter = true
                        toggleButton.startAnimation(this)
                    }

                    // A GONE view is skipped by layout passes, so it is measured here to get the
                    // height handed to ExpandAnimation before anything is shown.
                    contentView.measure(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    val actualHeight = contentView.measuredHeight

                    // Shrinking the view to one pixel before setting VISIBLE makes it appear at
                    // that height, not at full size, before the expansion starts.
                    contentView.layoutParams.height = 1
                    contentView.visibility = View.VISIBLE

                    // Same height-to-milliseconds rule as the collapse branch.
                    contentView.startAnimation(ExpandAnimation(actualHeight, contentView).apply {
                        duration = (actualHeight / contentView.context.resources.displayMetrics.density).toLong()
                    })
                }
            }
        }
    }

    override fun showPolicyTerms() {
        val policyTermsButton = findView(2131362189, this) as FontTextView
        policyTermsButton.show()
    }

    override fun showChooseOptionError() {
        (findView(2131363598, this) as ScrollView).smoothScrollTo(0, 0)
        val chooseOption = findView(2131363918, this) as TextView
        chooseOption.reveal()
        val errorBorder = findView(2131362630, this) as LinearLayout
        errorBorder.reveal()
    }

    override fun toggleFullProtectionDetail() {
        val fullProtectionDetailButton = lookupView(2131362182, this) as FontTextView
        // This content view is the same view whose text setAgreementLongText and
        // setFullProtectionDescriptionText set.
        val fullProtectionTextContainer = lookupView(2131363919, this) as TextView
        toggleAccordion(fullProtectionDetailButton, fullProtectionTextContainer)
    }

    override fun showBookNowButtons() {
        // Both buttons shown here also get their label together from setConfirmButtonText.
        val bookNowButton = findView(2131362171, this) as Button
        bookNowButton.show()
        val bookNowConsistentButton = findView(2131362172, this) as Button
        bookNowConsistentButton.show()
    }

    override fun scrollToBottom() {
        (findView(2131363598, this) as ScrollView).run {
            // Distance from the bottom edge of the visible area to the bottom of the last child
            // plus bottom padding. With child bottom 2000, padding 20, scrollY 500 and height
            // 1200, it scrolls 320 px down, and it is zero when already at the bottom. The scroll
            // view needs at least one child, otherwise getChildAt(-1) returns null.
            val diff = getChildAt(childCount - 1).bottom + paddingBottom - (scrollY + height)

            smoothScrollBy(0, diff)
        }
    }

    /**
     * Both radio buttons are set explicitly, so exactly one ends up checked whatever their earlier
     * state or grouping; selectProtectionDisabled does the reverse.
     */
    override fun selectProtectionEnabled() {
        (findView(2131362288, this) as RadioButton).isChecked = true
        (findView(2131362287, this) as RadioButton).isChecked = false
    }

    override fun toggleWhatsCovered() {
        val whatsCoveredButton = lookupView(2131362180, this) as FontTextView
        val coveredContainer = lookupView(2131364523, this) as LinearLayout
        toggleAccordion(whatsCoveredButton, coveredContainer)
    }

    /**
     * Conceals the two views that showChooseOptionError reveals, but leaves the scroll position
     * alone.
     */
    override fun hideChooseOptionError() {
        val chooseOption = findView(2131363918, this) as TextView
        chooseOption.conceal()
        val errorBorder = findView(2131362630, this) as LinearLayout
        errorBorder.conceal()
    }

    override fun showRemoveProtectionButton() {
        val removeButton = findView(2131363524, this) as Button
        removeButton.show()
    }

    override fun toggleIfPurchaseText(showText: String, hideText: String) {
        with(lookupView(2131362181, this) as TextView) {
            // Swaps the label between the two strings: with showText "More" and hideText "Less", a
            // label reading "More" becomes "Less" and back again, while a label matching neither
            // is left unchanged.
            when (text) {
                showText -> text = hideText
                hideText -> text = showText
            }
        }
    }

    override fun showCertificateButton() {
        val certificateButton = findView(2131362268, this) as Button
        certificateButton.show()
    }

    override fun selectProtectionDisabled() {
        (findView(2131362288, this) as RadioButton).isChecked = false
        (findView(2131362287, this) as RadioButton).isChecked = true
    }

    override fun showPolicyDocumentButton() {
        val policyDocumentButton = findView(2131362188, this) as FontTextView
        policyDocumentButton.show()
    }

    override fun toggleMoreInformationText(showText: String, hideText: String) {
        // Same two-string swap as toggleIfPurchaseText, applied to a different label.
        with(lookupView(2131362179, this) as TextView) {
            when (text) {
                showText -> text = hideText
                hideText -> text = showText
            }
        }
    }

    override fun hideProtectionOptions() {
        // Hides the container and, separately, both radio buttons that selectProtectionEnabled and
        // selectProtectionDisabled check.
        val protectionOptions = findView(2131363520, this) as RelativeLayout
        protectionOptions.hide()
        val noProtection = findView(2131362287, this) as RadioButton
        noProtection.hide()
        val yesProtection = findView(2131362288, this) as RadioButton
        yesProtection.hide()
    }

    override fun showKeyFactsButton() {
        // The button shown here is the one whose text setIPIDText sets.
        val keyFactsButton = findView(2131362178, this) as FontTextView
        keyFactsButton.show()
    }

    override fun setAdditionalInformationVisible(visible: Boolean) {
        when (visible) {
            true -> {
                val toggleButton = findView(2131362169, this) as FontTextView
                toggleButton.show()
            }
            else -> {
                val toggleButton = findView(2131362169, this) as FontTextView
                toggleButton.hide()
            }
        }
    }

    /**
     * Writes to the same view as setFullProtectionDescriptionText, so whichever of the two runs
     * last decides the text.
     */
    override fun setAgreementLongText(agreementText: Spannable) {
        (findView(2131363919, this) as TextView).text = agreementText
    }

    override fun setAgreementShortText(agreementText: Spannable) {
        (findView(2131363920, this) as TextView).text = agreementText
    }

    /**
     * Shares its view with setYesProtectionDescriptionText, so the text from the later call
     * remains.
     */
    override fun setBodyText(bodyText: String) {
        (findView(2131363939, this) as TextView).text = bodyText
    }

    override fun setConfirmButtonText(confirmButtonText: String) {
        (findView(2131362171, this) as Button).text = confirmButtonText
        (findView(2131362172, this) as Button).text = confirmButtonText
    }

    override fun setCoveredItemOneBody(coveredItemOneBody: String) {
        (findView(2131363907, this) as TextView).text = coveredItemOneBody
    }

    override fun setCoveredItemOneTitle(coveredItemOneTitle: String) {
        (findView(2131363906, this) as TextView).text = coveredItemOneTitle
    }

    override fun setCoveredItemThreeBody(coveredItemThreeBody: String) {
        (findView(2131363909, this) as TextView).text = coveredItemThreeBody
    }

    override fun setCoveredItemThreeTitle(coveredItemThreeTitle: String) {
        (findView(2131363908, this) as TextView).text = coveredItemThreeTitle
    }

    override fun setCoveredItemTwoBody(coveredItemTwoBody: String) {
        (findView(2131363911, this) as TextView).text = coveredItemTwoBody
    }

    override fun setCoveredItemTwoTitle(coveredItemTwoTitle: String) {
        (findView(2131363910, this) as TextView).text = coveredItemTwoTitle
    }

    override fun setFullProtectionDescriptionText(fullProtectionDescription: String) {
        (findView(2131363919, this) as TextView).text = fullProtectionDescription
    }

    override fun setIPIDText(text: String) {
        (findView(2131362178, this) as FontTextView).text = text
    }

    override fun setMoreInformationText(moreInformationText: String) {
        (findView(2131363926, this) as TextView).text = moreInformationText
    }

    override fun setProtectionPriceText(protectionPrice: String) {
        (findView(2131363938, this) as TextView).text = protectionPrice
    }

    override fun setTitle(title: String) {
        (findView(2131363932, this) as TextView).text = title
    }

    override fun setYesAddProtectionText(yesAddProtection: String) {
        (findView(2131363937, this) as TextView).text = yesAddProtection
    }

    override fun setYesProtectionDescriptionText(yesProtectionDescription: String) {
        (findView(2131363939, this) as TextView).text = yesProtectionDescription
    }
}
