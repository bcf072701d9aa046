package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusTargetNode
import androidx.fragment.app.Fragment
import com.adjust.sdk.Adjust
import com.adyen.threeds2.AuthenticationRequestParameters
import com.braintreepayments.api.models.GooglePaymentCardNonce
import com.braintreepayments.api.models.PayPalAccountNonce
import com.braintreepayments.api.models.PaymentMethodNonce
import com.syralor.components.entities.config.domain.Config
import com.syralor.components.searchresultsurl.SearchResultsFlow
import com.syralor.datepickernew.R
import com.syralor.handset.home.HomeActivity
import com.syralor.handset.location.LocationActivity
import com.syralor.handset.location.LocationPickerActivity
import com.syralor.handset.model.other.BookingSessionData
import com.syralor.handset.model.other.Search
import com.syralor.handset.model.response.Booking
import com.syralor.handset.model.response.CoverPolicyType
import com.syralor.handset.model.response.Driver
import com.syralor.handset.model.response.Hello
import com.syralor.handset.model.response.Place
import com.syralor.handset.model.response.gson.CoverPolicy
import com.syralor.handset.model.response.gson.DriverInfo
import com.syralor.handset.utils.R.drawable
import java.io.File
import java.lang.reflect.Field
import java.net.IDN
import java.net.InetAddress
import java.security.AccessController
import java.text.DecimalFormat
import java.text.ParsePosition
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.sqrt
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.serialization.SerializationException
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONException
import org.json.JSONObject

class ChangedFlagsKt : SearchResultsHandler, CacheStore, Marker6, FlowCallbacks {

