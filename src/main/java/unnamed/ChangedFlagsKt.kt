/*
 * Bundles unrelated helpers as static companion functions: status bar and drawable styling,
 * keyboard hiding, booking-session checks, device-language mapping, bounded system-property
 * parsing, index and range checks, byte/short array conversion, bit mixing, arithmetic on
 * polynomials over GF(2) packed into ints, and JSON objects built from driver data. Most helpers
 * are independent; they share only the mutable companion fields and INSTANCE. prepareBooking sets
 * isBookingProcess, so a later getBookingType call on the same session resolves to BOOKING.
 * multiplyGf relies on gcdPolynomial and bitLength. The instance side implements four interfaces:
 * its cache and lock methods do nothing, and its two navigation methods open HomeActivity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import com.adjust.sdk.Adjust
import com.adyen.threeds2.AuthenticationRequestParameters
import com.syralor.components.searchresultsurl.SearchResultsFlow
import com.syralor.handset.home.HomeActivity
import com.syralor.handset.location.LocationActivity
import com.syralor.handset.location.LocationPickerActivity
import com.syralor.handset.model.other.BookingSessionData
import com.syralor.handset.model.response.Booking
import com.syralor.handset.model.response.CoverPolicyType
import com.syralor.handset.model.response.Driver
import com.syralor.handset.model.response.Hello
import com.syralor.handset.model.response.Place
import com.syralor.handset.model.response.gson.CoverPolicy
import com.syralor.handset.model.response.gson.DriverInfo
import java.io.File
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.sqrt
import org.json.JSONException
import org.json.JSONObject

/**
 * Each instance answers cache lookups with null, drops writes and treats lock and unlock as
 * no-ops, so every caller always misses the cache. The two SearchResultsHandler methods differ
 * only in the int passed to HomeActivity.createFragmentIntent.
 */
class ChangedFlagsKt : CacheStore, Marker6, FlowCallbacks, SearchResultsHandler {

