/*
 * Gathers unrelated static helpers in one companion: an IPv6 literal parser that normalizeHost
 * uses to print canonical hosts, focus functions over FocusTargetNode trees, pointer-change tests,
 * serializer lookups, digest name and OID mappings, and builders for spans, JSON, search defaults
 * and time zones, plus a few coroutine helpers. The focus functions call one another:
 * isFocusRequestSucceeded runs computeFocusStateRecursive and requestFocusNode inside a
 * transaction, requestFocusNode calls requestFocusOnNode, and both use clearFocus and
 * dispatchFocusChange. The same nearest focus-target ancestor walk is written out four times.
 * Apart from the companion's fields, no member keeps state of its own.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusTargetNode
import com.braintreepayments.api.models.GooglePaymentCardNonce
import com.braintreepayments.api.models.PayPalAccountNonce
import com.braintreepayments.api.models.PaymentMethodNonce
import com.syralor.components.entities.config.domain.Config
import com.syralor.datepickernew.R
import com.syralor.handset.model.other.Search
import com.syralor.handset.model.response.Hello
import com.syralor.handset.model.response.Place
import com.syralor.handset.utils.R.drawable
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
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.serialization.SerializationException
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONException
import org.json.JSONObject

/**
 * Piece of ChangedFlagsKt.kt, left out of the build: companion members moved here unchanged.
 * Nothing in the build calls them; they name internal or obfuscated library types no file
 * declares (Compose focus and pointer nodes, Bouncy Castle digests, kotlinx.serialization,
 * coroutine internals) or app types that are not in the build. Callers out of the build name
 * getCenterOffset and isStandardState (as GeneralUtils). The class's SearchResultsHandler side
 * (openHome, openDashboard) and getTintedDrawable (the web flow's toolbar icon) stand in
 * ChangedFlagsKt.kt.
 */
class ChangedFlagsKt {

