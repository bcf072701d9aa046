package unnamed

import android.os.Parcel

/** Enums in parcels: the ordinal, or -1 for none. */
object EnumParcelUtils {
    @JvmStatic
    fun writeEnum(parcel: Parcel, value: Enum<*>?) {
        parcel.writeInt(value?.ordinal ?: -1)
    }
}