    companion object {
        @JvmField
        var sharedState: UserActionLogger? = null

        @JvmField
        var cache: StringHistory? = null

        /**
         * Shared instance, exposed to Java as a static field; the constructor is still public, so
         * other instances can exist.
         */
        @JvmField
        val INSTANCE = ChangedFlagsKt()

        /**
         * The drawable is mutated before tinting so the tint applies to this copy rather than to
         * state shared with other uses of the same resource. An unresolvable id ends in
         * IllegalStateException rather than a null return.
         */
        @JvmStatic
        fun getTintedDrawable(temContext: BaseCompatActivity, drawableId: Int, color: Int): Drawable {
            val drawable = ContextCompat.getDrawable(temContext, drawableId)
            val mutateDrawable = drawable?.mutate()
            if (mutateDrawable != null) {
                DrawableCompat.setTint(mutateDrawable, color)
            }
            if (mutateDrawable == null) {
                throw IllegalStateException("Unable to resolve drawable: $drawable")
            }
            return mutateDrawable
        }

        @JvmStatic
        fun mixBits(j: Long): Long {
            val s = (j and 0xffffL).toInt().toShort()
            val s2 = ((j ushr 16) and 0xffffL).toInt().toShort()
            val s3 = (s + s2).toShort()
            val s6 = (s2.toInt() xor s.toInt()).toShort()
            val rotated6 = ((s6.toInt() ushr 22) or (s6.toInt() shl 10)).toShort()
            val rotated3 = (((s3.toInt() ushr 23) or (s3.toInt() shl 9)).toShort() + s).toShort()
            val s4 = ((((s.toInt() shl 13) or (s.toInt() ushr 19)).toShort().toInt() xor s6.toInt()).toShort().toInt() xor (s6.toInt() shl 5)).toShort()
            return ((rotated6.toLong() or (rotated3.toLong() shl 16)) shl 16) or s4.toLong()
        }

        @JvmStatic
        fun bitLength(i: Int): Int {
            var i2 = i
            var i3 = -1
            while (i2 != 0) {
                i3++
                i2 = i2 ushr 1
            }
            return i3
        }

        @JvmStatic
        fun intArraysEqual(a1: IntArray, a2: IntArray): Boolean {
            if (a1.size != a2.size) return false
            var equal = true
            for (i in a1.size - 1 downTo 0) {
                equal = equal and (a1[i] == a2[i])
            }
            return equal
        }

        @JvmStatic
        fun shortArraysEqual(a1: ShortArray, a2: ShortArray): Boolean {
            if (a1.size != a2.size) return false
            var equal = true
            for (i in a1.size - 1 downTo 0) {
                equal = equal and (a1[i] == a2[i])
            }
            return equal
        }

        @JvmStatic
        fun shortMatricesEqual(a1: Array<ShortArray>, a2: Array<ShortArray>): Boolean {
            if (a1.size != a2.size) return false
            var equal = true
            for (i in a1.size - 1 downTo 0) {
                equal = equal and shortArraysEqual(a1[i], a2[i])
            }
            return equal
        }

        @JvmStatic
        fun isSameIntA(a: Int, b: Int) = a == b

        @JvmStatic
        fun isSameIntB(a: Int, b: Int) = a == b

        /**
         * Compares length characters of str1, starting at offset i, against the start of str2,
         * ignoring case. Both parameters are non-null Strings, so the call is handed to
         * String.regionMatches, which returns false for a negative offset or length or for too
         * short a region.
         */
        @JvmStatic
        fun regionMatchesIgnoreCase(i: Int, i2: Int, str1: String, str2: String): Boolean {
            var thisOffset = i
            var length = i2
            var otherOffset = 0
            if (str1 is String && str2 is String) {
                return str1.regionMatches(thisOffset, str2, 0, length, ignoreCase = true)
            }
            val remaining = str1.length - thisOffset
            val otherLength = str2.length
            if (thisOffset >= 0 && length >= 0 && remaining >= length && otherLength >= length) {
                while (true) {
                    val next = length - 1
                    if (length <= 0) {
                        return true
                    }
                    val charAt = str1[thisOffset]
                    thisOffset++
                    val charAt2 = str2[otherOffset]
                    otherOffset++
                    if (charAt != charAt2) {
                        val charAt3 = charAt.uppercaseChar()
                        val charAt4 = charAt2.uppercaseChar()
                        if (charAt3 != charAt4 && charAt3.lowercaseChar() != charAt4.lowercaseChar()) {
                            return false
                        }
                    }
                    length = next
                }
            }
            return false
        }

        @JvmStatic
        fun isSameIntC(a: Int, b: Int) = a == b

        @JvmStatic
        fun gcdPolynomial(g1: Int, g2: Int): Int {
            var u = g1
            if (g2 == 0) {
                System.err.println("Error: to be divided by 0")
                return 0
            }
            while (bitLength(u) >= bitLength(g2)) {
                u = u xor (g2 shl (bitLength(u) - bitLength(g2)))
            }
            return u
        }

        @JvmStatic
        fun setStatusBarStyle(activity: Activity, isLightText: Boolean, statusBarColor: Int) {
            val window = activity.window
            val decor = window.decorView
            val systemUiVisibility = decor.systemUiVisibility
            decor.systemUiVisibility = when {
                isLightText -> systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                else -> systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
            window.statusBarColor = statusBarColor
        }

        @JvmStatic
        fun getBookingType(bookingSessionData: BookingSessionData): BookingPath = when {
            bookingSessionData.isBookingProcess -> BookingPath.BOOKING
            bookingSessionData.isAmendBooking -> BookingPath.AMEND
            bookingSessionData.isTripDetails -> BookingPath.TRIP_DETAILS
            bookingSessionData.isSaveQuote -> BookingPath.SAVE_QUOTE
            else -> BookingPath.NON_DEFINED
        }

        @JvmStatic
        fun handleDeepLinkIntent(activity: BaseCompatActivity) {
            val intent = activity.intent
            val uri: Uri? = intent?.data
            notifyAdjustUrl(activity.applicationContext, uri)
        }

        @JvmStatic
        fun getLanguageCode(temContext: Context): String {
            var locale: Locale? = temContext.resources.configuration.locale
            var countryLang = "en"
            if (locale != null) {
                if (Arrays.asList(*AppUtils.supportedLanguages).contains(locale.language)) {
                    if (locale.country == "NO") {
                        locale = Locale("no")
                    } else if (locale.country == "PH") {
                        locale = Locale("ph")
                    } else if (locale.country == "CN") {
                        locale = Locale("zs")
                    } else if (locale.country == "TW") {
                        locale = Locale("zh")
                    } else if (locale.language == "pt-br") {
                        locale = Locale("br")
                    } else if (locale.language == "el") {
                        locale = Locale("gr")
                    } else if (locale.language == "sr") {
                        locale = Locale("rs")
                    }
                    countryLang = locale.language
                } else {
                    countryLang = (if (locale.country == "CN") {
                        Locale("zs")
                    } else if (locale.country == "TW") {
                        Locale("zh")
                    } else if (locale.language == "pt-br") {
                        Locale("br")
                    } else if (locale.language == "el") {
                        Locale("gr")
                    } else if (locale.language == "sr") {
                        Locale("rs")
                    } else {
                        Locale("en")
                    }).language
                }
            }
            return countryLang
        }

        /** Colours the activity's status bar; light asks for dark status bar icons. */
        @JvmStatic
        fun setStatusBarColor(activity: Activity, light: Boolean, color: Int) {
            activity.window.statusBarColor = color
            WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
        }

        @JvmStatic
        fun notifyAdjustUrl(context: Context?, uri: Uri?) {
            if (uri != null)
                Adjust.appWillOpenUrl(uri, context)
        }

        @JvmStatic
        fun getLongProperty(defaultValue: Long, min: Long, max: Long, name: String?): Long {
            var value = defaultValue
            val legacyValue = try {
                System.getProperty(name)
            } catch (e: SecurityException) {
                // Ignore
                null
            }
            if (legacyValue != null) {
                val parsed = legacyValue.toLongOrNull()
                    ?: throw IllegalStateException("System property '$name' has unrecognized value '$legacyValue'")
                value = parsed
                if (min > value || value > max) {
                    throw IllegalStateException("System property '$name' should be in range $min..$max, but is '$value'")
                }
            }
            return value
        }

        @JvmStatic
        fun getIntProperty(name: String, defaultValue: Int, min: Int = 1, max: Int = Int.MAX_VALUE): Int {
            val v = getLongProperty(defaultValue.toLong(), min.toLong(), max.toLong(), name)
            return v.toInt()
        }

        @JvmStatic
        fun toThreeDsParams(parameters: AuthenticationRequestParameters): FingerprintInputData {
            val s = parameters.deviceData
            val s2 = parameters.sdkTransactionID
            val s3 = parameters.sdkAppID
            val s4 = parameters.sdkReferenceNumber
            val s5 = parameters.sdkEphemeralPublicKey
            val s6 = parameters.messageVersion
            return FingerprintInputData(s, s2, s3, s4, s5, s6)
        }

        @JvmStatic
        fun spreadBits(x: Int): Int {
            val a = x and 0x12492492
            val b = x and 0x24924924
            return (x and 0xc9249249.toInt()) or ((b shr 1) or a) or ((a shl 1) and b)
        }

        @JvmStatic
        fun isFtsLanguageSupported(c: Context, hello: Hello?, isCallFromMapCard: Boolean): Boolean {
            return !isCallFromMapCard && hello != null && hello.getFtsLanguages() != null && hello.getFtsLanguages()
                .contains(c.resources.configuration.locale.language.uppercase(Locale.getDefault()))
        }

        @JvmStatic
        fun buildLocationIntent(
            c: Context,
            hello: Hello?,
            searchForNearBy: Boolean,
            isCallFromMapCard: Boolean,
            isClearButtonEnabled: Boolean,
            selectedPlace: Place?,
            requestCode: Int
        ): Intent {
            val isLanguageSupported = AppUtils.supportsLanguage(hello, c.resources.configuration.locale.language)
            val ftsLanguageSupported = isFtsLanguageSupported(c, hello, searchForNearBy)
            val intent: Intent
            if (isCallFromMapCard && isLanguageSupported) {
                intent = Intent(c, LocationActivity::class.java)
                intent.putExtra("extra.mode", requestCode)
                    .putExtra("extra.useNewFTS", ftsLanguageSupported)
                    .putExtra("extra.showNearby", isClearButtonEnabled)
            } else {
                val pickUpCountry: String?
                val pickUpCity: String?
                if (selectedPlace != null) {
                    pickUpCountry = selectedPlace.getmCountry()
                    // The city code is preferred and the city name is used only when the code is
                    // null. Without a selected place, both extras are sent as null.
                    pickUpCity = if (selectedPlace.getmCityCode() != null) selectedPlace.getmCityCode() else selectedPlace.getmCity()
                } else {
                    pickUpCountry = null
                    pickUpCity = null
                }
                intent = Intent(c, LocationPickerActivity::class.java)
                intent.putExtra("REQUEST_CODE", requestCode)
                    .putExtra("PICK_UP_COUNTRY", pickUpCountry)
                    .putExtra("PICK_UP_CITY", pickUpCity)
            }
            return intent
        }

        @JvmStatic
        fun parseHoursToMillis(hours: String?): Long {
            var ms: Long = 0
            if (!StringUtils.isEmpty(hours)) {
                try {
                    ms = (java.lang.Double.parseDouble(hours) * 3.6E6).toLong()
                } catch (e: NumberFormatException) {
                }
            }

            return ms
        }

        @JvmStatic
        fun buildJsonPath(length: Int, types: IntArray, fields: Array<String?>, indices: IntArray): String {
            val path = StringBuilder("\$")
            for (i in 0 until length) {
                val type = types[i]
                if (type == 1 || type == 2) {
                    path.append('[')
                    path.append(indices[i])
                    path.append(']')
                } else if (type == 3 || type == 4 || type == 5) {
                    path.append('.')
                    val field = fields[i]
                    if (field != null) {
                        path.append(field)
                    }
                }
            }
            return path.toString()
        }

        @JvmStatic
        fun getStatusBarHeight(c: Context): Int {
            val resourceId = c.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                c.resources.getDimensionPixelSize(resourceId)
            } else 0
        }

        @JvmStatic
        fun packFloats(val1: Float, val2: Float): Long {
            val v1 = java.lang.Float.floatToRawIntBits(val1).toLong()
            val v2 = java.lang.Float.floatToRawIntBits(val2).toLong()
            return (v2 and 0xffffffffL) or (v1 shl 32)
        }

        @JvmStatic
        fun hideKeyboard(activity: androidx.fragment.app.FragmentActivity) {
            try {
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val view: View? = activity.currentFocus
                if (view != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            } catch (e: Exception) {
                e.toString()
            }
        }

        @JvmStatic
        fun ifBothNotNull(first: Any?, second: Any?, argsNotNull: Function2<Any, Any, Unit>) {
            if (first != null && second != null) {
                argsNotNull.invoke(first, second)
            }
        }

        @JvmStatic
        fun extractBits(x: Int, bits: Int): Int {
            return (x shr bits) and 0x1f
        }

        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun isValidEmail(target: String?): Boolean {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }

        @JvmStatic
        fun checkNotNullProvides(value: Any?) {
            if (value == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic
        fun isFutureDate(date: Date?): Boolean {
            return date != null && Date().before(date)
        }

        /** The time of day in the device's format (12- or 24-hour). */
        @JvmStatic
        fun formatTime(context: android.content.Context, date: org.joda.time.DateTime): String =
            android.text.format.DateFormat.getTimeFormat(context).format(date.toDate())

        @JvmStatic
        fun checkIndexInclusive(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun isDestinationCover(coverPoliciesItem: CoverPolicy?): Boolean {
            return coverPoliciesItem != null && (coverPoliciesItem.type == CoverPolicyType.DESTINATION_USA || coverPoliciesItem.type == CoverPolicyType.EXTRA_COVER)
        }

        @JvmStatic
        fun checkRange(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        fun isFullProtection(coverPoliciesItem: CoverPolicy?): Boolean {
            return coverPoliciesItem != null && coverPoliciesItem.type == CoverPolicyType.FULL_PROTECTION
        }

        @JvmStatic
        fun isPastDate(date: Date?): Boolean {
            return date != null && Date().after(date)
        }

        @JvmStatic
        fun isLightColor(color: Int): Boolean {
            return sqrt(
                Color.red(color) * Color.red(color) * 0.241 +
                        Color.green(color) * Color.green(color) * 0.691 +
                        Color.blue(color) * Color.blue(color) * 0.068
            ) > 130.0
        }

        @JvmStatic
        fun toByteArray(`in`: ShortArray): ByteArray {
            val out = ByteArray(`in`.size)

            for (i in `in`.indices) {
                out[i] = `in`[i].toByte()
            }

            return out
        }

        @JvmStatic
        fun isNonBlank(value: String?): Boolean {
            // Rejects null, empty and whitespace-only strings; "   " gives false, while " a "
            // gives true.
            return StringUtils.isNotEmpty(value) && !Pattern.matches("^\\s*\$", value)
        }

        @JvmStatic
        fun toShortArray(`in`: ByteArray): ShortArray {
            val out = ShortArray(`in`.size)

            for (i in `in`.indices) {
                out[i] = (`in`[i].toInt() and 0xff).toShort()
            }

            return out
        }

        /**
         * A place with no name counts as empty, as does a missing one.
         */
        @JvmStatic
        fun isEmptyPlace(place: Place?): Boolean {
            return place == null || StringUtils.isEmpty(place.getmName())
        }

        @JvmStatic
        fun isNativePlace(place: Place?): Boolean {
            // Only a place type of "N", in either case, counts.
            return place != null && "N".equals(place.getmType(), ignoreCase = true)
        }

        @JvmStatic
        fun toByteMatrix(`in`: Array<ShortArray>): Array<ByteArray> {
            val columns = `in`[0].size
            val out = Array(`in`.size) { ByteArray(columns) }

            for (i in `in`.indices) {
                for (j in 0 until `in`[0].size) {
                    out[i][j] = `in`[i][j].toByte()
                }
            }

            return out
        }

        @JvmStatic
        fun isDetached(fragment: Fragment): Boolean {
            return !fragment.isAdded
        }

        @JvmStatic
        fun toShortMatrix(`in`: Array<ByteArray>): Array<ShortArray> {
            val columns = `in`[0].size
            val out = Array(`in`.size) { ShortArray(columns) }

            for (i in `in`.indices) {
                for (j in 0 until `in`[0].size) {
                    out[i][j] = (`in`[i][j].toInt() and 0xff).toShort()
                }
            }

            return out
        }

        @JvmStatic
        fun toByteCube(`in`: Array<Array<ShortArray>>): Array<Array<ByteArray>> {
            val rows = `in`[0].size
            val columns = `in`[0][0].size
            val out = Array(`in`.size) { Array(rows) { ByteArray(columns) } }

            for (i in `in`.indices) {
                for (j in 0 until `in`[0].size) {
                    for (k in 0 until `in`[0][0].size) {
                        out[i][j][k] = `in`[i][j][k].toByte()
                    }
                }
            }

            return out
        }

        @JvmStatic
        fun toShortCube(`in`: Array<Array<ByteArray>>): Array<Array<ShortArray>> {
            val rows = `in`[0].size
            val columns = `in`[0][0].size
            val out = Array(`in`.size) { Array(rows) { ShortArray(columns) } }

            for (i in `in`.indices) {
                for (j in 0 until `in`[0].size) {
                    for (k in 0 until `in`[0][0].size) {
                        out[i][j][k] = (`in`[i][j][k].toInt() and 0xff).toShort()
                    }
                }
            }

            return out
        }

        @JvmStatic
        fun hasCoverPolicy(data: BookingSessionData): Boolean {
            if (data.isRentalCover) {
                val booking = data.booking
                if (booking != null && booking.getCoverPolicy() != null) {
                    val coverPoliciesItem = data.booking.getCoverPolicy()
                    if (isFullProtection(coverPoliciesItem) || isDestinationCover(coverPoliciesItem)) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun prepareBooking(bookingSessionData: BookingSessionData) {
            bookingSessionData.isBookingProcess = true
            val booking = Booking()
            booking.setmPickupPlace(bookingSessionData.search.getPickUpPlace())
            booking.setmDropoffPlace(bookingSessionData.search.getDropOffPlace())
            DateTimeToCalendarMapper()
            booking.setmPickupDateTime(DateTimeToCalendarMapper.toCalendar(bookingSessionData.search.getPickUpAt()))
            DateTimeToCalendarMapper()
            booking.setmDropoffDateTime(DateTimeToCalendarMapper.toCalendar(bookingSessionData.search.getDropOffAt()))
            val driver = Driver()
            driver.setmAge(bookingSessionData.search.getDriverAge())
            booking.setmDriver(driver)
            bookingSessionData.booking = booking
        }

        @JvmStatic
        fun isTransportPlace(place: Place?, isAirportOrTrain: Boolean) =
            place != null &&
                    StringUtils.isNotEmpty(place.getId(isAirportOrTrain)) &&
                    place.getId(isAirportOrTrain).length > 2 &&
                    !"G".equals(place.getSearchType(), ignoreCase = true) &&
                    (place.isAirport || place.isDownTown || place.isTrainStation || place.getmType().equals("LL", ignoreCase = true))

        @JvmStatic
        fun buildAddressJson(driver: Driver): JSONObject {
            val jsonAddress = JSONObject()
            try {
                jsonAddress.put("country", driver.getmCountry())
                jsonAddress.put("street", driver.getmAddress())
                jsonAddress.put("city", driver.getmCity())
                jsonAddress.put("postcode", driver.getmPostCode())
            } catch (e: JSONException) {
                Logger3.log("JSON Exception at WatchdogRQ createAddressObject toString $e")
            }

            return jsonAddress
        }

        /**
         * Allows one or more letters, digits, spaces, commas, periods, apostrophes and hyphens in
         * any script. "O'Brien-Smith" passes, but "Ann_2" fails on the underscore.
         */
        @JvmStatic
        fun isValidName(name: String?) = StringUtils.isNotEmpty(name) && Pattern.matches("^[\\p{L}\\p{N} ,.'-]+\$", name)

        @JvmStatic
        fun buildDriverNameJson(driver: Driver): JSONObject {
            val jsonDriverName = JSONObject()
            try {
                jsonDriverName.put("title", driver.getmTitle())
                jsonDriverName.put("firstname", driver.getmFirstName())
                jsonDriverName.put("lastname", driver.getmLastName())
            } catch (e: JSONException) {
                Logger3.log("JSON Exception at WatchdogRQ createDriverNameObject toString $e")
            }

            return jsonDriverName
        }

        @JvmStatic
        fun buildDriverInfoJson(driverInfo: DriverInfo): JSONObject {
            val jsonDriverName = JSONObject()
            try {
                jsonDriverName.put("title", driverInfo.getDriverName().getTitle())
                jsonDriverName.put("firstname", driverInfo.getDriverName().getFirstName())
                jsonDriverName.put("lastname", driverInfo.getDriverName().getLastName())
            } catch (e: JSONException) {
                Logger3.log("JSON Exception at WatchdogRQ createDriverNameObject toString $e")
            }

            return jsonDriverName
        }

        @JvmStatic
        fun multiplyGf(a: Int, b: Int, irreducingPolynomial: Int): Int {
            var a = gcdPolynomial(a, irreducingPolynomial)
            var b = gcdPolynomial(b, irreducingPolynomial)
            var r = 0
            if (b != 0) {
                val w = 1 shl bitLength(irreducingPolynomial)
                while (a != 0) {
                    // is uneven
                    if ((a and 1).toByte().toInt() == 1) {
                        r = r xor b
                    }
                    a = a ushr 1
                    b = b shl 1
                    if (b >= w) {
                        b = b xor irreducingPolynomial
                    }
                }
            }
            return r
        }
    }

    /**
     * Always misses: no key maps to a file.
     */
    override fun getCacheFile(key: CacheKey): File? = null

    /**
     * Writes are dropped without invoking the writer.
     */
    override fun writeCache(key: CacheKey, writer: CacheWriter) {}

    override fun lock() {
    }

    override fun unlock() {
    }

    override fun openHome(host: SearchResultsFlow) {
        // Same as openDashboard except for the int 10 passed to HomeActivity.createFragmentIntent.
        host.startActivity(HomeActivity.createFragmentIntent(host, 10, true))
    }

    override fun openDashboard(host: SearchResultsFlow) {
        // Passes 0 where openHome passes 10; both start a new activity from the host.
        host.startActivity(HomeActivity.createFragmentIntent(host, 0, true))
    }
}
