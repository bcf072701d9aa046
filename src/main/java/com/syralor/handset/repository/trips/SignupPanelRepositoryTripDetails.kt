/*
 * Declares whether the signup panel may show, how to hide it, and how to read, store or remove its
 * email.
 */
package com.syralor.handset.repository.trips

interface SignupPanelRepositoryTripDetails {

    fun canTheSignupPanelBeShown(): Boolean

    fun getSignupPanelData(): SignupPanelData?

    fun hideSignupPanel()

    fun removeSignupPanelData()

    fun storeSignupPanelData(signupPanelData: SignupPanelData)
}