    companion object {

        /**
         * Starts null and is a var, so any caller may replace it; it is not read anywhere in this
         * companion.
         */
        @JvmField
        var onUndelivered: ElementHandler? = null

        @JvmField
        val unitScale = ScaleDensity(1.0f, 1.0f)

        @JvmField
        val disabledFlag = FlagHolder(false)

        /**
         * One zero-length array of nullable ElementEntry, shared by every use instead of being
         * allocated each time.
         */
        @JvmField
        val EMPTY_ARRAY = arrayOfNulls<ElementEntry>(0)

        @JvmField
        val emptyBuffer = PackedStore(0, LongArray(0), emptyArray())

        /**
         * Parses s from i inclusive to i2 exclusive as an IPv6 literal into 16 bytes, or returns
         * null when the text is malformed. It accepts hex groups of one to four digits separated
         * by ':', at most one '::', and a dotted IPv4 tail. For "::1": '::' sets b to 2 and
         * compressionStart to 2, group 1 fills bytes 2..3 so b is 4, and the expansion at the end
         * moves those bytes to 14..15.
         */
        @JvmStatic
        fun parseIpv6Address(i: Int, i2: Int, s: String): InetAddress? {
            // bArr collects the bytes; b is the next byte to write, compressionStart the byte
            // index recorded at '::' (-1 while none is seen), and groupOffset the start of the
            // current group's digits.
            val bArr = ByteArray(16)
            var pos = i
            var b = 0
            var compressionStart = -1
            var groupOffset = -1
            while (pos < i2) {
                // A further group would write past byte 15.
                if (b == 16) {
                    return null
                }
                val afterColons = pos + 2
                // A second '::' is rejected. b skips one zero group before compressionStart is
                // recorded, and input that ends right after '::' stops the loop with nothing more
                // to parse.
                if (afterColons <= i2 && s.startsWith("::", pos, false)) {
                    if (compressionStart != -1) {
                        return null
                    }
                    b += 2
                    compressionStart = b
                    if (afterColons == i2) {
                        break
                    }
                    // A '::' after seven groups leaves no room for the zero group it stands for.
                    if (b == 16) {
                        return null
                    }
                    groupOffset = afterColons
                } else {
                    // Only groups after the first need a ':' separator; with b at 0 the digits
                    // start right at pos.
                    if (b != 0) {
                        if (!s.startsWith(":", pos, false)) {
                            // A '.' right after a parsed group means that group was really the
                            // first IPv4 octet, so it is parsed again in decimal.
                            if (s.startsWith(".", pos, false)) {
                                // dotted IPv4 suffix overwrites the last group
                                val start = b - 2
                                var index = start
                                var p = groupOffset
                                while (p < i2) {
                                    // Stops an IPv4 tail that would write past byte 15.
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
                                        // A digit after a leading 0 is rejected, so "01" fails
                                        // while "0" alone passes.
                                        if (value == 0 && p != q) {
                                            return null
                                        }
                                        value = value * 10 + charAt.code - 48
                                        if (value > 255) {
                                            return null
                                        }
                                        q++
                                    }
                                    // An empty octet, as in "1..2", fails.
                                    if (q - p == 0) {
                                        return null
                                    }
                                    bArr[index] = value.toByte()
                                    index++
                                    p = q
                                }
                                // Exactly four octets (start + 4) must have been written; then the
                                // IPv4 tail ends the address and the loop stops. Any other count
                                // falls through to null.
                                if (index == b + 2) {
                                    b += 2
                                    break
                                }
                            }
                            // Any character other than ':' or '.' after a group, or a bad IPv4
                            // tail, makes the whole text invalid.
                            return null
                        }
                        pos++
                    }
                    groupOffset = pos
                }
                // Hex digits are read until HexDigits.parseHexDigit returns -1 or the range ends.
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
                // A group must have one to four hex digits, so "12345", or nothing between a ':'
                // and the next separator, fails.
                val groupLength = pos - groupOffset
                if (groupLength == 0 || groupLength > 4) {
                    return null
                }
                // Groups are stored high byte first: group 0x20a gives bytes 0x02 and 0x0a.
                bArr[b] = ((value ushr 8) and 0xff).toByte()
                bArr[b + 1] = (value and 0xff).toByte()
                b += 2
            }
            // Fewer than 16 bytes are valid only with a '::'. The bytes written after
            // compressionStart move to the end of the array and the gap is zero-filled. For "::1",
            // b is 4 and compressionStart 2, so bytes 2..3 move to 14..15 and bytes 2..13 become
            // 0.
            if (b != 16) {
                if (compressionStart == -1) {
                    return null
                }
                val moved = b - compressionStart
                System.arraycopy(bArr, compressionStart, bArr, 16 - moved, moved)
                Arrays.fill(bArr, compressionStart, 16 - b + compressionStart, 0.toByte())
            }
            // bArr always holds 16 bytes here, so getByAddress makes no name lookup.
            return InetAddress.getByAddress(bArr)
        }

