/*
 * Updates the booking-complete screen for each preload state, or launches another app. The loading
 * and account-created states animate the header container's bounds while hiding or showing the
 * preload panel. Account-created also fills the subtitle with a clickable message that includes
 * the booking email, then schedules a scroll task. Open-email launches the device's email app and
 * falls back to the generic error snackbar. The error state shows that snackbar directly.
 */
package com.syralor.handset.bookingProcess.bookingcomplete.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.transition.TransitionManager
import com.syralor.datepickernew.R

internal class PreloadStateHandler(private val activity: BookingCompleteActivity) : (PreloadState) -> Unit {
    override fun invoke(state: PreloadState) {
        when (state) {
            is PreloadState.Loading -> {
                // beginDelayedTransition must run before the visibility change, so that the
                // transition records both the start and end bounds and animates the panel away.
                TransitionManager.beginDelayedTransition(
                    activity.findViewById<RelativeLayout>(R.id.cl_header_container),
                    SlideBoundsTransition()
                )
                activity.findViewById<View>(R.id.sv_preload_manager).visibility = View.GONE
            }
            is PreloadState.AccountCreated -> {
                TransitionManager.beginDelayedTransition(
                    activity.findViewById<RelativeLayout>(R.id.cl_header_container),
                    SlideBoundsTransition()
                )
                activity.findViewById<View>(R.id.sv_preload_manager).visibility = View.VISIBLE
                val message = HandsetUtils.formatString(
                    activity,
                    R.string.androidp_preload_account_created_success_message,
                    AppState.getInstance(activity).booking.email
                )
                val messageWithLink = AssetTextLoader.linkify(
                    activity,
                    message,
                    AccountLinkClickListener(activity)
                )
                activity.findViewById<TextView>(R.id.tv_preload_subtitle).text = messageWithLink
                // Links in a TextView only respond to taps when LinkMovementMethod is set; without
                // it they display but do nothing.
                activity.findViewById<TextView>(R.id.tv_preload_subtitle).movementMethod =
                    LinkMovementMethod.getInstance()
                // The task runs on the UI thread 500 ms later, not during this state change.
                activity.findViewById<View>(R.id.sv_preload_manager).postDelayed(
                    ScrollAndFocusTask(
                        activity,
                        0
                    ), 500
                )
            }
            is PreloadState.OpenEmail -> {
                // ACTION_MAIN with CATEGORY_APP_EMAIL opens an email app's main screen; it does
                // not compose a message.
                val emailIntent = Intent(Intent.ACTION_MAIN)
                emailIntent.addCategory(Intent.CATEGORY_APP_EMAIL)
                try {
                    activity.startActivity(emailIntent)
                } catch (e: ActivityNotFoundException) {
                    val compressedStackTraceString = e.message ?: e.toString()
                    // This is reached when no installed app handles the email category, so the
                    // user sees the generic error instead of a crash.
                    activity.showErrorSnackbar(
                        activity.getString(R.string.androidp_preload_generic_error_message)
                    )
                }
            }
            is PreloadState.Error -> {
                val errorMessage =
                    activity.getString(R.string.androidp_preload_generic_error_message)
                activity.showErrorSnackbar(errorMessage)
            }
        }
    }
}
