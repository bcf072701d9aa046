/*
 * Assembles JSON request bodies for service calls from stored settings, CredentialStore values and
 * caller-set locale fields. Device and credential values, the app version and the session id are
 * read once at construction. Country, language, currency and notification settings are mutable and
 * are read again on each build. Every private getter returns a new JSONObject, and the two public
 * header builders merge the default, credential and device blocks, with one of them also adding a
 * crm login block.
 */
package unnamed

import android.content.pm.PackageManager
import org.json.JSONObject

class RequestBuilder(private val settings: ApiContext) {
    val TAG_ATTR_COR = "cor"
    val TAG_ATTR_PREF_LANG = "prefLang"
    val TAG_ATTR_PREF_CURR = "prefCurrency"
    val TAG_ATTR_TRACKING_CODE = "trackingCode"
    val TAG_ATTR_MORE_FEATURES = "showMoreFeatures"
    val TAG_ATTR_CREDENTIALS = "Credentials"
    val TAG_ATTR_USER_NAME = "username"
    val TAG_ATTR_PASSWORD = "password"
    val TAG_ATTR_REMOTE_IP = "remoteIp"
    val TAG_CRM = "crm"
    val TAG_ATTR_CRM_ACTION_LOGIN = "login"
    val TAG_ATTR_CRM_ACTION_LOGIN_INFO = "info"
    val TAG_ATTR_DEVICE_CREDENTIALS = "DeviceCredentials"
    val TAG_ATTR_DEVICE_ID = "deviceId"
    val TAG_ATTR_DISTRIBUTION_ID = "distributionId"
    val TAG_ATTR_APP_VERSION = "appVersion"
    val TAG_ATTR_APP_SESSION_ID = "appSessionId"

    private val PREF_KEY_TRACKING_CODE = "trackingCode"
    private val PREF_UNIQUE_ID = "PREF_UNIQUE_ID"
    private val APP_EVENT_TRACKING_SESSION_ID = "app_event_tracking_session_id"

    var countryCode: String? = null
    var preferredLanguage: String? = null
    var currencyCode: String? = null
    val trackingCode = settings.getString(PREF_KEY_TRACKING_CODE)
    val credentialsAffiliate = CredentialStore.getAffiliateUsername()
    val credentialsPassword = CredentialStore.getAffiliatePassword()
    val credentialsRemoteIp = ""
    val deviceId = settings.getString(PREF_UNIQUE_ID)
    /**
     * deviceDistributionId has no backing field, so reading it here during initialization calls
     * CredentialStore directly even though it is declared further down.
     */
    val distributionId = deviceDistributionId
    val appVersion: String
    val sessionId: String
    var notificationChannel: String? = null
    var addNotificationOnlyField: Boolean = false

    private val TAG_ATTR_NOTIFICATION_DEVICE = "device"
    private val TAG_ATTR_NOTIFICATION_CHANNEL = "channel"
    private val TAG_ATTR_NOTIFICATION_ONLY = "notificationOnly"
    private val TAG_ATTR_NOTIFICATIONS = "notifications"

    init {
        val context = settings.context
        // Falls back to "2.0.0" only when the package lookup throws NameNotFoundException; a null
        // versionName still throws from the !! operator.
        appVersion = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            "2.0.0"
        }

        val appSessionId = settings.getString(APP_EVENT_TRACKING_SESSION_ID)
        sessionId = appSessionId
    }

    /**
     * Runs the primary constructor and its init block first, then overwrites the defaulted mutable
     * fields with the given values.
     */
    constructor(
        settings: ApiContext,
        countryCode: String,
        preferredLanguage: String,
        currencyCode: String,
        notificationChannel: String? = null,
        addNotificationOnlyField: Boolean = false
    ) : this(settings) {
        this.notificationChannel = notificationChannel
        this.addNotificationOnlyField = addNotificationOnlyField
        this.countryCode = countryCode
        this.preferredLanguage = preferredLanguage
        this.currencyCode = currencyCode
    }

    private val credentialsParams: JSONObject
        get() {
            val json = JSONObject()
            json.put(TAG_ATTR_USER_NAME, credentialsAffiliate)
            json.put(TAG_ATTR_PASSWORD, credentialsPassword)
            json.put(TAG_ATTR_REMOTE_IP, credentialsRemoteIp)
            return json
        }

    private val defaultParams: JSONObject
        get() {
            // A fresh object is built on every access, and with org.json a put with a null value
            // removes the key, so an unset countryCode leaves "cor" out entirely.
            val json = JSONObject()
            json.put(TAG_ATTR_COR, countryCode)
            json.put(TAG_ATTR_PREF_LANG, preferredLanguage)
            json.put(TAG_ATTR_PREF_CURR, currencyCode)
            json.put(TAG_ATTR_TRACKING_CODE, trackingCode)
            json.put(TAG_ATTR_MORE_FEATURES, true)

            // The notifications block is only sent once a channel has been set
            if (notificationChannel != null) {
                // With channel "x" and the flag set this adds
                // {"device":{"channel":"x"},"notificationOnly":true}; without the flag the
                // notificationOnly key is left out.
                json.put(TAG_ATTR_NOTIFICATIONS, getNotificationJson(addNotificationOnlyField))
            }
            return json
        }

    private val deviceDistributionId: String
        private get() = CredentialStore.getDistributionId()

    private val deviceParams: JSONObject
        private get() {
            val json = JSONObject()
            json.put(TAG_ATTR_DEVICE_ID, deviceId)
            json.put(TAG_ATTR_DISTRIBUTION_ID, distributionId)
            json.put(TAG_ATTR_APP_VERSION, appVersion)
            json.put(TAG_ATTR_APP_SESSION_ID, sessionId)
            return json
        }

    /**
     * Builds its object only from the two arguments and reads no instance state.
     */
    fun getCrmParams(username: String, password: String): JSONObject {
        val json = JSONObject()
        json.put(TAG_ATTR_CRM_ACTION_LOGIN, username)
        json.put(TAG_ATTR_CRM_ACTION_LOGIN_INFO, password)
        return json
    }

    private val notificationDeviceJson: JSONObject
        private get() {
            val json = JSONObject()
            json.put(TAG_ATTR_NOTIFICATION_CHANNEL, notificationChannel)
            return json
        }

    private fun getNotificationJson(notificationOnly: Boolean): JSONObject {
        val json = JSONObject()
        json.put(TAG_ATTR_NOTIFICATION_DEVICE, notificationDeviceJson)
        if (notificationOnly) {
            json.put(TAG_ATTR_NOTIFICATION_ONLY, true)
        }
        return json
    }

    /**
     * Produces the same object as serviceRequestHeaders plus a "crm" block holding the given
     * username under "login" and the password under "info".
     */
    fun getServiceRequestHeaders(username: String, password: String): JSONObject {
        val data = defaultParams
        val credentialsObject = credentialsParams
        data.put(TAG_ATTR_CREDENTIALS, credentialsObject)
        data.put(TAG_ATTR_DEVICE_CREDENTIALS, deviceParams)
        data.put(TAG_CRM, getCrmParams(username, password))
        return data
    }

    /**
     * Recomputed on each read, so changes to the mutable locale or notification fields show up in
     * the next result.
     */
    val serviceRequestHeaders: JSONObject
        get() {
            val data = defaultParams
            val credentialsObject = credentialsParams
            data.put(TAG_ATTR_CREDENTIALS, credentialsObject)
            data.put(TAG_ATTR_DEVICE_CREDENTIALS, deviceParams)
            return data
        }
}
