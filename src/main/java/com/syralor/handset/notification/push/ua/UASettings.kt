/*
 * Configures the Urban Airship SDK at startup and controls push opt-in for the signed-in account.
 * createAirshipConfigOptions fills the SDK builder from app resources. setNotificationEnabled
 * takes one of two paths: it toggles user notifications locally through the session manager and
 * push manager, or, on first login, it sends a user-to-device registration request whose result
 * goes to RegistrationSuccess or RegistrationError. Pending requests are held in the shared
 * CompositeDisposable, which every local enable or disable clears.
 * checkIfNotificationDialogNeedsToBeShown decides from session flags and the helloStore entry
 * whether to add NotificationOptDialog.
 */
package com.syralor.handset.notification.push.ua

import android.content.Context
import com.crashlytics.android.Crashlytics
import com.syralor.handset.R
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.Autopilot
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.syralor.handset.model.response.Secure
import com.urbanairship.UAirship
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import unnamed.AnalyticsConstants
import unnamed.ApiHeaderProvider
import unnamed.AppComponent
import unnamed.AppUtils
import unnamed.BaseRequest
import unnamed.BuildType
import unnamed.CredentialStore
import unnamed.NetworkRequests
import unnamed.NotificationOptDialog
import unnamed.NotificationSettings
import unnamed.RegistrationError
import unnamed.RegistrationSuccess
import com.syralor.network.controller.RequestController
import unnamed.UserRegistration

/**
 * Urban Airship autopilot: builds the SDK config and manages the push opt-in state.
 */
class UASettings : Autopilot() , NotificationSettings {



    /**
     * Holds the subscriptions of in-flight registration requests; clear() disposes them but leaves
     * the container usable for later additions, unlike dispose().
     */
    val disposable = CompositeDisposable()

    /**
     * channelId is read from the push manager at this point and can be null, in which case the log
     * shows "null".
     */
    override fun onAirshipReady(airship: UAirship) {

        AppUtils.log(UASettings::class.java.toString(), " DEVICE REGISTED ON CHANNEL: " + channelId, AppUtils.DEBUG_LEVEL_INFO, AnalyticsConstants.DEV_LOGGING)

    }

    /**
     * The only computed value is whether CredentialStore.environment equals BuildType.RELEASE;
     * every other field takes a string resource, a resolved color or a drawable id.
     */
    override fun createAirshipConfigOptions(context: Context): AirshipConfigOptions {
        // Create airship config options
        val builder = AirshipConfigOptions.Builder()
        builder.o = CredentialStore.environment == BuildType.RELEASE
        builder.c = context.getApplicationContext().getString(R.string.ua_sandbox_development_key)
        builder.d = context.applicationContext.getString(R.string.ua_sandbox_app_secret)
        builder.a = context.applicationContext.getString(R.string.ua_live_development_key)
        builder.b = context.applicationContext.getString(R.string.ua_live_app_secret)
        builder.l = context.applicationContext.getString(R.string.firebase_sandbox_gcm_sender_id)
        builder.k = context.applicationContext.getString(R.string.firebase_live_gcm_sender_id)
        // getColor resolves the color to an int here, while the icon is passed as a raw drawable
        // resource id.
        builder.y = ContextCompat.getColor(context, R.color.rc_blue)
        builder.x = R.drawable.notification_icon
        return builder.build()
    }

    /**
     * Enables notifications given the current account.
     */
    fun setNotificationsEnabled() {
        // Nothing changes when no one is logged in, yet the disposable is still cleared below,
        // which cancels any pending registration request.
        if (AppComponent.get(UAirship.getApplicationContext()).sessionManager.isLoggedIn) {
            AppComponent.get(UAirship.getApplicationContext()).sessionManager.setPushEnabled(true)
            val airship = UAirship.shared()
            val pushManager = airship.pushManager
            pushManager.isUserNotificationsEnabled = true

            AppUtils.log(UASettings::class.java.simpleName, " User now registered for notifications \n Channel ID: " + channelId, AppUtils.DEBUG_LEVEL_INFO, AnalyticsConstants.DEV_LOGGING)
        }
        disposable.clear()
    }

