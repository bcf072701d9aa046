package com.syralor.handset.repository.trips

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * A convenience class that will grant access to the information stored by {@link SharedPreferences}
 * regarding the Signup Panel, i.e: allow storing and requesting the email address that can be
 * displayed in said Panel, as well as getting information about if the panel itself can be shown
 * and making the necessary changes to prevent it from being shown again.
 */
class SignupPanelRepository(context: Context) : SignupPanelRepositoryTripDetails {

    /**
     * Keys are shared with the default preferences file, so they must stay distinct from other
     * keys in it.
     */
    companion object {
        private const val SHOW_SIGNUP_PANEL         = "signup_panel_show"
        private const val EMAIL_ADDRESS_FROM_TRIP   = "signup_panel_email_address"
    }

    val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * One editor is reused by hideSignupPanel and storeSignupPanelData; each apply commits its
     * pending put.
     */
    val editor: SharedPreferences.Editor = sharedPreferences.edit()

    override fun canTheSignupPanelBeShown(): Boolean {
        // Defaults to true, so the panel can show until hideSignupPanel has run.
        return sharedPreferences.getBoolean(SHOW_SIGNUP_PANEL, true)
    }

    override fun getSignupPanelData(): SignupPanelData? {
        val emailFromTrip = sharedPreferences.getString(EMAIL_ADDRESS_FROM_TRIP, null)

        // A stored empty string counts as absent, the same as a missing key.
        return if (emailFromTrip.isNullOrEmpty()) {
            null
        } else {
            SignupPanelData(emailFromTrip)
        }
    }

    override fun hideSignupPanel() {
        // Nothing here sets the flag back to true, so hiding lasts.
        editor.putBoolean(SHOW_SIGNUP_PANEL, false).apply()
    }

    override fun removeSignupPanelData() {
        // Uses a fresh editor rather than the shared one
        val removeEditor = sharedPreferences.edit()
        removeEditor.remove(EMAIL_ADDRESS_FROM_TRIP)
        // apply updates memory at once and writes to disk in the background.
        removeEditor.apply()
    }

    override fun storeSignupPanelData(signupPanelData: SignupPanelData) {
        editor.putString(EMAIL_ADDRESS_FROM_TRIP, signupPanelData.emailFromTrip).apply()
    }
}
