/*
 * Three nullable process-wide references. Each stays null until assigned, so every reader must
 * handle null.
 */
package unnamed

import android.content.SharedPreferences
import com.syralor.handset.utils.SecureSPManager

/**
 * Process-wide instances set in SyraLorApp.onCreate.
 */
object AppGlobals {
    var protection: ProtectionClient? = null
    var preferences: SharedPreferences? = null
    var secureSPManager: SecureSPManager? = null
}