    /**
     * Disables notifications given the current account.
     */
    fun setNotificationsDisabled() {

        // Unlike enabling, disabling has no login check; the session flag and the SDK setting are
        // both turned off in every case.
        AppComponent.get(UAirship.getApplicationContext()).sessionManager.setPushEnabled(false)
        val airship = UAirship.shared()
        val pushManager = airship.pushManager
        // disable user notifications
        pushManager.isUserNotificationsEnabled = false

        AppUtils.log(UASettings::class.java.simpleName, " User registered removed for notifications \n Channel ID: " + channelId, AppUtils.DEBUG_LEVEL_INFO, AnalyticsConstants.DEV_LOGGING)
        disposable.clear()
    }


    /**
     * Method to determine if the 'do you want to get push messages' dialog should be shown to the user.
     */
    override fun checkIfNotificationDialogNeedsToBeShown(controller: FragmentManager?) {

        // notificationEnabled needs both a stored login and the session push flag, so a logged-out
        // user always goes on to the checks below.
        if (notificationEnabled) {
            // account already receives push messages - do nothing..
            return
        }

        val preferencesHolder = AppComponent.get(UAirship.getApplicationContext()).sessionManager

        // turn user notifications off while push is blocked
        if (preferencesHolder.isPushBlocked) {
            // This turns SDK user notifications off even when no dialog ends up being shown.
            val airship = UAirship.shared()
            val pushManager = airship.pushManager
            pushManager.isUserNotificationsEnabled = false
        }

        if (preferencesHolder.shouldShowOptIn()) {
            // helloStore.get() is read twice; the dialog path needs a non-null entry whose
            // isPushNotificationsEnabled is true.
            if (AppComponent.get(UAirship.getApplicationContext()).helloModule().helloStore.get() != null) {
                val callCentreInfo = AppComponent.get(UAirship.getApplicationContext()).helloModule().helloStore.get()

                // && binds before ||, so the next condition reads isPushBlocked OR
                // (isFirstBookingComplete AND NOT isSeondDialogShown); for example, blocked false,
                // booking done true and shown false gives true, while shown true gives false.
                if (callCentreInfo!!.isPushNotificationsEnabled) {
                    // Push messages enabled - show dialog that asks user to
                    // turn on push messages after 1st booking is made
                    // else - do nothing

                    if (preferencesHolder.isPushBlocked || preferencesHolder.isFirstBookingComplete && !preferencesHolder.isSeondDialogShown) {
                        // show while push is blocked or
                        // show for an already installed user - on completing 1st booking

                        val notificationDialog = NotificationOptDialog()
                        // The dialog cannot be cancelled, so a back press or an outside tap does
                        // not dismiss it.
                        notificationDialog.setCancelable(false)

                        notificationDialog.setStyle(1, R.style.Dialog_NoTitle_White)

                        // commit() throws IllegalStateException once the FragmentManager has saved
                        // its state; that case is logged to Crashlytics and the dialog is not
                        // shown.
                        try {
                            // With a null controller the ?. calls do nothing and no dialog
                            // appears.
                            val transaction = controller?.beginTransaction()
                            transaction?.add(notificationDialog, NOTIFICATION_DIALOG)
                            transaction?.commit()

                        } catch (illegaStateException: IllegalStateException) {
                            Crashlytics.log(NotificationOptDialog::class.java.simpleName + ": illegaStateException called")
                        }

                    }
                }
            }
        }
    }


