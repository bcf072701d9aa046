package unnamed

/**
 * Attribution of the LG preinstall build flavour.
 */
object LgAttribution : Attribution {
    override fun source(): String = "android_app_lg"
    override fun password(): String = "YOUR_PASSWORD"
    override val uuid: String = "YOUR_LG_APP_ID"
}
