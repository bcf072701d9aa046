/*
 * Reads one string resource holding bracketed segments, removes the brackets, and makes the first
 * and last segments clickable with FirstLinkSpan and SecondLinkSpan. LinkMovementMethod lets taps
 * reach the spans. The view becomes visible only after the text is built without error.
 */
package com.syralor.handset.account

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.syralor.datepickernew.R

import unnamed.FirstLinkSpan
import unnamed.SecondLinkSpan
import unnamed.AssetTextLoader

/**
 * Simple TextView for handling activation of linkified String
 */
class SignUpPrivacyPolicyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val secondSpan = SecondLinkSpan(this)
        val firstSpan = FirstLinkSpan(this)

        try {
            val msg =
                resources.getString(R.string.androidp_preload_sign_in_or_create_account_to_accept)
            // For "Accept [Terms] and [Privacy]", message1 is "Terms", message2 is "Privacy", and
            // final is "Accept Terms and Privacy"; with only one bracket pair, both spans get the
            // same segment.
            val start1 = msg.indexOf('[') + 1
            // With no closing bracket, end1 is -1 and substring throws, which the catch below
            // handles.
            val end1 = msg.indexOf(']')
            val message1 = msg.substring(start1, end1)
            val start = msg.lastIndexOf('[') + 1
            val end = msg.lastIndexOf(']')
            val message2 = msg.substring(start, end)
            val final = msg.replace("[", "").replace("]", "")
            val ss = AssetTextLoader.buildSpannable(context,
                final,
                arrayOf(message1, message2),
                arrayOf(firstSpan, secondSpan))
            movementMethod = LinkMovementMethod.getInstance()
            setText(ss, TextView.BufferType.SPANNABLE)
            // Reached only when parsing worked; otherwise visibility stays as the layout set it.
            visibility = View.VISIBLE
        } catch (e: StringIndexOutOfBoundsException) {
            // Missing link markers: leave the view as it is
        }
    }
}
