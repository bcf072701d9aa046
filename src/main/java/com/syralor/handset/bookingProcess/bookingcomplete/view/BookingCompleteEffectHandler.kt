/*
 * Turns each BookingCompleteEffect into UI work on BookingCompleteActivity: an error snackbar,
 * showing or hiding the account-created panel, or opening an email app. The handler is itself a
 * function value, so whatever emits effects just invokes it. The show and hide branches both start
 * a delayed transition on root_container before changing visibility, so the layout change
 * animates.
 */
package com.syralor.handset.bookingProcess.bookingcomplete.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.transition.TransitionManager
import com.syralor.handset.R
import unnamed.AccountLinkSpan
import unnamed.AppState
import unnamed.AssetTextLoader
import unnamed.BookingCompleteEffect
import unnamed.HandsetUtils
import unnamed.ScrollAndFocusTask
import unnamed.SlideBoundsTransition

class BookingCompleteEffectHandler(private val activity: BookingCompleteActivity) : (BookingCompleteEffect) -> Unit {

    override fun invoke(effect: BookingCompleteEffect) {
        when (effect) {
            is BookingCompleteEffect.Error -> {
                activity.showErrorSnackbar(
                    activity.getString(com.syralor.datepickernew.R.string.androidp_preload_generic_error_message)
                )
            }
            is BookingCompleteEffect.AccountCreated -> {
                // Must come before the visibility change, since the transition records the current
                // bounds and animates toward the layout that follows.
                TransitionManager.beginDelayedTransition(
                    activity.findViewById<RelativeLayout>(R.id.root_container),
                    SlideBoundsTransition()
                )
                activity.findViewById<View>(R.id.account_creation_success).visibility =
                    View.VISIBLE
                // The success text embeds the booking email from the session data, and linkify
                // wraps its links in AccountLinkSpan; the LinkMovementMethod set below lets those
                // spans receive taps.
                val message = HandsetUtils.formatString(
                    activity,
                    com.syralor.datepickernew.R.string.androidp_preload_account_created_success_message,
                    AppState.getBookingSessionData(activity).booking.email
                )
                activity.findViewById<TextView>(R.id.success_message).text =
                    AssetTextLoader.linkify(activity, message, AccountLinkSpan(activity))
                activity.findViewById<TextView>(R.id.success_message).movementMethod =
                    LinkMovementMethod.getInstance()
                // ScrollAndFocusTask is posted on the panel to run 500 ms after the panel is made
                // visible.
                activity.findViewById<View>(R.id.account_creation_success).postDelayed(ScrollAndFocusTask(activity, 0), 500)
            }

            is BookingCompleteEffect.HideAccountCreated -> {
                TransitionManager.beginDelayedTransition(
                    activity.findViewById<RelativeLayout>(R.id.root_container),
                    SlideBoundsTransition()
                )
                activity.findViewById<View>(R.id.account_creation_success).visibility =
                    View.GONE
            }

            is BookingCompleteEffect.OpenEmailApp -> {
                // ACTION_MAIN with CATEGORY_APP_EMAIL opens an email app's main screen rather than
                // composing a message.
                val i = Intent(Intent.ACTION_MAIN)
                i.addCategory(Intent.CATEGORY_APP_EMAIL)
                try {
                    activity.startActivity(i)
                } catch (e: ActivityNotFoundException) {
                    e.message ?: ("Error calling startActivity: " + e)
                }
            }
        }
    }
}