        /**
         * Colors characters 0 until boldPartLength with the color resource resolved through
         * ResourceCompat.getColor. A length of zero or less leaves the string unchanged, and a
         * length beyond the string makes setSpan throw.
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

        /**
         * Branches on the ordinal of node.z1(): 0 and 3 give None, 2 gives Cancelled, and 1
         * follows the child returned by FocusChildren.findActiveChild, which must exist or
         * IllegalArgumentException is thrown. searchDirection is only passed along, never read.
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
                    // The child's result is used unless it is None; a None result is treated as no
                    // result and leads to the flag block below.
                    var found: CustomFocusResult? = getFocusChildState(focusedChild, searchDirection)
                    if (found == result) {
                        found = null
                    }
                    if (found == null) {
                        // The read of y1().k happens only while n is unset. n is cleared in
                        // finally so a throw cannot leave it set, and a nested call made during
                        // the read skips the read.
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

        /**
         * Sets o around a read of y1().j and clears it again in finally. When o is already set the
         * call does nothing, so a call re-entered during that read is skipped.
         */
        @JvmStatic
        fun clearFocusNodeFlag(node: FocusTargetNode) {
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

        /**
         * Works out whether focus may move to node without changing anything except the node flags
         * touched by clearFocusNodeFlag. By ordinal: 0 and 2 give None, 1 defers to
         * getFocusChildState on the active child, and 3 asks the nearest focus-target ancestor.
         * searchDirection is only passed along.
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
                    // Walks upward from node: along the e links of node.a_4, then on to each
                    // layoutNode.x(). The walk stops at the first FocusTargetNode found, and an
                    // unattached head throws IllegalStateException.
                    val head = node.a_4
                    if (!head.m) {
                        throw IllegalStateException("visitAncestors called on an unattached node")
                    }
                    var ancestor: Modifier.c? = head.e
                    var layoutNode: androidx.compose.ui.node.e? = DelegatableNodes.layoutNodeOf(node)
                    var activeParent: FocusTargetNode? = null
                    search@ while (layoutNode != null) {
                        // Layout nodes whose V.e.d lacks bit 0x400 are skipped whole, without
                        // visiting their nodes.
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
                                        // A ModifierDelegator is searched through its delegates
                                        // that carry bit 0x400. A single match replaces candidate
                                        // in place; more matches go to pending, which
                                        // DelegatableNodes.pop drains when a branch ends.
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
                                            // With exactly one match candidate already holds it,
                                            // so the loop tests it again without popping.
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
                        // Continues from layoutNode.x() at its V?.d; when x() gives null, the
                        // search ends with activeParent still null.
                        layoutNode = layoutNode.x()
                        ancestor = layoutNode?.V?.d
                    }
                    // With no focus-target ancestor the result stays None.
                    if (activeParent == null) {
                        return result
                    }
                    // Ancestor ordinal 0 runs clearFocusNodeFlag on the ancestor and keeps None; 1
                    // recurses into the ancestor; 2 gives Cancelled; 3 recurses, and if that
                    // yields None, runs clearFocusNodeFlag on the ancestor.
                    when (activeParent.z1().ordinal) {
                        0 -> clearFocusNodeFlag(activeParent)
                        1 -> result = computeFocusStateRecursive(activeParent, searchDirection)
                        2 -> result = CustomFocusResult.Cancelled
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
         * Requests focus for node and returns whether that worked. Ordinals 0 and 2 change nothing
         * and count as success; 1 clears the active child and then dispatches; 3 goes through the
         * nearest focus-target ancestor, or through the owner when there is none.
         */
        @JvmStatic
        fun requestFocusNode(node: FocusTargetNode): Boolean {
            var success = true
            when (node.z1().ordinal) {
                0, 2 -> {
                }
                1 -> {
                    val focusedChild = FocusChildren.findActiveChild(node)
                    // With no active child there is nothing to clear. Otherwise clearFocus(child,
                    // false, true) must succeed, or the request fails without dispatching.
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
                    // The ancestor grants focus to node through requestFocusOnNode. If the
                    // ancestor's z1() changed in the process, its events are refreshed as well.
                    if (activeParent != null) {
                        val previousState = activeParent.z1()
                        success = requestFocusOnNode(activeParent, node)
                        if (success && previousState != activeParent.z1()) {
                            FocusEvents.refresh(activeParent)
                        }
                    } else {
                        // With no ancestor, the owner reached through h.i.i must accept
                        // requestFocus; a null link throws IllegalStateException, and a refusal
                        // makes the request fail.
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

            // Every success refreshes node's events, including the ordinals 0 and 2 that change
            // nothing.
            if (success) {
                FocusEvents.refresh(node)
            }
            return success
        }

        /**
         * Gives the pointer's movement since the last event, position minus previousPosition. A
         * consumed change gives Offsets.ZERO instead, unless exclude is true, in which case
         * consumption is ignored.
         */
        @JvmStatic
        fun getCenterOffset(selectableInfo: PointerChange, exclude: Boolean): Long {
            val offset = Offsets.subtract(selectableInfo.position, selectableInfo.previousPosition)
            return if (!exclude && selectableInfo.isConsumed()) Offsets.ZERO else offset
        }

        /**
         * Looks up a deserializer for serial name str within the base class's scope in the
         * decoder's serializers module. When the module returns null, throwSerializationException
         * throws, with the missing-discriminator message if str is null.
         */
        @JvmStatic
        fun findPolymorphicDeserializer(polymorphicSerializer: PolymorphicBase, c: SerialDecoder, str: String?): DeserializerStrategy {
            return c.serializersModule().polymorphicDeserializer(str, polymorphicSerializer.baseClass())
                ?: throwSerializationException(str, polymorphicSerializer.baseClass())
        }

        /**
         * Runs one focus request inside the focus owner's transaction. Any ongoing transaction is
         * cancelled first, this one is marked ongoing, and commit runs in finally on every exit,
         * including the early return. The ordinal from computeFocusStateRecursive with direction 7
         * decides: 0 performs requestFocusNode, 1 and 3 fail, and 2 returns true without making a
         * request.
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
         * Looks up a serializer for jsonValue's runtime class under the base class. When none is
         * found, the exception names the class by its simpleName, or by its toString when
         * simpleName is null.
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
         * Lets caller give focus to grantFocusTo, whose nearest focus-target ancestor must be
         * caller. The walk below finds that ancestor and throws IllegalStateException if it is
         * some other node or none.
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

            // Branches on caller's z1() ordinal: 0 dispatches to grantFocusTo and then calls C1 on
            // caller with ActiveParent; 1 must first clear its current active child; 2 refuses; 3
            // first obtains focus for caller itself.
            val activeParentState = FocusStateType.ActiveParent
            when (caller.z1().ordinal) {
                0 -> {
                    dispatchFocusChange(grantFocusTo)
                    caller.C1(activeParentState)
                    return true
                }
                // findActiveChild is called twice: the first call only checks that ordinal 1 has
                // an active child, and throws if it does not.
                1 -> {
                    if (FocusChildren.findActiveChild(caller) == null) {
                        throw IllegalArgumentException("ActiveParent with no focused child")
                    }
                    val focusedChild = FocusChildren.findActiveChild(caller)
                    // If the current child cannot be cleared, the request fails and grantFocusTo
                    // is not dispatched.
                    if (focusedChild != null && !clearFocus(focusedChild, false, true)) {
                        return false
                    }
                    dispatchFocusChange(grantFocusTo)
                    return true
                }
                2 -> return false
                3 -> {
                    // The same ancestor walk, this time from caller, finds whoever must grant
                    // focus to caller.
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

                    // Without an ancestor, the owner must first take focus; caller is then set to
                    // Active through C1 and the whole call repeats against caller's new state. If
                    // the owner refuses, false is returned below.
                    if (activeParent == null) {
                        val owner = caller.h?.i?.i ?: throw IllegalStateException("Owner not initialized.")
                        if (owner.requestFocus()) {
                            caller.C1(FocusStateType.Active)
                            return requestFocusOnNode(caller, grantFocusTo)
                        }
                    }

                    // The ancestor must grant focus to caller first, which may recurse further up;
                    // only then does caller grant focus to grantFocusTo. Caller must end in
                    // ActiveParent, or IllegalStateException is thrown, and the ancestor's events
                    // refresh only on success.
                    if (activeParent != null && requestFocusOnNode(activeParent, caller)) {
                        val requestSucceeded = requestFocusOnNode(caller, grantFocusTo)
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
         * Chooses the nonce class from the payload: paymentMethodData.tokenizationData.token holds
         * a second JSON text, and the keys of that text decide the class.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parsePaymentMethodNonce(jsonString: String): PaymentMethodNonce {
            val json = JSONObject(jsonString)

            val tokenizationData = json.getJSONObject("paymentMethodData").getJSONObject("tokenizationData")
            val data = JSONObject(tokenizationData.getString("token"))

            // The first of "paypalAccounts" or "androidPayCards" met in key order wins. The chosen
            // class's c gets the whole original jsonString, not the token.
            val it = data.keys()
            while (it.hasNext()) {
                val key = it.next()

                if (key == "paypalAccounts") {
                    return PayPalAccountNonce.c(jsonString)
                } else if (key == "androidPayCards") {
                    return GooglePaymentCardNonce.c(jsonString)
                }
            }

            // Reached when the token has neither key; a missing paymentMethodData,
            // tokenizationData or token throws JSONException earlier, from getJSONObject or
            // getString.
            throw JSONException("Could not parse JSON for a payment method nonce")
        }

        /**
         * Builds the seven card logos on every call and returns the one whose type code equals
         * type; for example, the code of CardType.AMEX gives img_amex_logo. With equal codes the
         * earlier entry wins, and a code matching none makes first throw.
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
         * Sets f on holder (null for a static field) and ignores only IllegalAccessException;
         * other failures of Field.set, such as a value of the wrong type, still throw.
         */
        @JvmStatic
        fun setFieldSafely(f: Field, holder: FieldHolder?, value: Any?) {
            try {
                f.set(holder, value)
            } catch (e: IllegalAccessException) {
            }
        }

        /**
         * Builds an object whose Location holds id = locationId and whose Date holds year, month,
         * day, hour and minute as the strings CalendarFields gives for dateAndTime. Location is
         * put before Date, so a JSONException while filling the date is logged and leaves an
         * object holding Location only.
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

        /**
         * With config, both times are copied field by field from config.searchForm into DateTimes
         * in DateTimeZone.a_4. Without config, pick-up is the current time in that zone passed
         * through B(2) and two field steps using 10 and 0. The Search is built from the journey
         * flag, 30, both times and two nulls.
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

            // Drop-off depends on pick-up only when config is null: it is then pick-up passed
            // through B(3).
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
         * Maps an exact, case-sensitive name to an AlgorithmId: SHA-1 under OiwOids with a
         * DerNulls parameter, and the four SHA-2 names under NistOids with none. Any other name,
         * including "sha-256", throws IllegalArgumentException.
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

        /**
         * Builds an engine for the OID of the five names getDigestIdentifier knows, comparing only
         * the algorithm through isSame and never the parameters. SHA-1 and SHA-224 get word
         * buffers of 80 and 64 ints, set before reset is called; SHA-256 is constructed directly;
         * SHA-384 and SHA-512 share Sha512FamilyEngine with 0 and 1. Any other OID throws
         * IllegalArgumentException.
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
         * Never returns. A null subClassName produces the missing-discriminator message, any other
         * name the serializer-not-found message, and both name the base class by its simpleName.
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

        /**
         * Maps four names to NistOids. SHA-1 and SHA-384, which getDigestIdentifier accepts, throw
         * here, as does any other name.
         */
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
         * Returns the host in canonical form, or null when it is invalid. Text containing a colon
         * must be an IPv6 literal and comes back compressed. Other text goes through IDN.toASCII,
         * is lowercased in Locale.US, and is checked for forbidden characters.
         */
        @JvmStatic
        fun normalizeHost(host: String): String? {
            if (host.contains(":", false)) {
                // Brackets are stripped only as a matching pair; "[::1" is parsed with its bracket
                // still in place.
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
                        // Each pass measures the zero run that starts at i, then steps over one
                        // nonzero group. A run must be strictly longer than any before it, so the
                        // first of two equal runs is kept.
                        val currentRunOffset = i
                        while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
                            i += 2
                        }
                        val currentRunLength = i - currentRunOffset
                        // Lengths count bytes, so 4 means two zero groups; a single zero group is
                        // printed as a group rather than as '::'.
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
                        // The run prints as one ':', and the next group adds its own separator,
                        // giving '::'; a run that reaches byte 16 writes the second ':' itself.
                        // For 2001:db8:0:0:0:0:0:1 the run is bytes 4..13, so the output is 2001,
                        // db8, '::', then 1.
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
                            // Each byte is masked with 0xff before combining, so bytes 0xfe and
                            // 0x80 give 0xfe80 instead of a sign-extended value.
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
                // IDN.toASCII throws IllegalArgumentException for labels it cannot convert; the
                // catch then leaves canonical null.
                val ascii = IDN.toASCII(host)
                val lowerCase = ascii.lowercase(Locale.US)
                if (lowerCase.isEmpty()) {
                    return null
                }
                for (index in 0 until lowerCase.length) {
                    val charAt = lowerCase[index]
                    // Control characters, anything at 127 or above, space, and any of # % / : ? @
                    // [ \ ] reject the host.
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

        /**
         * Gives 0.87 when chooseAlphaByLuminance picks its second, onWhiteAlpha, case, and 1.0
         * otherwise.
         */
        @JvmStatic
        fun getPressedAlpha(composer: Composer): Float {
            composer.t(629162431)
            val alpha = chooseAlphaByLuminance(1.0f, 0.87f, composer)
            composer.I()
            return alpha
        }

        /**
         * Feeds x to digest as four bytes, most significant first: 0x01020304 gives 1, 2, 3, 4.
         * toByte keeps only the low 8 bits of each shifted value.
         */
        @JvmStatic
        fun writeInt(x: Int, digest: DigestEngine) {
            digest.update((x ushr 24).toByte())
            digest.update((x ushr 16).toByte())
            digest.update((x ushr 8).toByte())
            digest.update(x.toByte())
        }

        /**
         * Gives 0.6 in the onWhiteAlpha case and 0.74 otherwise.
         */
        @JvmStatic
        fun getHoveredAlpha(composer: Composer): Float {
            composer.t(1999054879)
            val alpha = chooseAlphaByLuminance(0.74f, 0.6f, composer)
            composer.I()
            return alpha
        }

        /**
         * Makes the first occurrence of boldPart run onClickBoldPart through a ClickableTextSpan.
         * boldPart must occur in string: a miss gives index -1, and setSpan rejects that.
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
         * Runs block with the context switched to state and the continuation wrapped in a
         * ScopedContinuation for context. The value updateContext returned is restored in finally,
         * so the switch does not outlive the call, even when block throws.
         */
        @JvmStatic
        fun withThreadContext(
            context: ExecutionContext,
            value: Any?,
            state: Any?,
            block: Function2<Any?, Any?, Any?>,
            continuation: ContinuationFrame
        ): Any? {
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
         * The CLOSED marker throws IllegalStateException; any other value that is not a
         * ChannelSegment fails the cast.
         */
        @JvmStatic
        fun castSegment(peerSegment: Any?): ChannelSegment {
            if (peerSegment === SegmentMarkers.CLOSED) {
                throw IllegalStateException("Does not contain segment")
            }
            return peerSegment as ChannelSegment
        }

        /**
         * Joins the preload label resource, " : " and preloadTime printed with the pattern HH:mm,
         * giving text such as "label : 09:05".
         */
        @JvmStatic
        fun formatPreloadTime(temContext: Context, preloadTime: DateTime?): String {
            val dateTimeFormatter = org.joda.time.format.a.a("HH:mm")
            return temContext.resources.getString(R.string.androidp_preload_time) + " : " + dateTimeFormatter.print(preloadTime)
        }

        /**
         * Runs FocusPropertiesReader for node under ReadObservation.observeReads, then calls C1
         * with Active only for ordinals 1 and 3; nodes at 0 or 2 are left as they are.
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
         * Combines the serial name's hash, the content hash of typeParams, a hash over element
         * serial names and a hash over element kinds. Each inner hash starts at 1 and grows as h *
         * 31 + x, with 0 for null. For one element named a of kind K: namesHash = 31 + hash(a) and
         * kindsHash = 31 + hash(K).
         */
        @JvmStatic
        fun computeTypeHash(x: TypeDescriptor, typeParams: Array<TypeDescriptor>): Int {
            val result = x.serialName().hashCode() * 31 + typeParams.contentHashCode()
            var remaining = x.elementsCount()
            var namesHash = 1
            while (remaining > 0) {
                // The index elementsCount() - remaining runs 0, 1, … up to the last element, so
                // elements are hashed in order.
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
         * Calls the handler for element and folds any failure into the running exception. With no
         * failure, the exception passed in comes back unchanged.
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
                // A throw becomes a new UndeliveredElementException when there is no earlier one,
                // or when the earlier one's cause is this same throwable; otherwise it is added as
                // suppressed to exception, which is then returned.
                if (exception == null || exception.cause === ex) {
                    return UndeliveredElementException("Exception in undelivered element handler for $element", ex)
                }
                AppUtils.addSuppressed(exception, ex)
            }
            return exception
        }

        /**
         * True only for the event where the pointer goes down: not pressed before, pressed now.
         */
        @JvmStatic
        fun isPendingSelection(change: PointerChange): Boolean {
            return !change.previousPressed && change.pressed
        }

        /**
         * A release (pressed before, up now) that nothing has consumed yet.
         */
        @JvmStatic
        fun isInvalidState(change: PointerChange): Boolean {
            return !change.isConsumed() && change.previousPressed && !change.pressed
        }

        /**
         * Any release, whether consumed or not.
         */
        @JvmStatic
        fun isStandardState(change: PointerChange): Boolean {
            return change.previousPressed && !change.pressed
        }

        /**
         * An identity check against the CLOSED marker, the same test castSegment makes.
         */
        @JvmStatic
        fun isClosed(value: Any?): Boolean {
            return value === SegmentMarkers.CLOSED
        }

        /**
         * Clears focus from node and, depth first, from its active chain; it returns false when
         * some node refuses. The refreshFocusEvents flag decides whether ordinal 2 may be cleared,
         * and clearNodeFlag decides whether cleared nodes get FocusEvents.refresh.
         */
        @JvmStatic
        fun clearFocus(node: FocusTargetNode, refreshFocusEvents: Boolean, clearNodeFlag: Boolean): Boolean {
            val inactive = FocusStateType.Inactive
            when (node.z1().ordinal) {
                // Ordinal 0: C1 is called with Inactive, followed by a refresh when clearNodeFlag
                // is set.
                0 -> {
                    node.C1(inactive)
                    if (clearNodeFlag) {
                        FocusEvents.refresh(node)
                    }
                }
                // Ordinal 1 clears its active child first. If any node below refuses, this node
                // keeps its state and false goes back up.
                1 -> {
                    val activeChild = FocusChildren.findActiveChild(node)
                    if (activeChild != null && !clearFocus(activeChild, refreshFocusEvents, clearNodeFlag)) {
                        return false
                    }
                    node.C1(inactive)
                    if (clearNodeFlag) {
                        FocusEvents.refresh(node)
                    }
                }
                // Ordinal 2 is cleared only when refreshFocusEvents is true, and the return value
                // tells the caller whether it was.
                2 -> {
                    if (refreshFocusEvents) {
                        node.C1(inactive)
                        if (clearNodeFlag) {
                            FocusEvents.refresh(node)
                        }
                    }
                    return refreshFocusEvents
                }
                // Ordinal 3 needs nothing and counts as cleared.
                3 -> {
                }
                else -> throw NoWhenBranchMatchedException()
            }
            return true
        }

        /**
         * Picks onWhiteAlpha when the content color contrasts with the theme: on a light theme
         * when the color's luminance is at most 0.5, on a dark theme when it is at least 0.5;
         * otherwise it picks aboveWhiteAlpha. A luminance of exactly 0.5 picks onWhiteAlpha on
         * both. For example, a light theme with content luminance 0.1 gives onWhiteAlpha.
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
         * size packs width in its high 32 bits and height in its low 32. A position is out when
         * either coordinate is below 0 or beyond that width or height; the edges count as inside,
         * so x equal to the width is in.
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
         * Pointers of type 1 get a margin: the bounds grow by slop's width left and right and by
         * its height up and down. Any other type uses the plain check. With size 100×50 and slop
         * 10×10, x from -10 to 110 and y from -10 to 60 count as inside.
         */
        @JvmStatic
        fun isOutsideBounds(selectableInfo: PointerChange, size: Long, slop: Long): Boolean {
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
        fun isDefinedOffset(offset: Long): Boolean {
            // False only for the Offsets.UNSPECIFIED sentinel; every other packed value, zero
            // included, is defined.
            return offset != Offsets.UNSPECIFIED
        }

        @JvmStatic
        fun parseTimeZone(timezone: String?): DateTimeZone {
            if (timezone != null && timezone.length > 0) {
                val formatter = DecimalFormat("+#;-#")
                val hours = formatter.parse(timezone.trim { it <= ' ' }, ParsePosition(0)).toInt()
                val floatOffset = formatter.parse(timezone.trim { it <= ' ' }, ParsePosition(0)).toDouble()
                return DateTimeZone.e(hours, ((floatOffset - Math.floor(floatOffset)) * 60.0).toInt())
            }
            // Null or empty text gives DateTimeZone.e(0, 0).
            return DateTimeZone.e(0, 0)
        }

        /**
         * Loads className through LoaderAnchor's class loader, or, when that loader is null,
         * through LoadClassAction under AccessController.doPrivileged. Only ClassNotFoundException
         * becomes null; other failures propagate.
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
    }
}
