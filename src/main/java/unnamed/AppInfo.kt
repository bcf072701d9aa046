/*
 * Supplies the AppInfoProvider values as fixed constants: a project id, a device UUID and a
 * platform name.
 */
package unnamed

object AppInfo : AppInfoProvider {

    override fun getProjectId(): String {
        return "YOUR_PROJECT_ID"
    }

    override fun getDeviceUuid(): String {
        return "00000000-0000-0000-0000-000000000000"
    }

    override val platformName: String
        get() = "android_app_lg"
}
