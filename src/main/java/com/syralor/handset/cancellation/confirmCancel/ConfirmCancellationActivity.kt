/*
 * Shows the booking-cancellation confirmation step. createIntent puts four extras into the intent:
 * the trip as Gson JSON, the chosen reason, the comment and the fee. onCreate copies those same
 * extras, under the same keys, into the arguments of a CancelBookingFragment placed in the
 * container. replaceFragment is this activity's CancelBookingHost entry point for swapping what
 * the container shows.
 */
package com.syralor.handset.cancellation.confirmCancel

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.google.gson.Gson
import com.syralor.datepickernew.R
import com.syralor.handset.cancellation.TellUsMoreActivity
import com.syralor.handset.model.response.CancelOption
import com.syralor.handset.model.response.Trip
import unnamed.BaseLoginActivity
import unnamed.CancelBookingFragment
import unnamed.CancelBookingHost

class ConfirmCancellationActivity : BaseLoginActivity(), CancelBookingHost {

    override fun getLayoutResource(): Int = R.layout.activity_confirm_cancellation
    override fun getAnalyticsKey(): String? = null

    override fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.commit {
            // The replace drops whatever fragment the container held, so only one step is visible
            // at a time. No back-stack entry is added here.
            replace(R.id.containerLayout, fragment, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val defaultState = CancelBookingFragment.DEFAULT_STATE
        // The trip stays a JSON string and is forwarded to the fragment unparsed. Any extra that
        // is absent simply arrives as null and is passed on as null.
        val tripString = intent.getStringExtra(IntentBuilder.EXTRA_TRIP)
        val reason = intent.getParcelableExtra<CancelOption>(IntentBuilder.EXTRA_REASON)
        val comment = intent.getStringExtra(IntentBuilder.EXTRA_COMMENT)
        val cancellationFee: String? = intent.getStringExtra(IntentBuilder.EXTRA_CANCELLATION_FEE)
        val fragment: Fragment = CancelBookingFragment()

        val bundle = Bundle().apply {
            putString(IntentBuilder.EXTRA_TRIP, tripString)
            putParcelable(IntentBuilder.EXTRA_REASON, reason)
            putString(IntentBuilder.EXTRA_COMMENT, comment)
            putString(IntentBuilder.EXTRA_CANCELLATION_FEE, cancellationFee)
        }
        fragment.arguments = bundle
        // On recreation the fragment manager restores the earlier fragment with its own arguments,
        // so the fresh fragment and bundle are discarded rather than replacing and resetting it.
        if (savedInstanceState == null) replaceFragment(fragment)
    }

    /**
     * These keys name both the intent extras and the fragment arguments, so a key changed here
     * changes both sides at once.
     */
    object IntentBuilder {
        const val EXTRA_TRIP = "extra.trip"
        const val EXTRA_REASON = "extra.reason"
        const val EXTRA_COMMENT = "extra.comment"
        const val EXTRA_CANCELLATION_FEE = "extra.cancellationFee"

        fun createIntent(
            context: TellUsMoreActivity,
            trip: Trip,
            cancelReason: CancelOption,
            cancelComment: String,
            cancellationFee: String
        ): Intent {
            return Intent(context, ConfirmCancellationActivity::class.java).apply {
                // Gson serializes the trip so Trip needs no Parcelable support. The reader must
                // parse it back as the same type.
                putExtra(EXTRA_TRIP, Gson().toJson(trip))
                putExtra(EXTRA_REASON, cancelReason)
                putExtra(EXTRA_COMMENT, cancelComment)
                putExtra(EXTRA_CANCELLATION_FEE, cancellationFee)
            }
        }
    }
}
