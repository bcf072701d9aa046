/*
 * Builds the User-Agent string from the app's version name and version code, the Android release
 * and the device model. It writes Unknown wherever the package info cannot be read.
 */
package com.syralor.components.network.data

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

class AndroidUserAgentBuilder(private val applicationContext: Context) : UserAgentBuilder {

    override fun build(): String {
        val versionName = applicationContext.getVersionInfo()?.versionName ?: "Unknown"
        return "DriveAway/$versionName (Build ${applicationContext.getVersionCode()}) " +
            "Android/${Build.VERSION.RELEASE} (${Build.MODEL})"
    }

    private fun Context.getVersionCode(): String {
        val info = getVersionInfo() ?: return "Unknown"
        // longVersionCode exists from API 28; older releases fall back to the int versionCode.
        val versionCode = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            info.longVersionCode
        } else {
            info.versionCode.toLong()
        }
        return versionCode.toString()
    }

    /**
     * Returns null when the package manager does not know the package. build reads this info
     * twice, once for each version field.
     */
    private fun Context.getVersionInfo(): PackageInfo? {
        return try {
            packageManager.getPackageInfo(packageName, 0)
        } catch (_: PackageManager.NameNotFoundException) {
            null
        }
    }
}
