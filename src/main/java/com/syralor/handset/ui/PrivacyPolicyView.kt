package com.syralor.handset.ui

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.syralor.datepickernew.R
import unnamed.AssetTextLoader
import unnamed.PrivacyPolicySpan
import unnamed.StringResolver

/**
 * Privacy policy view
 */
class PrivacyPolicyView
/**
 * Creates an instance of this TextView
 *
 * @param context The application context
 *
 * @param attrs The attributes from the xml
 * @param defStyleAttr The default style
 */
constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : TextView(context, attrs, defStyleAttr) {

    /**
     * Default constructor for the xml stylesheet linking
     * @param context The application context
     *
     * @param attrs The attributes from the xml
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, defaultValue)

    // Runs for both constructors, since the two-argument one delegates with defaultValue zero.
    init {
        StringResolver.initialize(getContext())
        val privacyButton = PrivacyPolicySpan(this)
        val privacyString = StringResolver.getString(R.string.androidp_preload_privacy_policy)
        val text = StringResolver.getString(R.string.androidp_preload_privacy_policy_protect, privacyString)
        // One link text, matched with the single span at the same index in onClickSpans.
        val uriList = Array(1, { privacyString })
        val onClickSpans = arrayOf<ClickableSpan>(privacyButton)
        val finalSpannableString = AssetTextLoader.makeLinks(getContext(), text, uriList, onClickSpans)
        // Without LinkMovementMethod the privacy span would not receive taps.
        movementMethod = LinkMovementMethod.getInstance()
        setText(finalSpannableString, TextView.BufferType.SPANNABLE)
        // Runs after TextView applied the XML attributes, so any visibility set there is
        // overridden.
        visibility = View.VISIBLE
    }

    companion object {
        /**
         * General default value
         */
        const val defaultValue = 0
    }
}
