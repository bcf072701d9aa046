/*
 * Returns fixed source and password strings and picks the uuid string from isTablet.
 */
package unnamed

data class DefaultAttribution(val isTablet: Boolean) : Attribution {
    override fun source(): String = "android_app"
    override fun password(): String = "YOUR_PASSWORD"
    override val uuid: String =
        if (isTablet) "YOUR_TABLET_APP_ID" else "YOUR_PHONE_APP_ID"
}
