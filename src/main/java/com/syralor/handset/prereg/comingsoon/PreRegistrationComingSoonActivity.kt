/*
 * Shows a pre-registration "coming soon" screen whose presenter is built in onCreate around a
 * boolean taken from the launching intent. The same flag later decides which back-navigation event
 * is tracked. newIntent writes the flag under the same key onCreate reads, so the two must stay in
 * step. onBackPressed casts the presenter to ComingSoonPresenter and its view to ComingSoonView,
 * which holds only because onCreate constructs exactly those types.
 */
package com.syralor.handset.prereg.comingsoon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.syralor.handset.R
import unnamed.AppContextHolder
import unnamed.BackToBookingClickListener
import unnamed.ComingSoonMvpPresenter
import unnamed.ComingSoonMvpView
import unnamed.ComingSoonPresenter
import unnamed.ComingSoonView
import unnamed.LoginBaseActivity

class PreRegistrationComingSoonActivity : LoginBaseActivity(), ComingSoonMvpView {

    /**
     * Assigned in onCreate; touching it before then, for example from getPresenter-style access or
     * an early back press, throws because it is lateinit.
     */
    lateinit var presenter: ComingSoonMvpPresenter

    override fun getLayoutResource(): Int {
        return R.layout.activity_pre_registration_coming_soon
    }

    override fun getAnalyticsKey(): String {
        return ""
    }

    override fun logToAnalyticsOnCreation(): Boolean {
        return false
    }

    override fun getDisplayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun onBackPressed() {
        val comingSoonPresenter = presenter as ComingSoonPresenter
        // The flag picks the event's second argument: true sends "PriorityQueueingGoBack", false
        // sends "SaveTimeGoBack", with the other three arguments the same.
        if (comingSoonPresenter.fromPriorityQueue) {
            (comingSoonPresenter.view as ComingSoonView).tracker.trackEvent(
                "PreRegComingSoon",
                "PriorityQueueingGoBack",
                "Click",
                "1"
            )
        } else {
            (comingSoonPresenter.view as ComingSoonView).tracker.trackEvent(
                "PreRegComingSoon",
                "SaveTimeGoBack",
                "Click",
                "1"
            )
        }
        // Tracking runs first, so the event is recorded before the default back handling runs.
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null intent and an absent extra both give false, so the save-time path is the default.
        val fromPriorityQueue = intent?.getBooleanExtra("extra.from.priority.queueing.panel", false) ?: false
        presenter = ComingSoonPresenter(
            ComingSoonView(this),
            AppContextHolder(this),
            fromPriorityQueue
        )
        presenter.bind(this)

        val backToBookingButton = findViewById<Button>(R.id.backToBookingButton)
        backToBookingButton.setOnClickListener(BackToBookingClickListener(this))
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, fromPriorityQueue: Boolean) : Intent {
            val intent = Intent(context, PreRegistrationComingSoonActivity::class.java)
            intent.putExtra("extra.from.priority.queueing.panel", fromPriorityQueue)
            return intent
        }
    }
}
