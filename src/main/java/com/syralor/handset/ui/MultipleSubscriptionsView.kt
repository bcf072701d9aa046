/*
 * Shows a subscription disclaimer with two tappable links and an email marketing opt-in checkbox.
 * The init block inflates and binds the layout, formats the disclaimer from string resources with
 * the two link phrases inserted, and hands it to AssetTextLoader.makeLinks with a clickable span
 * for each phrase. The opt-in state is read and written straight through the CheckboxTextView
 * child.
 */
package com.syralor.handset.ui

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.syralor.datepickernew.R
import unnamed.AssetTextLoader
import unnamed.StringResolver
import unnamed.SubscriptionsPrivacyPolicySpan
import unnamed.UnsubscribeSpan
import unnamed.bindView

/**
 * A widget which represents the multiple subscriptions
 */
class MultipleSubscriptionsView
/**
 * Default constructor
 *
 * @param context      The application context
 * @param attributeSet The attributes from the xml
 */
(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {
    private val disclaimerTextView: TextView by bindView(com.syralor.handset.R.id.disclaimer_view, this)

    private val emailCheckboxView: CheckboxTextView by bindView(com.syralor.handset.R.id.thirdparty_email_checkbox, this)

    var emailAddress: String? = null

    val isEmailOptedIn: Boolean
        get() = emailCheckboxView!!.isChecked()

    init {
        val view = inflate(context, com.syralor.handset.R.layout.widget_multiple_subscriptions, this)
        ButterKnife.bind(this, view)
        setOrientation(VERTICAL)
        StringResolver.context = getContext()
        val text1 = StringResolver.format(R.string.androidp_preload_privacy_policy)
        val text2 = StringResolver.format(R.string.androidp_preload_unsubscribe_link)
        val text = StringResolver.format(R.string.androidp_preload_privacy_policy_protect_unsubscribe,
                text1,
                text2)
        // uriList and onClickSpans are built as parallel arrays: index 0 holds the privacy policy
        // phrase and SubscriptionsPrivacyPolicySpan, and index 1 holds the unsubscribe phrase and
        // UnsubscribeSpan.
        val uriList = Array(2, { text1 })
        uriList[1] = text2
        val onClickSpans = arrayOf<ClickableSpan>(
                SubscriptionsPrivacyPolicySpan(this),
                UnsubscribeSpan(this))
        val spannableText = AssetTextLoader.makeLinks(getContext(), text, uriList, onClickSpans)
        // LinkMovementMethod is what lets the TextView pass taps to its clickable spans, and the
        // SPANNABLE buffer type keeps those spans attached to the text.
        disclaimerTextView!!.movementMethod = LinkMovementMethod.getInstance()
        disclaimerTextView!!.setText(spannableText, TextView.BufferType.SPANNABLE)
    }

    fun setUserOptedIntoEmailMarketing(isOptedIn: Boolean) {
        emailCheckboxView!!.setIsChecked(isOptedIn)
    }
}