    /**
     * Returns null, meaning no request, when the push manager has no channel id, when helloStore
     * holds nothing, or when its entry has push disabled; otherwise it returns a Single from
     * NetworkRequests.doRequest that runs only once subscribed.
     */
    private fun registerUserOnRCServer(action: UserRegistration.Action): Single<String>? {

        // Reads the channelId getter once, so the null check and UserRegistration use the same
        // value.
        val channelId = channelId

        if (channelId == null) {

            return null
        }

        //  if CallCentre disable push messages - do nothing..
        if (AppComponent.get(UAirship.getApplicationContext()).helloModule().helloStore.get() == null) {

            return null
        }
        val callCentreInfo = AppComponent.get(UAirship.getApplicationContext()).helloModule().helloStore.get()

        if (!callCentreInfo!!.isPushNotificationsEnabled) {

            return null
        }

        val userRegistration = UserRegistration(action, channelId)

        val headers = ApiHeaderProvider.getHeaders(UAirship.getApplicationContext())

        val trackingCode = RequestController.getTrackingCode(UAirship.getApplicationContext())
        //  If user is logged in then complete account credentials
        //  otherwise send no credentials
        var accountCredentials: Secure? = null
        // Credentials are attached only when a login is stored; otherwise the request carries
        // null.
        if (AppComponent.get(UAirship.getApplicationContext()).loginModule().loginStore.getLogin() != null) {
            val accountResponse = AppComponent.get(UAirship.getApplicationContext()).loginModule().loginStore.getLogin()
            accountCredentials = accountResponse!!.secure
        }
        val request = BaseRequest(userRegistration, headers, trackingCode, accountCredentials, 97)

        return NetworkRequests.doRequest(UAirship.getApplicationContext(), request)

    }

    /**
     * Recomputed on every read with no caching, so it always reflects the current login and
     * session state.
     */
    override val notificationEnabled: Boolean
        get() {


            val preferencesHolder = AppComponent.get(UAirship.getApplicationContext()).sessionManager

            // The login lookup uses the session manager's context rather than UAirship's context.
            val account = AppComponent.get(preferencesHolder.context.applicationContext).loginModule().loginStore.getLogin()

            return account != null && preferencesHolder.isPushEnabled


        }

    override val channelId: String?
        get() {
            val airship = UAirship.shared()
            val pushManager = airship.pushManager

            return pushManager.channelId
        }

    /**
     * Subscribe notifications
     *
     * @param setEnabled if true enable Airship Push - UserNotifications
     * @param isFirstTimeLogin if true register or remove the user on the server instead
     */
    override fun setNotificationEnabled(setEnabled: Boolean, isFirstTimeLogin: Boolean): Boolean {

        // When push is unavailable, a disable request still clears local state while an enable
        // request does nothing; both return false.
        if (!AppUtils.isPushAvailable(UAirship.getApplicationContext())) {
            if (!setEnabled) {
                // push unavailable - still remove..
                setNotificationsDisabled()
            }
            return false
        }

        // Outside first login the change is local only, and no server request is made.
        if (!isFirstTimeLogin) {
            if (setEnabled) {
                setNotificationsEnabled()
            } else {
                setNotificationsDisabled()
            }

        } else {
            val action: UserRegistration.Action

            if (setEnabled) {
                action = UserRegistration.Action.ADD_USER_TO_DEVICE
            } else {
                action = UserRegistration.Action.REMOVE_USER_FROM_DEVICE
            }

            // A null request (no channel, no helloStore entry, or push off) means nothing is
            // subscribed, and the call still returns true.
            val request = registerUserOnRCServer(action)

            if (request != null) {
                // The subscription is kept in disposable so that a later setNotificationsEnabled
                // or setNotificationsDisabled call can cancel it.
                disposable.add(request.subscribe(RegistrationSuccess(this, setEnabled), RegistrationError(this)))
            }
        }

        return true
    }

    companion object {


        /**
         * Fragment tag under which the opt-in dialog is added in
         * checkIfNotificationDialogNeedsToBeShown.
         */
        const val NOTIFICATION_DIALOG = "ua_notification_opt_dialog"

    }
}
