/*
 * SdkVersion reads Build.VERSION.SDK_INT by reflection once, in its initializer. It leaves sdkInt
 * null when the class or field is missing, the value is not an Int, or it is not positive.
 */
package unnamed

class SdkCompat : CompatBase() {
    object SdkVersion {
        @JvmField
        val sdkInt: Int?

        init {
            var version: Int? = try {
                val versionFieldClass = Class.forName("android.os.Build\$VERSION")
                val sdkIntField = versionFieldClass.getField("SDK_INT")
                val value = sdkIntField[null]
                if (value is Int) value else null
            } catch (t: Throwable) {
                null
            }
            sdkInt = if (version != null && version > 0) version else null
        }
    }
}