    companion object {
        @JvmField
        var onUndelivered: ElementHandler? = null

        @JvmField
        var sharedState: UserActionLogger? = null

        @JvmField
        var cache: StringHistory? = null

        @JvmField
        val unitScale = ScaleDensity(1.0f, 1.0f)

        @JvmField
        val disabledFlag = FlagHolder(false)

        @JvmField
        val INSTANCE = ChangedFlagsKt()

        @JvmField
        val EMPTY_ARRAY = arrayOfNulls<ElementEntry>(0)

        @JvmField
        val emptyBuffer = PackedStore(0, LongArray(0), emptyArray())

        /**
         * Parses s from index i (inclusive) to i2 (exclusive) as an IPv6 literal into 16 bytes, or
         * returns null on any syntax error. b counts bytes written so far. compressionStart is the
         * byte index just after the single allowed "::". groupOffset is where the current hex
         * group starts.
         */
        @JvmStatic
        fun parseIpv6Address(i: Int, i2: Int, s: String): InetAddress? {
            val bArr = ByteArray(16)
            var pos = i
            var b = 0
            var compressionStart = -1
            var groupOffset = -1
            while (pos < i2) {
                // A 17th byte cannot fit, so input with too many groups is rejected before it
                // writes past the array.
                if (b == 16) {
                    return null
                }
                val afterColons = pos + 2
                if (afterColons <= i2 && s.startsWith("::", pos, false)) {
                    // A second "::" would make the zero fill ambiguous, so it is rejected.
                    if (compressionStart != -1) {
                        return null
                    }
                    // The "::" reserves one zero group at once. Seven explicit groups plus "::"
                    // therefore reach exactly 16 bytes.
                    b += 2
                    compressionStart = b
                    // A trailing "::" ends the input. The zero fill after the loop then moves
                    // nothing.
                    if (afterColons == i2) {
                        break
                    }
                    groupOffset = afterColons
                } else {
                    // Every group after the first must follow a ':' (already consumed by "::" in
                    // the other branch). A '.' here means the group just read was really the first
                    // IPv4 octet.
                    if (b != 0) {
                        if (!s.startsWith(":", pos, false)) {
                            if (s.startsWith(".", pos, false)) {
                                // dotted IPv4 suffix overwrites the last group
                                val start = b - 2
                                // Starts two bytes back so the first octet overwrites the hex
                                // group parsed from the same digits. Four octets then fill bytes
                                // b-2 up to b+1.
                                var index = start
                                var p = groupOffset
                                while (p < i2) {
                                    if (index == 16) {
                                        return null
                                    }
                                    if (index != start) {
                                        if (s[p] != '.') {
                                            return null
                                        }
                                        p++
                                    }
                                    var value = 0
                                    var q = p
                                    while (q < i2) {
                                        val charAt = s[q]
                                        if (charAt < '0' || charAt > '9') {
                                            break
                                        }
                                        // A leading zero followed by more digits (such as "01") is
                                        // rejected. A lone "0" passes.
                                        if (value == 0 && p != q) {
                                            return null
                                        }
                                        value = value * 10 + charAt.code - 48
                                        if (value > 255) {
                                            return null
                                        }
                                        q++
                                    }
                                    if (q - p == 0) {
                                        return null
                                    }
                                    bArr[index] = value.toByte()
                                    index++
                                    p = q
                                }
                                // Exactly four octets end at b+2. Three or five octets fall
                                // through to the null return.
                                if (index == b + 2) {
                                    b += 2
                                    break
                                }
                            }
                            return null
                        }
                        pos++
                    }
                    groupOffset = pos
                }
                pos = groupOffset
                var value = 0
                while (pos < i2) {
                    val digit = HexDigits.parseHexDigit(s[pos])
                    if (digit == -1) {
                        break
                    }
                    value = (value shl 4) + digit
                    pos++
                }
                val groupLength = pos - groupOffset
                // A hex group must have 1 to 4 digits. "12345" or an empty group between single
                // colons gives null.
                if (groupLength == 0 || groupLength > 4) {
                    return null
                }
                bArr[b] = ((value ushr 8) and 0xff).toByte()
                bArr[b + 1] = (value and 0xff).toByte()
                b += 2
            }
            // Fewer than 16 bytes is only valid with "::". The bytes written after it are moved to
            // the end and the gap is zeroed. For "1::2" this gives b=6 and compressionStart=4, so
            // bytes 4..5 move to 14..15 and bytes 4..13 become zero.
            if (b != 16) {
                if (compressionStart == -1) {
                    return null
                }
                val moved = b - compressionStart
                System.arraycopy(bArr, compressionStart, bArr, 16 - moved, moved)
                Arrays.fill(bArr, compressionStart, 16 - b + compressionStart, 0.toByte())
            }
            // For an IPv4-mapped input, InetAddress.getByAddress returns a 4-byte Inet4Address.
            // normalizeHost handles that case separately.
            return InetAddress.getByAddress(bArr)
        }

        /**
         * Only the low 32 bits of j are read, as two 16-bit halves. Every intermediate value is
         * cut back to 16 bits by toShort.
         */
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

        /**
         * Colours from index 0, so boldPartLength must not exceed the string length. Zero or
         * negative lengths add no span.
         */
        @JvmStatic
        fun setColorSpan(string: SpannableString, temContext: Context, boldPartLength: Int, color: Int) {
            if (boldPartLength > 0) {
                string.setSpan(
                    ForegroundColorSpan(ResourceCompat.getColor(temContext, color)),
                    0,
                    boldPartLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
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
            // The map-card path needs a supported language. Every other caller gets the location
            // picker seeded with the selected place.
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
                    // The city code is preferred, with the city name used when it is null.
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

        /**
         * Returns the index of the highest set bit, one less than the number of significant bits.
         * 1 gives 0, 0b1011 gives 3, 0 gives -1, and any negative value gives 31 because ushr
         * shifts in zeros.
         */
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

        /**
         * Follows the active-child chain downward. A child yielding None is treated as no result,
         * and the node's exit properties are read instead.
         */
        @JvmStatic
        fun getFocusChildState(node: FocusTargetNode, searchDirection: Int): CustomFocusResult {
            var result = CustomFocusResult.None
            when (node.z1().ordinal) {
                0, 3 -> {
                }
                1 -> {
                    val focusedChild = FocusChildren.findActiveChild(node)
                        ?: throw IllegalArgumentException("ActiveParent with no focused child")
                    var found: CustomFocusResult? = getFocusChildState(focusedChild, searchDirection)
                    if (found == result) {
                        found = null
                    }
                    if (found == null) {
                        // The flag guards against re-entry if reading exit properties triggers
                        // another focus search. The finally block clears it even when the read
                        // throws.
                        if (!node.n) {
                            node.n = true
                            try {
                                // exit properties are read while the flag is set
                                node.y1().k
                            } finally {
                                node.n = false
                            }
                        }
                    } else {
                        result = found
                    }
                }
                2 -> result = CustomFocusResult.Cancelled
                else -> throw NoWhenBranchMatchedException()
            }
            return result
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
        fun clearFocusNodeFlag(node: FocusTargetNode) {
            // Same re-entry guard as in getFocusChildState, but for enter properties and flag o.
            if (!node.o) {
                node.o = true
                try {
                    // enter properties are read while the flag is set
                    node.y1().j
                } finally {
                    node.o = false
                }
            }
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

        /**
         * Walks down the focused chain (ordinal 1) or up to the nearest focus-target ancestor
         * (ordinal 3) and reports the first non-None result. Returns None when nothing stops the
         * search.
         */
        @JvmStatic
        fun computeFocusStateRecursive(node: FocusTargetNode, searchDirection: Int): CustomFocusResult {
            var result = CustomFocusResult.None
            when (node.z1().ordinal) {
                0, 2 -> {
                }
                1 -> {
                    val focusedChild = FocusChildren.findActiveChild(node)
                        ?: throw IllegalArgumentException("ActiveParent with no focused child")
                    return getFocusChildState(focusedChild, searchDirection)
                }
                3 -> {
                    val head = node.a_4
                    if (!head.m) {
                        throw IllegalStateException("visitAncestors called on an unattached node")
                    }
                    var ancestor: Modifier.c? = head.e
                    var layoutNode: androidx.compose.ui.node.e? = DelegatableNodes.layoutNodeOf(node)
                    var activeParent: FocusTargetNode? = null
                    search@ while (layoutNode != null) {
                        if ((layoutNode.V.e.d and 0x400) != 0) {
                            while (ancestor != null) {
                                if ((ancestor.c_3 and 0x400) != 0) {
                                    var candidate: Modifier.c? = ancestor
                                    var pending: NodeVector<Modifier.c>? = null
                                    while (candidate != null) {
                                        if (candidate is FocusTargetNode) {
                                            activeParent = candidate
                                            break@search
                                        }
                                        if ((candidate.c_3 and 0x400) != 0 && candidate is ModifierDelegator) {
                                            var delegate: Modifier.c? = candidate.firstDelegate
                                            var count = 0
                                            while (delegate != null) {
                                                if ((delegate.c_3 and 0x400) != 0) {
                                                    count++
                                                    if (count == 1) {
                                                        candidate = delegate
                                                    } else {
                                                        if (pending == null) {
                                                            pending = NodeVector(arrayOfNulls<Modifier.c>(16))
                                                        }
                                                        if (candidate != null) {
                                                            pending.add(candidate)
                                                            candidate = null
                                                        }
                                                        pending.add(delegate)
                                                    }
                                                }
                                                delegate = delegate.f
                                            }
                                            if (count == 1) {
                                                continue
                                            }
                                        }
                                        candidate = DelegatableNodes.pop(pending)
                                    }
                                }
                                ancestor = ancestor.e
                            }
                        }
                        layoutNode = layoutNode.x()
                        ancestor = layoutNode?.V?.d
                    }
                    // A node with no focus-target ancestor has nothing above it that could cancel
                    // or redirect.
                    if (activeParent == null) {
                        return result
                    }
                    when (activeParent.z1().ordinal) {
                        0 -> clearFocusNodeFlag(activeParent)
                        1 -> result = computeFocusStateRecursive(activeParent, searchDirection)
                        2 -> result = CustomFocusResult.Cancelled
                        // When the ancestor yields None, its enter properties are read instead.
                        3 -> {
                            val foundState = computeFocusStateRecursive(activeParent, searchDirection)
                            if (foundState != result) {
                                result = foundState
                            } else {
                                clearFocusNodeFlag(activeParent)
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
            return result
        }

        /**
         * Rows are compared with shortArraysEqual, so rows of different lengths make the matrices
         * unequal without throwing.
         */
        @JvmStatic
        fun shortMatricesEqual(a1: Array<ShortArray>, a2: Array<ShortArray>): Boolean {
            if (a1.size != a2.size) return false
            var equal = true
            for (i in a1.size - 1 downTo 0) {
                equal = equal and shortArraysEqual(a1[i], a2[i])
            }
            return equal
        }

        /**
         * Requests focus for node. On success it refreshes focus events for node at the end, and
         * also for the ancestor whose state changed.
         */
        @JvmStatic
        fun requestFocusNode(node: FocusTargetNode): Boolean {
            var success = true
            when (node.z1().ordinal) {
                0, 2 -> {
                }
                1 -> {
                    val focusedChild = FocusChildren.findActiveChild(node)
                    // With no active child there is nothing to clear, so the request proceeds.
                    val focusCleared = if (focusedChild != null) clearFocus(focusedChild, false, true) else true
                    if (focusCleared) {
                        dispatchFocusChange(node)
                    } else {
                        success = false
                    }
                }
                3 -> {
                    val head = node.a_4
                    if (!head.m) {
                        throw IllegalStateException("visitAncestors called on an unattached node")
                    }
                    var ancestor: Modifier.c? = head.e
                    var layoutNode: androidx.compose.ui.node.e? = DelegatableNodes.layoutNodeOf(node)
                    var activeParent: FocusTargetNode? = null
                    search@ while (layoutNode != null) {
                        if ((layoutNode.V.e.d and 0x400) != 0) {
                            while (ancestor != null) {
                                if ((ancestor.c_3 and 0x400) != 0) {
                                    var candidate: Modifier.c? = ancestor
                                    var pending: NodeVector<Modifier.c>? = null
                                    while (candidate != null) {
                                        if (candidate is FocusTargetNode) {
                                            activeParent = candidate
                                            break@search
                                        }
                                        if ((candidate.c_3 and 0x400) != 0 && candidate is ModifierDelegator) {
                                            var delegate: Modifier.c? = candidate.firstDelegate
                                            var count = 0
                                            while (delegate != null) {
                                                if ((delegate.c_3 and 0x400) != 0) {
                                                    count++
                                                    if (count == 1) {
                                                        candidate = delegate
                                                    } else {
                                                        if (pending == null) {
                                                            pending = NodeVector(arrayOfNulls<Modifier.c>(16))
                                                        }
                                                        if (candidate != null) {
                                                            pending.add(candidate)
                                                            candidate = null
                                                        }
                                                        pending.add(delegate)
                                                    }
                                                }
                                                delegate = delegate.f
                                            }
                                            if (count == 1) {
                                                continue
                                            }
                                        }
                                        candidate = DelegatableNodes.pop(pending)
                                    }
                                }
                                ancestor = ancestor.e
                            }
                        }
                        layoutNode = layoutNode.x()
                        ancestor = layoutNode?.V?.d
                    }
                    if (activeParent != null) {
                        val previousState = activeParent.z1()
                        success = requestFocusOnNode(activeParent, node)
                        if (success && previousState != activeParent.z1()) {
                            FocusEvents.refresh(activeParent)
                        }
                    } else {
                        // A node with no focus-target ancestor takes focus from the owner. The
                        // request fails if the owner refuses.
                        val owner = node.h?.i?.i ?: throw IllegalStateException("Owner not initialized.")
                        if (owner.requestFocus()) {
                            dispatchFocusChange(node)
                        } else {
                            success = false
                        }
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }

            if (success) {
                FocusEvents.refresh(node)
            }
            return success
        }

        @JvmStatic
        fun isSameIntA(a: Int, b: Int) = a == b

        /**
         * Movement since the previous event. When exclude is false, a consumed change reports
         * zero.
         */
        @JvmStatic
        fun getCenterOffset(selectableInfo: PointerChange, exclude: Boolean): Long {
            val offset = Offsets.subtract(selectableInfo.position, selectableInfo.previousPosition)
            return if (!exclude && selectableInfo.isConsumed()) Offsets.ZERO else offset
        }

        @JvmStatic
        fun isSameIntB(a: Int, b: Int) = a == b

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

        /**
         * Reduces g1 modulo g2, treating both ints as polynomials over GF(2). XOR acts as
         * subtraction. For example 0b100 mod 0b11 gives 0b10 and then 0b1, so the result is 1. A
         * zero divisor prints an error and returns 0.
         */
        @JvmStatic
        fun gcdPolynomial(g1: Int, g2: Int): Int {
            var u = g1
            if (g2 == 0) {
                System.err.println("Error: to be divided by 0")
                return 0
            }
            // bitLength(0) is -1, so the loop stops once u reaches 0.
            while (bitLength(u) >= bitLength(g2)) {
                u = u xor (g2 shl (bitLength(u) - bitLength(g2)))
            }
            return u
        }

        @JvmStatic
        fun findPolymorphicDeserializer(polymorphicSerializer: PolymorphicBase, c: SerialDecoder, str: String?): DeserializerStrategy {
            return c.serializersModule().polymorphicDeserializer(str, polymorphicSerializer.baseClass())
                ?: throwSerializationException(str, polymorphicSerializer.baseClass())
        }

        /**
         * Runs one focus request inside the owner's transaction. Any ongoing transaction is
         * cancelled first, and the finally block commits even when a branch returns early.
         */
        @JvmStatic
        fun isFocusRequestSucceeded(node: FocusTargetNode): Boolean {
            val transaction = DelegatableNodes.ownerOf(node).getFocusOwner().e()
            var success: Boolean
            try {
                if (transaction.ongoing) {
                    FocusTransaction.cancelOngoing(transaction)
                }
                success = true
                transaction.ongoing = true
                // Ordinal 0 of the computed result performs the request, 1 and 3 refuse, and 2
                // returns true without requesting focus.
                when (computeFocusStateRecursive(node, 7).ordinal) {
                    0 -> success = requestFocusNode(node)
                    1, 3 -> success = false
                    2 -> return success
                    else -> throw NoWhenBranchMatchedException()
                }
            } finally {
                FocusTransaction.commit(transaction)
            }
            return success
        }

        /**
         * When simpleName() gives null, the class reference's toString is used in the error
         * message.
         */
        @JvmStatic
        fun findPolymorphicSerializer(baseSerializer: PolymorphicBase, c: SerialEncoder, jsonValue: Any): SerializerStrategy {
            val fa = c.serializersModule().polymorphicSerializer(baseSerializer.baseClass(), jsonValue)
            if (fa == null) {
                val valueClass = ClassRefs.factory.classRefOf(jsonValue.javaClass)
                val baseClass = baseSerializer.baseClass()
                val serialName = valueClass.simpleName()
                throwSerializationException(serialName ?: valueClass.toString(), baseClass)
            }
            return fa
        }

        /**
         * Moves focus to grantFocusTo, whose nearest focus-target ancestor must be caller, or it
         * throws. Returns false when focus cannot be taken.
         */
        @JvmStatic
        fun requestFocusOnNode(caller: FocusTargetNode, grantFocusTo: FocusTargetNode): Boolean {
            val head = grantFocusTo.a_4
            if (!head.m) {
                throw IllegalStateException("visitAncestors called on an unattached node")
            }
            var ancestor: Modifier.c? = head.e
            var layoutNode: androidx.compose.ui.node.e? = DelegatableNodes.layoutNodeOf(grantFocusTo)
            var receiverParent: FocusTargetNode? = null
            // Walks up from grantFocusTo: first the remaining modifier nodes of its layout node,
            // then each parent layout node. Nodes and layout nodes without kind bit 0x400 are
            // skipped without looking inside. A delegating node with exactly one matching delegate
            // continues with that delegate directly; with more than one, they go on the pending
            // stack.
            search@ while (layoutNode != null) {
                if ((layoutNode.V.e.d and 0x400) != 0) {
                    while (ancestor != null) {
                        if ((ancestor.c_3 and 0x400) != 0) {
                            var candidate: Modifier.c? = ancestor
                            var pending: NodeVector<Modifier.c>? = null
                            while (candidate != null) {
                                if (candidate is FocusTargetNode) {
                                    receiverParent = candidate
                                    break@search
                                }
                                if ((candidate.c_3 and 0x400) != 0 && candidate is ModifierDelegator) {
                                    var delegate: Modifier.c? = candidate.firstDelegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.c_3 and 0x400) != 0) {
                                            count++
                                            if (count == 1) {
                                                candidate = delegate
                                            } else {
                                                if (pending == null) {
                                                    pending = NodeVector(arrayOfNulls<Modifier.c>(16))
                                                }
                                                if (candidate != null) {
                                                    pending.add(candidate)
                                                    candidate = null
                                                }
                                                pending.add(delegate)
                                            }
                                        }
                                        delegate = delegate.f
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                candidate = DelegatableNodes.pop(pending)
                            }
                        }
                        ancestor = ancestor.e
                    }
                }
                layoutNode = layoutNode.x()
                ancestor = layoutNode?.V?.d
            }

            if (receiverParent != caller) {
                throw IllegalStateException("Non child node cannot request focus.")
            }

            val activeParentState = FocusStateType.ActiveParent
            when (caller.z1().ordinal) {
                0 -> {
                    dispatchFocusChange(grantFocusTo)
                    caller.C1(activeParentState)
                    return true
                }
                1 -> {
                    if (FocusChildren.findActiveChild(caller) == null) {
                        throw IllegalArgumentException("ActiveParent with no focused child")
                    }
                    val focusedChild = FocusChildren.findActiveChild(caller)
                    if (focusedChild != null && !clearFocus(focusedChild, false, true)) {
                        return false
                    }
                    dispatchFocusChange(grantFocusTo)
                    return true
                }
                2 -> return false
                // Caller must first gain focus itself. It recurses up to its own nearest
                // focus-target ancestor, or asks the owner when there is none.
                3 -> {
                    val callerHead = caller.a_4
                    if (!callerHead.m) {
                        throw IllegalStateException("visitAncestors called on an unattached node")
                    }
                    var callerAncestor: Modifier.c? = callerHead.e
                    var callerLayoutNode: androidx.compose.ui.node.e? = DelegatableNodes.layoutNodeOf(caller)
                    var activeParent: FocusTargetNode? = null
                    search@ while (callerLayoutNode != null) {
                        if ((callerLayoutNode.V.e.d and 0x400) != 0) {
                            while (callerAncestor != null) {
                                if ((callerAncestor.c_3 and 0x400) != 0) {
                                    var candidate: Modifier.c? = callerAncestor
                                    var pending: NodeVector<Modifier.c>? = null
                                    while (candidate != null) {
                                        if (candidate is FocusTargetNode) {
                                            activeParent = candidate
                                            break@search
                                        }
                                        if ((candidate.c_3 and 0x400) != 0 && candidate is ModifierDelegator) {
                                            var delegate: Modifier.c? = candidate.firstDelegate
                                            var count = 0
                                            while (delegate != null) {
                                                if ((delegate.c_3 and 0x400) != 0) {
                                                    count++
                                                    if (count == 1) {
                                                        candidate = delegate
                                                    } else {
                                                        if (pending == null) {
                                                            pending = NodeVector(arrayOfNulls<Modifier.c>(16))
                                                        }
                                                        if (candidate != null) {
                                                            pending.add(candidate)
                                                            candidate = null
                                                        }
                                                        pending.add(delegate)
                                                    }
                                                }
                                                delegate = delegate.f
                                            }
                                            if (count == 1) {
                                                continue
                                            }
                                        }
                                        candidate = DelegatableNodes.pop(pending)
                                    }
                                }
                                callerAncestor = callerAncestor.e
                            }
                        }
                        callerLayoutNode = callerLayoutNode.x()
                        callerAncestor = callerLayoutNode?.V?.d
                    }

                    // With no ancestor, caller is marked Active after the owner grants focus, then
                    // the request is retried. If the owner refuses, control falls through to the
                    // false return.
                    if (activeParent == null) {
                        val owner = caller.h?.i?.i ?: throw IllegalStateException("Owner not initialized.")
                        if (owner.requestFocus()) {
                            caller.C1(FocusStateType.Active)
                            return requestFocusOnNode(caller, grantFocusTo)
                        }
                    }

                    if (activeParent != null && requestFocusOnNode(activeParent, caller)) {
                        val requestSucceeded = requestFocusOnNode(caller, grantFocusTo)
                        // After granting focus to its child, caller must be ActiveParent. Any
                        // other state means it lost focus during the nested request.
                        if (caller.z1() != activeParentState) {
                            throw IllegalStateException("Deactivated node is focused")
                        }
                        if (requestSucceeded) {
                            FocusEvents.refresh(activeParent)
                        }
                        return requestSucceeded
                    }
                    return false
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * The token field is itself a JSON string. The first recognised key in iteration order
         * picks the nonce type, and the whole original string is passed on. Missing objects make
         * getJSONObject throw JSONException.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parsePaymentMethodNonce(jsonString: String): PaymentMethodNonce {
            val json = JSONObject(jsonString)

            val tokenizationData = json.getJSONObject("paymentMethodData").getJSONObject("tokenizationData")
            val data = JSONObject(tokenizationData.getString("token"))

            val it = data.keys()
            while (it.hasNext()) {
                val key = it.next()

                if (key == "paypalAccounts") {
                    return PayPalAccountNonce.c(jsonString)
                } else if (key == "androidPayCards") {
                    return GooglePaymentCardNonce.c(jsonString)
                }
            }

            throw JSONException("Could not parse JSON for a payment method nonce")
        }

        /**
         * Other system UI visibility flags are kept. Only the light-status-bar bit changes.
         */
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

        /**
         * first throws NoSuchElementException when no logo has the given type code.
         */
        @JvmStatic
        fun getCardLogoByType(type: Int): CardLogo {
            val s0 = CardLogo(CardType.VISA, drawable.img_visa_logo)
            val s1 = CardLogo(CardType.DINERS, drawable.img_diners_club_logo)
            val s2 = CardLogo(CardType.AMEX, drawable.img_amex_logo)
            val s3 = CardLogo(CardType.MASTERCARD, drawable.img_mastercard_logo)
            val s4 = CardLogo(CardType.JCB, drawable.img_jcb_logo)
            val s5 = CardLogo(CardType.VISA_ELECTRON, drawable.card_visa_electron_active)
            val s6 = CardLogo(CardType.GENERIC, drawable.img_generic_card_logo)
            return AppUtils.toList(arrayOf(s0, s1, s2, s3, s4, s5, s6)).first {
                it.type.code == type
            }
        }

        /**
         * Only IllegalAccessException is swallowed. A value of the wrong type still throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun setFieldSafely(f: Field, holder: FieldHolder?, value: Any?) {
            try {
                f.set(holder, value)
            } catch (e: IllegalAccessException) {
            }
        }

        /**
         * The checks run in priority order, so a session flagged both as booking and amend reports
         * BOOKING.
         */
        @JvmStatic
        fun getBookingType(bookingSessionData: BookingSessionData): BookingFlowType = when {
            bookingSessionData.isBookingProcess -> BookingFlowType.BOOKING
            bookingSessionData.isAmendBooking -> BookingFlowType.AMEND
            bookingSessionData.isTripDetails -> BookingFlowType.TRIP_DETAILS
            bookingSessionData.isSaveQuote -> BookingFlowType.SAVE_QUOTE
            else -> BookingFlowType.NON_DEFINED
        }

        @JvmStatic
        fun handleDeepLinkIntent(activity: BaseCompatActivity) {
            val intent = activity.intent
            val uri: Uri? = intent?.data
            notifyAdjustUrl(activity.applicationContext, uri)
        }

        /**
         * On JSONException the error is logged and the partly filled object is returned.
         */
        @JvmStatic
        fun buildDateAndLocationJson(dateAndTime: Calendar, locationId: String): JSONObject {
            val jsonDateAndPlace = JSONObject()
            val jsonDate = JSONObject()
            val jsonLocation = JSONObject()
            try {
                jsonLocation.put("id", locationId)
                jsonDateAndPlace.put("Location", jsonLocation)
                jsonDate.put("year", CalendarFields.getYearNumberAsString(dateAndTime))
                jsonDate.put("month", CalendarFields.getMonthNumberAsString(dateAndTime))
                jsonDate.put("day", CalendarFields.getDayNumberAsString(dateAndTime))
                jsonDate.put("hour", CalendarFields.getHoursNumberAsString(dateAndTime))
                jsonDate.put("minute", CalendarFields.getMinutesNumberAsString(dateAndTime))
                jsonDateAndPlace.put("Date", jsonDate)
            } catch (e: JSONException) {
                ErrorLog.log("JSON Exception at DateAndLocationUtils.getDateAndLocationObject toString $e")
            }
            return jsonDateAndPlace
        }

        @JvmStatic
        fun notifyAdjustUrl(context: Context?, uri: Uri?) {
            if (uri != null)
                Adjust.appWillOpenUrl(uri, context)
        }

        /**
         * With a config, both dates come from its search form. Without one, pick-up is derived
         * from the current time and drop-off from pick-up.
         */
        @JvmStatic
        fun buildSearch(isEchoCollectionAndDropOffJourney: Boolean, config: Config?): Search {
            val defaultPickUpDateTime: DateTime
            if (config != null) {
                val pickUpDate = config.searchForm.pickUpDate
                defaultPickUpDateTime = DateTime(
                    pickUpDate.year, pickUpDate.monthValue, pickUpDate.dayOfMonth,
                    pickUpDate.hour, pickUpDate.minute, DateTimeZone.a_4
                )
            } else {
                val base = DateTime(DateTimeZone.a_4).B(2)
                val adjusted = base.G(base.e().r().D(10, base.millis))
                defaultPickUpDateTime = adjusted.G(adjusted.e().y().D(0, adjusted.millis))
            }

            val defaultDropOffDateTime: DateTime
            if (config != null) {
                val dropOffDate = config.searchForm.dropOffDate
                defaultDropOffDateTime = DateTime(
                    dropOffDate.year, dropOffDate.monthValue, dropOffDate.dayOfMonth,
                    dropOffDate.hour, dropOffDate.minute, DateTimeZone.a_4
                )
            } else {
                defaultDropOffDateTime = defaultPickUpDateTime.B(3)
            }

            return Search(
                isEchoCollectionAndDropOffJourney,
                30,
                defaultPickUpDateTime, defaultDropOffDateTime,
                null, null
            )
        }

        /**
         * An unset property, or one the SecurityException hides, returns defaultValue without a
         * range check. A set value must parse as a Long and lie within min..max, or this throws.
         */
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

        /**
         * Names must match exactly, including case. Only SHA-1 carries an explicit NULL parameter;
         * the SHA-2 identifiers have none.
         */
        @JvmStatic
        fun getDigestIdentifier(digestName: String): AlgorithmId {
            if (digestName == "SHA-1") {
                return AlgorithmId(OiwOids.SHA1, DerNulls.INSTANCE)
            } else if (digestName == "SHA-224") {
                return AlgorithmId(NistOids.SHA224)
            } else if (digestName == "SHA-256") {
                return AlgorithmId(NistOids.SHA256)
            } else if (digestName == "SHA-384") {
                return AlgorithmId(NistOids.SHA384)
            } else if (digestName == "SHA-512") {
                return AlgorithmId(NistOids.SHA512)
            } else {
                throw IllegalArgumentException("unrecognised digest algorithm: $digestName")
            }
        }

        @JvmStatic
        fun getIntProperty(name: String, defaultValue: Int, min: Int = 1, max: Int = Int.MAX_VALUE): Int {
            // toInt cannot overflow: a set property was range-checked against Int bounds, and the
            // default is already an Int.
            val v = getLongProperty(defaultValue.toLong(), min.toLong(), max.toLong(), name)
            return v.toInt()
        }

        /**
         * The SHA-1 and SHA-224 engines get their word buffers (80 and 64 ints) and are reset
         * before use. SHA-384 and SHA-512 share one engine class, selected by 0 or 1.
         */
        @JvmStatic
        fun createDigest(digestOid: AlgorithmId): DigestEngine {
            if (digestOid.algorithm.isSame(OiwOids.SHA1)) {
                val engine = Sha1Engine()
                engine.wordBuffer = IntArray(80)
                engine.reset()
                return engine
            }
            val sha224 = NistOids.SHA224
            val algorithm = digestOid.algorithm
            if (algorithm.isSame(sha224)) {
                val engine = Sha224Engine()
                engine.wordBuffer = IntArray(64)
                engine.reset()
                return engine
            }
            if (algorithm.isSame(NistOids.SHA256)) {
                return Sha256Engine()
            }
            if (algorithm.isSame(NistOids.SHA384)) {
                return Sha512FamilyEngine(0)
            }
            if (!algorithm.isSame(NistOids.SHA512)) {
                throw IllegalArgumentException("unrecognised OID in digest algorithm identifier: $algorithm")
            }
            return Sha512FamilyEngine(1)
        }

        /**
         * A null subclass name means the input had no class discriminator. The message then points
         * to default serializers instead.
         */
        @JvmStatic
        fun throwSerializationException(subClassName: String?, baseClass: ClassRef): Nothing {
            val scope = "in the polymorphic scope of '${baseClass.simpleName()}'"
            throw SerializationException(
                if (subClassName == null) {
                    "Class discriminator was missing and no default serializers were registered $scope."
                } else {
                    "Serializer for subclass '$subClassName' is not found $scope.\n" +
                            "Check if class with serial name '$subClassName' exists and serializer is registered in a corresponding SerializersModule.\n" +
                            "To be registered automatically, class '$subClassName' has to be '@Serializable', and the base class '${baseClass.simpleName()}' has to be sealed and '@Serializable'."
                }
            )
        }

        @JvmStatic
        fun getDigestByName(digestName: String): Oid {
            if (digestName == "SHA-256") {
                return NistOids.SHA256
            } else if (digestName == "SHA-512") {
                return NistOids.SHA512
            } else if (digestName == "SHAKE128") {
                return NistOids.SHAKE128
            } else if (digestName == "SHAKE256") {
                return NistOids.SHAKE256
            } else {
                throw IllegalArgumentException("unrecognized digest: $digestName")
            }
        }

        /**
         * Returns the canonical host string, or null when the host is not a valid IP literal or
         * domain name. Any ':' marks an IPv6 literal, with or without the surrounding brackets.
         */
        @JvmStatic
        fun normalizeHost(host: String): String? {
            // See the IPv6 handling above.
            if (host.contains(":", false)) {
                val inetAddress: InetAddress? = if (host.startsWith("[", false) && host.endsWith("]")) {
                    parseIpv6Address(1, host.length - 1, host)
                } else {
                    parseIpv6Address(0, host.length, host)
                }
                if (inetAddress == null) {
                    return null
                }
                val address = inetAddress.address
                if (address.size == 16) {
                    // IPv6 canonical form: find the longest run of at least two zero groups
                    var longestRunOffset = -1
                    var longestRunLength = 0
                    var i = 0
                    while (i < address.size) {
                        val currentRunOffset = i
                        // The bound check stops the scan at the end so address[i + 1] stays in
                        // range. Each step consumes one all-zero 2-byte group.
                        while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
                            i += 2
                        }
                        val currentRunLength = i - currentRunOffset
                        // Only runs of at least two groups (4 bytes) are compressed. On a tie the
                        // earlier run wins, because the comparison is strict.
                        if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                            longestRunOffset = currentRunOffset
                            longestRunLength = currentRunLength
                        }
                        i += 2
                    }
                    // Emit each 2-byte group in hex, separated by ':'. The longest run of zeroes gets ':' only.
                    val result = TextBuffer()
                    i = 0
                    while (i < address.size) {
                        // The run writes a single ':'. The next group adds its own leading ':' to
                        // form "::". A run reaching the end needs the second ':' written here, and
                        // a run at offset 0 gives a leading "::".
                        if (i == longestRunOffset) {
                            result.writeByte(':'.code)
                            i += longestRunLength
                            if (i == 16) {
                                result.writeByte(':'.code)
                            }
                        } else {
                            if (i > 0) {
                                result.writeByte(':'.code)
                            }
                            val group = ((address[i].toInt() and 0xff) shl 8) or (address[i + 1].toInt() and 0xff)
                            result.writeHex(group)
                            i += 2
                        }
                    }
                    return result.readText()
                } else if (address.size != 4) {
                    throw AssertionError("Invalid IPv6 address: '$host'")
                }
                return inetAddress.hostAddress
            }
            var canonical: String? = null
            try {
                // IDN.toASCII throws IllegalArgumentException for names it cannot convert, and the
                // catch below turns that into null.
                val ascii = IDN.toASCII(host)
                // Locale.US keeps lowercasing independent of the device locale, for example
                // Turkish dotted and dotless i.
                val lowerCase = ascii.lowercase(Locale.US)
                if (lowerCase.isEmpty()) {
                    return null
                }
                for (index in 0 until lowerCase.length) {
                    val charAt = lowerCase[index]
                    // Rejects control characters, non-ASCII, and URL delimiters that must not
                    // appear in a host.
                    if (charAt.code <= 31 || charAt.code >= 127 || " #%/:?@[\\]".indexOf(charAt) != -1) {
                        return null
                    }
                }
                canonical = lowerCase
            } catch (e: IllegalArgumentException) {
            }
            return canonical
        }

        @JvmStatic
        fun getDimmedAlpha(composer: Composer): Float {
            composer.t(621183615)
            val alpha = chooseAlphaByLuminance(0.38f, 0.38f, composer)
            composer.I()
            return alpha
        }

        @JvmStatic
        fun toThreeDsParams(parameters: AuthenticationRequestParameters): SdkAuthParams {
            val s = parameters.deviceData
            val s2 = parameters.sdkTransactionID
            val s3 = parameters.sdkAppID
            val s4 = parameters.sdkReferenceNumber
            val s5 = parameters.sdkEphemeralPublicKey
            val s6 = parameters.messageVersion
            return SdkAuthParams(s, s2, s3, s4, s5, s6)
        }

        @JvmStatic
        fun getPressedAlpha(composer: Composer): Float {
            composer.t(629162431)
            val alpha = chooseAlphaByLuminance(1.0f, 0.87f, composer)
            composer.I()
            return alpha
        }

        /**
         * Writes x big-endian, most significant byte first. toByte keeps only the low 8 bits of
         * each shift.
         */
        @JvmStatic
        fun writeInt(x: Int, digest: DigestEngine) {
            digest.update((x ushr 24).toByte())
            digest.update((x ushr 16).toByte())
            digest.update((x ushr 8).toByte())
            digest.update(x.toByte())
        }

        /**
         * Returns "en" when the locale is null or unmapped. Supported languages keep their own
         * code except for the listed country and language remaps.
         */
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

        /**
         * The three masks split the 32 bits into disjoint sets. In each 3-bit slot, the low bit is
         * kept, the middle bit becomes middle OR top, and the top bit becomes middle AND top. Bits
         * 30 and 31 are both in the third mask and pass through unchanged.
         */
        @JvmStatic
        fun spreadBits(x: Int): Int {
            val a = x and 0x12492492
            val b = x and 0x24924924
            return (x and 0xc9249249.toInt()) or ((b shr 1) or a) or ((a shl 1) and b)
        }

        @JvmStatic
        fun getHoveredAlpha(composer: Composer): Float {
            composer.t(1999054879)
            val alpha = chooseAlphaByLuminance(0.74f, 0.6f, composer)
            composer.I()
            return alpha
        }

        @JvmStatic
        fun isFtsLanguageSupported(c: Context, hello: Hello?, isCallFromMapCard: Boolean): Boolean {
            // The language is uppercased before lookup, so the FTS language list is matched in
            // uppercase.
            return !isCallFromMapCard && hello != null && hello.getFtsLanguages() != null && hello.getFtsLanguages()
                .contains(c.resources.configuration.locale.language.uppercase(Locale.getDefault()))
        }

        /**
         * 3.6E6 is milliseconds per hour, so "1.5" gives 5,400,000. Empty or unparsable input
         * gives 0, and the fraction of a millisecond is truncated.
         */
        @JvmStatic
        fun parseHoursToMillis(hours: String?): Long {
            var ms: Long = 0
            if (!TextChecks.isEmpty(hours)) {
                try {
                    ms = (java.lang.Double.parseDouble(hours) * 3.6E6).toLong()
                } catch (e: NumberFormatException) {
                }
            }

            return ms
        }

        /**
         * boldPart must occur in string. Otherwise indexOf returns -1 and setSpan rejects the
         * range. Only the first occurrence is spanned.
         */
        @JvmStatic
        fun setClickableSpan(
            string: SpannableString,
            boldPart: String,
            onClickBoldPart: ClickAction
        ) {
            val cs = ClickableTextSpan(onClickBoldPart)
            val indexBold = string.indexOf(boldPart)
            string.setSpan(cs, indexBold, boldPart.length + indexBold, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        /**
         * Builds a path such as "$[2].name" from types [1, 3] with indices[0]=2 and
         * fields[1]="name". Types 1-2 add an index and 3-5 add a field. Other types add nothing,
         * and a null field adds a bare '.'.
         */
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
        fun withThreadContext(
            context: ExecutionContext,
            value: Any?,
            state: Any?,
            block: Function2<Any?, Any?, Any?>,
            continuation: ContinuationFrame
        ): Any? {
            // The restore runs in finally, so the previous context comes back even when block
            // throws.
            val oldState = ThreadContexts.updateContext(context, state)
            val result: Any?
            try {
                val frame = ScopedContinuation(continuation, context)
                result = block.invoke(value, frame)
            } finally {
                ThreadContexts.restoreContext(context, oldState)
            }
            return result
        }

        /**
         * The CLOSED marker cannot be cast, so it is rejected with its own message first.
         */
        @JvmStatic
        fun castSegment(peerSegment: Any?): ChannelSegment {
            if (peerSegment === SegmentMarkers.CLOSED) {
                throw IllegalStateException("Does not contain segment")
            }
            return peerSegment as ChannelSegment
        }

        /**
         * getIdentifier returns 0 when the resource does not exist, which gives a height of 0.
         */
        @JvmStatic
        fun getStatusBarHeight(c: Context): Int {
            val resourceId = c.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                c.resources.getDimensionPixelSize(resourceId)
            } else 0
        }

        @JvmStatic
        fun formatPreloadTime(temContext: Context, preloadTime: DateTime?): String {
            val dateTimeFormatter = org.joda.time.format.a.a("HH:mm")
            return temContext.resources.getString(R.string.androidp_preload_time) + " : " + dateTimeFormatter.print(preloadTime)
        }

        /**
         * mutate() keeps the tint from reaching other drawables that share the same resource
         * state. A missing drawable throws instead of returning null.
         */
        @JvmStatic
        fun getTintedDrawable(temContext: BaseCompatActivity, drawableId: Int, color: Int): Drawable {
            val drawable = ResourceCompat.getDrawable(temContext, drawableId)
            val mutateDrawable = drawable?.mutate()
            if (mutateDrawable != null) {
                DrawableTinting.impl.setTint(mutateDrawable, color)
            }
            if (mutateDrawable == null) {
                throw IllegalStateException("Unable to resolve drawable: $drawable")
            }
            return mutateDrawable
        }

        /**
         * Reads are observed before the state check. Only ordinals 1 and 3 become Active, and any
         * other state is left as is.
         */
        @JvmStatic
        fun dispatchFocusChange(node: FocusTargetNode) {
            ReadObservation.observeReads(node, FocusPropertiesReader(node))
            val ordinal = node.z1().ordinal
            if (ordinal == 1 || ordinal == 3) {
                node.C1(FocusStateType.Active)
            }
        }

        /**
         * val1 goes in the high 32 bits and val2 in the low 32. Raw bits keep NaN payloads
         * unchanged. Masking val2 stops its sign from spreading into the high half.
         */
        @JvmStatic
        fun packFloats(val1: Float, val2: Float): Long {
            val v1 = java.lang.Float.floatToRawIntBits(val1).toLong()
            val v2 = java.lang.Float.floatToRawIntBits(val2).toLong()
            return (v2 and 0xffffffffL) or (v1 shl 32)
        }

        /**
         * Hashes the serial name, type parameters, element names and element kinds in that order,
         * each combined with factor 31. A null name or kind counts as 0.
         */
        @JvmStatic
        fun computeTypeHash(x: TypeDescriptor, typeParams: Array<TypeDescriptor>): Int {
            val result = x.serialName().hashCode() * 31 + typeParams.contentHashCode()
            var remaining = x.elementsCount()
            var namesHash = 1
            while (remaining > 0) {
                val element = x.elementDescriptor(x.elementsCount() - remaining)
                remaining--
                namesHash = namesHash * 31 + (element.serialName()?.hashCode() ?: 0)
            }
            remaining = x.elementsCount()
            var kindsHash = 1
            while (remaining > 0) {
                val kind = x.elementDescriptor(x.elementsCount() - remaining).getKind()
                remaining--
                kindsHash = kindsHash * 31 + (kind?.hashCode() ?: 0)
            }
            return (result * 31 + namesHash) * 31 + kindsHash
        }

        /**
         * Runs the handler and never throws from it. The first failure, or one already stored as
         * the cause, becomes a new exception. Later failures are added as suppressed to the
         * existing one.
         */
        @JvmStatic
        fun callUndeliveredHandler(
            undeliveredElement: ElementHandler,
            element: Any?,
            exception: UndeliveredElementException?
        ): UndeliveredElementException? {
            try {
                undeliveredElement.invoke(element)
            } catch (ex: Throwable) {
                if (exception == null || exception.cause === ex) {
                    return UndeliveredElementException("Exception in undelivered element handler for $element", ex)
                }
                AppUtils.addSuppressed(exception, ex)
            }
            return exception
        }

        /**
         * Failures are swallowed. With no focused view the keyboard is left as it is.
         */
        @JvmStatic
        fun hideKeyboard(activity: androidx.fragment.app.g) {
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
        fun isPendingSelection(change: PointerChange): Boolean {
            return !change.previousPressed && change.pressed
        }

        @JvmStatic
        fun ifBothNotNull(first: Any?, second: Any?, argsNotNull: Function2<Any, Any, Unit>) {
            if (first != null && second != null) {
                argsNotNull.invoke(first, second)
            }
        }

        @JvmStatic
        fun isInvalidState(change: PointerChange): Boolean {
            return !change.isConsumed() && change.previousPressed && !change.pressed
        }

        /**
         * Returns the 5-bit field starting at bit position bits. Arithmetic shift is harmless here
         * because of the mask.
         */
        @JvmStatic
        fun extractBits(x: Int, bits: Int): Int {
            return (x shr bits) and 0x1f
        }

        @JvmStatic
        fun isStandardState(change: PointerChange): Boolean {
            return change.previousPressed && !change.pressed
        }

        @JvmStatic
        fun isClosed(value: Any?): Boolean {
            return value === SegmentMarkers.CLOSED
        }

        /**
         * index must lie in 0 until size.
         */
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

        /**
         * Compared with the time of the call. Null or an equal instant gives false.
         */
        @JvmStatic
        fun isFutureDate(date: Date?): Boolean {
            return date != null && Date().before(date)
        }

        /**
         * Also allows index == size, the position just after the last element.
         */
        @JvmStatic
        fun checkIndexInclusive(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun isDestinationCover(coverPoliciesItem: CoverPolicy?): Boolean {
            return coverPoliciesItem != null && (coverPoliciesItem.getType() == CoverPolicyType.DESTINATION_USA || coverPoliciesItem.getType() == CoverPolicyType.EXTRA_COVER)
        }

        /**
         * Bounds are checked before order, so an out-of-range pair reports
         * IndexOutOfBoundsException first. fromIndex == toIndex is an empty range and passes.
         */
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
            return coverPoliciesItem != null && coverPoliciesItem.getType() == CoverPolicyType.FULL_PROTECTION
        }

        /**
         * Clears focus from node and its active descendants, deepest first. If a descendant
         * refuses, the node keeps its state and false is returned. The third argument decides
         * whether FocusEvents.refresh runs for each cleared node.
         */
        @JvmStatic
        fun clearFocus(node: FocusTargetNode, refreshFocusEvents: Boolean, clearNodeFlag: Boolean): Boolean {
            val inactive = FocusStateType.Inactive
            when (node.z1().ordinal) {
                0 -> {
                    node.C1(inactive)
                    if (clearNodeFlag) {
                        FocusEvents.refresh(node)
                    }
                }
                1 -> {
                    val activeChild = FocusChildren.findActiveChild(node)
                    // The child is cleared before the parent, so a refusal leaves the parent's
                    // state unchanged.
                    if (activeChild != null && !clearFocus(activeChild, refreshFocusEvents, clearNodeFlag)) {
                        return false
                    }
                    node.C1(inactive)
                    if (clearNodeFlag) {
                        FocusEvents.refresh(node)
                    }
                }
                // For ordinal 2, the second argument alone decides whether the node is cleared,
                // and the result reports that decision.
                2 -> {
                    if (refreshFocusEvents) {
                        node.C1(inactive)
                        if (clearNodeFlag) {
                            FocusEvents.refresh(node)
                        }
                    }
                    return refreshFocusEvents
                }
                3 -> {
                }
                else -> throw NoWhenBranchMatchedException()
            }
            return true
        }

        @JvmStatic
        fun isPastDate(date: Date?): Boolean {
            return date != null && Date().after(date)
        }

        /**
         * In a light theme, content with luminance up to 0.5 selects onWhiteAlpha. In a dark
         * theme, content with luminance of 0.5 or more selects it. Otherwise aboveWhiteAlpha is
         * used.
         */
        @JvmStatic
        fun chooseAlphaByLuminance(aboveWhiteAlpha: Float, onWhiteAlpha: Float, composer: Composer): Float {
            composer.t(-1528360391)
            val contentColor = (composer.G(ContentColors.LOCAL) as ColorBox).value
            val useOnWhite = if ((composer.G(ThemeColors.LOCAL) as ColorPalette).isLight()) {
                !(AppUtils.luminance(contentColor) > 0.5)
            } else {
                !(AppUtils.luminance(contentColor) < 0.5)
            }
            val alpha = if (useOnWhite) onWhiteAlpha else aboveWhiteAlpha
            composer.I()
            return alpha
        }

        /**
         * Weighted perceived brightness, with weights summing to 1. White gives 255 and counts as
         * light. Pure red gives about 125.2 and does not.
         */
        @JvmStatic
        fun isLightColor(color: Int): Boolean {
            return sqrt(
                Color.red(color) * Color.red(color) * 0.241 +
                        Color.green(color) * Color.green(color) * 0.691 +
                        Color.blue(color) * Color.blue(color) * 0.068
            ) > 130.0
        }

        /**
         * Keeps only the low 8 bits. A short of 255 becomes byte -1.
         */
        @JvmStatic
        fun toByteArray(`in`: ShortArray): ByteArray {
            val out = ByteArray(`in`.size)

            for (i in `in`.indices) {
                out[i] = `in`[i].toByte()
            }

            return out
        }

        /**
         * Null, empty or whitespace-only strings are all rejected.
         */
        @JvmStatic
        fun isNonBlank(value: String?): Boolean {
            return TextChecks.isNotEmpty(value) && !Pattern.matches("^\\s*\$", value)
        }

        /**
         * Widens without sign extension, so byte -1 becomes 255 and round-trips through
         * toByteArray.
         */
        @JvmStatic
        fun toShortArray(`in`: ByteArray): ShortArray {
            val out = ShortArray(`in`.size)

            for (i in `in`.indices) {
                out[i] = (`in`[i].toInt() and 0xff).toShort()
            }

            return out
        }

        @JvmStatic
        fun isNativePlace(place: Place?): Boolean {
            return place != null && "N".equals(place.getmType(), ignoreCase = true)
        }

        /**
         * The input must be non-empty and rectangular. The column count comes from row 0, and
         * longer rows are cut to it.
         */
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

        /**
         * size packs width in the high 32 bits and height in the low 32. The edges count as
         * inside, so x equal to the width is in bounds.
         */
        @JvmStatic
        fun isOutOfBounds(selectableInfo: PointerChange, size: Long): Boolean {
            val position = selectableInfo.position
            val x = Offsets.xOf(position)
            val y = Offsets.yOf(position)

            return x < 0f || x > (size shr 32).toInt() ||
                    y < 0f || y > (size and 0xffffffffL).toInt()
        }

        /**
         * Needs non-empty, uniformly sized input, with dimensions taken from the first row and
         * first cell.
         */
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
        fun isOutsideBounds(selectableInfo: PointerChange, size: Long, slop: Long): Boolean {
            // Pointers of type 1 get the slop added on every side, and other types use the plain
            // bounds. A slop of width 8 extends the x range from 0..w to -8..w+8.
            if (!PointerTypes.isSameType(selectableInfo.type, 1)) {
                return isOutOfBounds(selectableInfo, size)
            }
            val position = selectableInfo.position
            val x = Offsets.xOf(position)
            val y = Offsets.yOf(position)

            val left = -PackedSizes.width(slop)
            val right = PackedSizes.width(slop) + (size shr 32).toInt()

            val top = -PackedSizes.height(slop)
            val bottom = PackedSizes.height(slop) + (size and 0xffffffffL).toInt()

            return x < left || x > right || y < top || y > bottom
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

        /**
         * Only rental-cover sessions whose booking has a full-protection or destination policy
         * qualify.
         */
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

        /**
         * Replaces any existing booking. It also sets isBookingProcess, so getBookingType then
         * returns BOOKING.
         */
        @JvmStatic
        fun prepareBooking(bookingSessionData: BookingSessionData) {
            bookingSessionData.isBookingProcess = true
            val booking = Booking()
            booking.setmPickupPlace(bookingSessionData.search.getPickUpPlace())
            booking.setmDropoffPlace(bookingSessionData.search.getDropOffPlace())
            DateConverter()
            booking.setmPickupDateTime(DateConverter.convert(bookingSessionData.search.getPickUpAt()))
            DateConverter()
            booking.setmDropoffDateTime(DateConverter.convert(bookingSessionData.search.getDropOffAt()))
            val driver = Driver()
            driver.setmAge(bookingSessionData.search.getDriverAge())
            booking.setmDriver(driver)
            bookingSessionData.booking = booking
        }

        @JvmStatic
        fun isDefinedOffset(offset: Long): Boolean {
            return offset != Offsets.UNSPECIFIED
        }

        /**
         * The pattern "+#;-#" needs a leading '+' or '-' to parse. The whole part becomes the
         * hours and the fraction becomes minutes, so "+5.5" gives 5 and 30. Null or empty gives
         * e(0, 0).
         */
        @JvmStatic
        fun parseTimeZone(timezone: String?): DateTimeZone {
            if (timezone != null && timezone.length > 0) {
                val formatter = DecimalFormat("+#;-#")
                val hours = formatter.parse(timezone.trim { it <= ' ' }, ParsePosition(0)).toInt()
                val floatOffset = formatter.parse(timezone.trim { it <= ' ' }, ParsePosition(0)).toDouble()
                return DateTimeZone.e(hours, ((floatOffset - Math.floor(floatOffset)) * 60.0).toInt())
            }
            return DateTimeZone.e(0, 0)
        }

        /**
         * The id must have more than two characters, and "G" search results are excluded whatever
         * their type.
         */
        @JvmStatic
        fun isTransportPlace(place: Place?, isAirportOrTrain: Boolean) =
            place != null &&
                    TextChecks.isNotEmpty(place.getId(isAirportOrTrain)) &&
                    place.getId(isAirportOrTrain).length > 2 &&
                    !"G".equals(place.getSearchType(), ignoreCase = true) &&
                    (place.isAirport || place.isDownTown || place.isTrainStation || place.getmType().equals("LL", ignoreCase = true))

        /**
         * org.json drops a key whose value is null, so missing driver fields leave their keys out.
         */
        @JvmStatic
        fun buildAddressJson(driver: Driver): JSONObject {
            val jsonAddress = JSONObject()
            try {
                jsonAddress.put("country", driver.getmCountry())
                jsonAddress.put("street", driver.getmAddress())
                jsonAddress.put("city", driver.getmCity())
                jsonAddress.put("postcode", driver.getmPostCode())
            } catch (e: JSONException) {
                ErrorLog.log("JSON Exception at WatchdogRQ createAddressObject toString $e")
            }

            return jsonAddress
        }

        @JvmStatic
        fun isValidName(name: String?) = TextChecks.isNotEmpty(name) && Pattern.matches("^[\\p{L}\\p{N} ,.'-]+\$", name)

        @JvmStatic
        fun buildDriverNameJson(driver: Driver): JSONObject {
            val jsonDriverName = JSONObject()
            try {
                jsonDriverName.put("title", driver.getmTitle())
                jsonDriverName.put("firstname", driver.getmFirstName())
                jsonDriverName.put("lastname", driver.getmLastName())
            } catch (e: JSONException) {
                ErrorLog.log("JSON Exception at WatchdogRQ createDriverNameObject toString $e")
            }

            return jsonDriverName
        }

        /**
         * A null class loader means the bootstrap loader, so loading goes through a privileged
         * action instead. An unknown class gives null.
         */
        @JvmStatic
        fun loadClassSafely(className: String): Class<*>? {
            try {
                val cl = LoaderAnchor::class.java.classLoader
                if (cl != null) {
                    return cl.loadClass(className)
                }
                return AccessController.doPrivileged(LoadClassAction(className)) as Class<*>?
            } catch (e: ClassNotFoundException) {
                return null
            }
        }

        @JvmStatic
        fun buildDriverInfoJson(driverInfo: DriverInfo): JSONObject {
            val jsonDriverName = JSONObject()
            try {
                jsonDriverName.put("title", driverInfo.getDriverName().getTitle())
                jsonDriverName.put("firstname", driverInfo.getDriverName().getFirstName())
                jsonDriverName.put("lastname", driverInfo.getDriverName().getLastName())
            } catch (e: JSONException) {
                ErrorLog.log("JSON Exception at WatchdogRQ createDriverNameObject toString $e")
            }

            return jsonDriverName
        }

        /**
         * Multiplies two GF(2) polynomials modulo irreducingPolynomial. Both operands are reduced
         * first, then added with shift and XOR. With modulus 0b1011, a=2 and b=4 give 3.
         */
        @JvmStatic
        fun multiplyGf(a: Int, b: Int, irreducingPolynomial: Int): Int {
            var a = gcdPolynomial(a, irreducingPolynomial)
            var b = gcdPolynomial(b, irreducingPolynomial)
            var r = 0
            if (b != 0) {
                // w is the first power of two at the modulus degree. Reducing b whenever it
                // reaches w keeps b, and so r, below w.
                val w = 1 shl bitLength(irreducingPolynomial)
                while (a != 0) {
                    // is uneven
                    if ((a and 1).toByte().toInt() == 1) {
                        r = r xor b
                    }
                    // Unsigned shift keeps the loop finite when a has its top bit set.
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
     * Nothing is cached: lookups always return null and writes are discarded.
     */
    override fun getCacheFile(key: CacheKey): File? = null

    override fun writeCache(key: CacheKey, writer: CacheWriter) {}

    override fun openHome(host: SearchResultsFlow) {
        host.startActivity(HomeActivity.newIntent(host, 10, true))
    }

    override fun openDashboard(host: SearchResultsFlow) {
        host.startActivity(HomeActivity.newIntent(host, 0, true))
    }

    override fun lock() {
    }

    override fun unlock() {
    }
}
