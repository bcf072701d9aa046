package unnamed

/**
 * Process-wide settings of the build the app runs as: its attribution, build type, and the
 * secure and debug modes. Set once in SyraLorApp.onCreate.
 */
object CredentialStore {
    @JvmField
    val logger = Logger()

    var attribution: Attribution? = null
    /** The provider of the request credentials, set by SyraLorApp (as providerSetter). */
    @JvmField
    var instance: CredentialProvider? = null
    var providerSetter: CredentialProvider?
        get() = instance
        set(value) {
            instance = value
        }
    var environment: BuildType = BuildType.RELEASE
    var isDebug: Boolean = false
        private set
    /** Whether analytics reach the trackers (the settings screen's analytics switch). */
    var isLoggingEnabled: Boolean = true
    var isSecure: Boolean = true
        private set

    val buildType: BuildType
        get() = environment

    fun setSecureMode(secure: Boolean) {
        isSecure = secure
    }

    fun setDebugMode(debug: Boolean) {
        isDebug = debug
    }

    /** The legacy API's affiliate user name (the attribution's source), empty before one is set. */
    @JvmStatic
    fun getAffiliateUsername(): String = instance?.username ?: ""

    /** The legacy API's affiliate password (the attribution's), empty before one is set. */
    @JvmStatic
    fun getAffiliatePassword(): String = instance?.password ?: ""

    /** The device's distribution id as the legacy requests send it (empty before one is set). */
    @JvmStatic
    fun getDistributionId(): String = RequestParams.getDeviceCredentialsHeaderJson().optString("distributionId")

    /** The attribution source, or "android_app" before one is set. */
    fun affiliateCode(): String = attribution?.source() ?: "android_app"
}
