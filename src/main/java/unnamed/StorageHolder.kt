/*
 * Picks the storage class by OS level, using RangeUtils from Android P onward.
 */
package unnamed

import android.os.Build

class StorageHolder {
    val storage: Storage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        RangeUtils(0)
    } else {
        LegacyStorage(0)
    }
}
