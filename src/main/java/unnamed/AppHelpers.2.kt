/*
 * One class implements many unrelated single-method callbacks, among them a scheduler provider, a
 * currency mapper, a GIF-to-bytes transcoder, a reflective view factory and a number interpolator.
 * Its companion holds static utilities that Java calls through @JvmStatic and @JvmField. The
 * overrides keep no state and never call one another. Many companion helpers only compute from
 * their arguments: overflow-checked long arithmetic, little-endian int packing, binary searches,
 * type-equality checks and range checks. Shared mutable state lives only in the companion's
 * nullable fields. getFormatter fills periodFormatter once and then reuses it, and onCreateView
 * tries the two constructor-signature arrays in turn.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.syralor.handset.model.response.Currency
import com.syralor.rcnetwork.currencies.CurrencyFormat
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.nio.Buffer
import java.nio.ByteBuffer
import org.joda.time.DateTimeFieldType
import org.joda.time.IllegalFieldValueException

/**
 * Each override serves a different interface and works alone. Callers get this object by type, so
 * the interface they hold decides which method they see.
 */
class AppHelpers() : ValueMapper, SuccessContinuation<Void, Boolean>, ResourceEncoder, SchedulerProvider,
    GraphWalker.Neighbors, TypeReporter, ActivityCallback, ResultTranscoder, ViewCreator, TypeCheckCallbacks,
    NumberEvaluator {

    override fun uiScheduler(): UiScheduler {
        return UiSchedulers.main()
    }

    @Throws(Exception::class)
    override fun apply(value: Any?): Any {
        // A null value, or one that is not a CurrencyFormat, makes this cast throw. Code, prefix,
        // suffix, decimals, decimal point and thousands separator are copied in that order into
        // Currency's constructor.
        val format = value as CurrencyFormat
        return Currency(format.code, format.prefix, format.suffix, format.decimals, format.decPoint,
            format.thousandsSep)
    }

    override fun ioScheduler(): WorkScheduler {
        val scheduler = WorkSchedulers.io
        return scheduler
    }

    /**
     * The report callbacks here and below accept their argument and do nothing with it.
     */
    override fun reportCallable(member: CallableMember?) {}

    override fun onActivityEvent(activity: Activity?) {}

    /**
     * Linear interpolation done in float whatever Number types come in, returned boxed as Any. For
     * example, fraction 0.25 from 10 to 30 gives (30 - 10) * 0.25 + 10 = 15.0. Fractions outside
     * 0..1 extrapolate past the end points.
     */
    override fun evaluate(fraction: Float, start: Number, end: Number): Any {
        val startValue = start.toFloat()
        return (end.toFloat() - startValue) * fraction + startValue
    }

    override fun transcode(resource: DataResource, options: CodecOptions?): DataResource {
        // The bytes come from the GIF drawable's frame decoder. The resource must hold a
        // GifImageDrawable or the cast throws. asReadOnlyBuffer gives a view with its own
        // position, so the decoder's buffer is not moved.
        val buffer = (resource.get() as GifImageDrawable).state.frameLoader.decoder.getData().asReadOnlyBuffer()
        val safeArray: ByteBufferHelper.SafeArray?
        if (!buffer.isReadOnly && buffer.hasArray()) {
            val array = buffer.array()
            val arrayOffset = buffer.arrayOffset()
            val limit = buffer.limit()
            safeArray = ByteBufferHelper.SafeArray(array, arrayOffset, limit)
        } else {
            safeArray = null
        }
        val bytes: ByteArray
        // Only when the array starts at offset 0 and the limit equals its length is the backing
        // array returned without a copy. The result then shares memory with the decoder.
        if (safeArray != null && safeArray.offset == 0 && safeArray.limit == safeArray.data.size) {
            bytes = buffer.array()
        } else {
            // Copies bytes 0 up to limit into a new array, ignoring the buffer's current position.
            val readOnly = buffer.asReadOnlyBuffer()
            bytes = ByteArray(readOnly.limit())
            (readOnly as Buffer).position(0)
            readOnly.get(bytes)
        }
        return ByteArrayResource(bytes)
    }

    override fun reportClass(classDescriptor: ClassDescriptorRef) {}

    override fun neighbors(node: Any?): Iterable<*> {
        // Walks upward in a type graph: the neighbours of a class node are the supertypes of its
        // type constructor. A node that is not a ClassEntry makes the cast throw.
        val entry = node as ClassEntry
        return entry.typeConstructor().supertypes() as Iterable<*>
    }

    override fun reportClassUsage(descriptor: ClassDescriptorRef?) {}

    override fun encode(data: Any?, file: File, options: CodecOptions?): Boolean {
        // Only a ByteBuffer is accepted; any other data makes the cast throw.
        val buffer = data as ByteBuffer
        var success = false
        try {
            ByteBufferHelper.toFile(buffer, file)
            success = true
        } catch (e: IOException) {
        }
        return success
    }

    /**
     * Builds a view by reflection from its tag name, so the name must be fully qualified. A short
     * name such as "TextView" is not found and yields null. Only public constructors are looked
     * up.
     */
    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet?): View? {
        try {
            val viewClass = Class.forName(name).asSubclass(View::class.java)
            var constructor: Constructor<out View>
            var args: Array<out Any?>
            try {
                // The (Context, AttributeSet) constructor is tried first so the view receives its
                // XML attributes. Only when that is missing does it fall back to the Context-only
                // constructor, and attrs are then dropped.
                constructor = viewClass.getConstructor(*CONSTRUCTOR_SIGNATURE_2)
                args = arrayOf<Any?>(context, attrs)
            } catch (e: NoSuchMethodException) {
                constructor = viewClass.getConstructor(*CONSTRUCTOR_SIGNATURE_1)
                args = arrayOf<Context>(context)
            }
            constructor.isAccessible = true
            return constructor.newInstance(*args)
        } catch (e: Exception) {
            if (e is ClassNotFoundException) {
                e.printStackTrace()
            } else if (e is NoSuchMethodException) {
                e.printStackTrace()
            } else if (e is IllegalAccessException) {
                e.printStackTrace()
            } else if (e is InstantiationException) {
                e.printStackTrace()
            } else {
                if (e !is InvocationTargetException) {
                    throw e
                }
                e.printStackTrace()
            }
            return null
        }
    }

    @Throws(Exception::class)
    override fun then(result: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }

    /**
     * Never returns: any call throws AssertionError, whose message lists the given types.
     */
    fun intersectTypes(types: LinkedHashSet<*>): TypeValue {
        throw AssertionError("There should be no intersection type in existing descriptors, but found: "
            + types.joinToString())
    }

    /**
     * The parameter, the attributes and the eraser are not read. The result is always the erased
     * upper bound with OUT variance.
     */
    fun computeProjection(
        parameter: TypeParameterRef?,
        typeAttr: ErasureAttributes,
        typeParameterUpperBoundEraser: UpperBoundEraser,
        erasedUpperBound: TypeValue
    ): TypeProjectionRef {
        return VarianceProjection(erasedUpperBound, VarianceKind.OUT_VARIANCE)
    }

    companion object {
        /**
         * Cache of getFormatter: null until the first call builds the format, then returned as-is.
         */
        @JvmField
        var periodFormatter: PeriodCodec? = null

        /**
         * These nullable companion fields are only declared here; each stays null until some
         * caller assigns it.
         */
        @JvmField
        var instance: AppHelpers? = null

        @JvmField
        var sharedState: SharedState? = null

        @JvmField
        var canvas: DrawCanvas? = null

        @JvmField
        var canvasScope: CanvasScope? = null

        /**
         * Signatures onCreateView looks up: CONSTRUCTOR_SIGNATURE_2, (Context, AttributeSet),
         * first, then CONSTRUCTOR_SIGNATURE_1, (Context).
         */
        @JvmField
        val CONSTRUCTOR_SIGNATURE_1: Array<Class<*>> = arrayOf(Context::class.java)

        @JvmField
        val CONSTRUCTOR_SIGNATURE_2: Array<Class<*>> = arrayOf(Context::class.java, AttributeSet::class.java)

        /**
         * Framework attribute ids grouped by vector drawable element: the root here, then group,
         * path and clip-path below, each array in the listed order.
         */
        @JvmField
        val VECTOR_DRAWABLE_ATTRS = intArrayOf(android.R.attr.name, android.R.attr.tint, android.R.attr.height,
            android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight)

        @JvmField
        val VECTOR_GROUP_ATTRS = intArrayOf(android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY,
            android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX,
            android.R.attr.translateY)

        @JvmField
        val VECTOR_PATH_ATTRS = intArrayOf(android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData,
            android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha, android.R.attr.fillType)

        @JvmField
        val VECTOR_CLIP_PATH_ATTRS = intArrayOf(android.R.attr.name, android.R.attr.pathData)

        /**
         * Zero-length arrays cannot be changed, so one shared instance of each can be handed out
         * freely.
         */
        @JvmField
        val EMPTY_INTS = IntArray(0)

        @JvmField
        val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

        /**
         * DEFAULT, SHARED and STANDARD are three separate instances built the same way, so
         * identity comparisons between them are false.
         */
        @JvmField
        val DEFAULT = AppHelpers(0)

        @JvmField
        val SHARED = AppHelpers(0)

        /**
         * Returned by toDescriptorArray for a null or empty list, so those callers share one array
         * and allocate nothing.
         */
        @JvmField
        val EMPTY_DESCRIPTORS = emptyArray<ElementDescriptor>()

        @JvmField
        val POOL = SizedPool(1008)

        @JvmField
        val STANDARD = AppHelpers(0)

        @JvmStatic
        fun paintParagraphs(
            block: TextBlock,
            canvas: DrawCanvas,
            brush: PaintBrush,
            alpha: Float,
            shadow: TextShadow?,
            decoration: TextDecorationStyle?,
            drawStyle: DrawingStyle?,
            blendMode: Int
        ) {
            // Paints the paragraphs top to bottom. After each one the canvas moves down by that
            // paragraph's height. With heights 20 and 30, the second is painted 20 lower and the
            // canvas is left translated by 50. The method does not undo this, so a caller that
            // needs the original origin must save and restore the canvas.
            val paragraphs = block.paragraphs
            val size = paragraphs.size
            for (index in 0 until size) {
                val entry = paragraphs[index] as ParagraphEntry
                entry.paragraph.paint(canvas, brush, alpha, shadow, decoration, drawStyle, blendMode)
                canvas.translate(0.0f, entry.paragraph.height())
            }
        }

        @JvmStatic
        fun objectsEqual(obj1: Any?, obj2: Any?): Boolean {
            // Both null, or the same reference, counts as equal. Exactly one null counts as
            // unequal. Otherwise the first object's equals decides.
            if (obj1 === obj2) {
                return true
            }
            if (obj1 != null && obj2 != null) {
                return obj1.equals(obj2)
            }
            return false
        }

        @JvmStatic
        fun areIntsEqual(a: Int, b: Int): Boolean {
            return a == b
        }

        @JvmStatic
        fun isSameInt(a: Int, b: Int): Boolean {
            return a == b
        }

        @JvmStatic
        fun identityHexString(obj: Any?): String {
            // Uses the identity hash, so an overridden hashCode does not change the text. A null
            // argument gives "0" because System.identityHashCode(null) is 0.
            return Integer.toHexString(System.identityHashCode(obj))
        }

        @JvmStatic
        fun qTeslaParamName(securityCategory: Int): String {
            // Only categories 5 and 6 have a name. Any other value throws
            // IllegalArgumentException, whose message includes the category.
            return when (securityCategory) {
                5 -> "qTESLA-p-I"
                6 -> "qTESLA-p-III"
                else -> throw IllegalArgumentException(
                    StringIntJoiner.join("unknown security category: ", securityCategory))
            }
        }

        @JvmStatic
        fun orNewGroup(group: FilterGroup?, type: FilterGroupType?, label: String): FilterGroup {
            // A missing group is created but not stored anywhere, so the caller must keep the
            // returned group.
            return group ?: FilterGroup(type, label)
        }

        @JvmStatic
        fun addExact(x: Long, y: Long): Long {
            val r = x + y
            // Overflow happens only when both operands have the same sign and the result's sign
            // differs from them. Long.MAX_VALUE + 1 wraps negative, so x xor r is negative while x
            // xor y is not, and the method throws.
            if ((x xor r) < 0L && (x xor y) >= 0L) {
                throw ArithmeticException("The calculation caused an overflow: $x + $y")
            }
            return r
        }

        @JvmStatic
        fun subtractExact(x: Long, y: Long): Long {
            val r = x - y
            // For subtraction, overflow needs operands of opposite signs and a result whose sign
            // differs from x. Long.MIN_VALUE - 1 wraps to a positive value, so both xors are
            // negative and the method throws.
            if ((x xor r) < 0L && (x xor y) < 0L) {
                throw ArithmeticException("The calculation caused an overflow: $x - $y")
            }
            return r
        }

        @JvmStatic
        fun toIntExact(value: Long): Int {
            // The bounds are inclusive: -2147483648 passes, while 2147483648 and -2147483649
            // throw.
            if (-2147483648L > value || value > 2147483647L) {
                throw ArithmeticException(StringLongJoiner.join("Value cannot fit in an int: ", value))
            }
            return value.toInt()
        }

        /** Returns the index of the segment that holds the byte at [pos]. */
        @JvmStatic
        fun segmentIndex(bytes: SegmentedBytes, pos: Int): Int {
            // Searches the first segments.size directory entries for pos + 1. An exact hit returns
            // its index. A miss returns the insertion point: the inv() undoes the -low - 1
            // encoding. With a directory of [3, 7, 10], pos 2 looks for 3 and returns 0, pos 6
            // looks for 7 and returns 1, and pos 3 looks for 4, misses and returns 1.
            val target = pos + 1
            val size = bytes.segments.size
            val directory = bytes.directory
            var high = size - 1
            var low = 0
            var result: Int
            while (true) {
                if (low <= high) {
                    result = (low + high) ushr 1
                    val value = directory[result]
                    if (value < target) {
                        low = result + 1
                        continue
                    }
                    if (value > target) {
                        high = result - 1
                        continue
                    }
                } else {
                    result = -low - 1
                }
                return if (result < 0) result.inv() else result
            }
        }

        @JvmStatic
        fun shrinkSize(packed: Long, amount: Float): Long {
            // Both sides shrink by the same amount and are clamped at zero. Width 10 and height 4
            // shrunk by 6 give 4 and 0. A negative amount grows both sides.
            return SizeMaker.make(Math.max(0.0f, SizeParts.width(packed) - amount),
                Math.max(0.0f, SizeParts.height(packed) - amount))
        }

        /** Builds once and caches a period format of the form P..Y..M..W..D..H..M..S. */
        @JvmStatic
        fun getFormatter(): PeriodCodec? {
            // The format is built only on the first call. Later calls return the cached one.
            if (periodFormatter == null) {
                val builder = PeriodPatternBuilder()
                // Builder settings for every field appended afterwards: minDigits 1, maxDigits 10,
                // zeroMode 2. Both printing and parsing stay enabled.
                builder.minDigits = 1
                builder.zeroMode = 2
                builder.maxDigits = 10
                val elements = builder.elements
                if (elements == null) {
                    builder.elements = ArrayList()
                } else {
                    elements.clear()
                }
                builder.skipPrinting = false
                builder.skipParsing = false
                // One slot per field index. The appendField calls below use indexes 0 to 5 and 9.
                builder.formatters = arrayOfNulls<PeriodPatternBuilder.FieldFormatter>(10)
                val prefix = PeriodPatternBuilder.Literal("P")
                builder.append(prefix, prefix)
                builder.appendField(0)
                builder.appendSuffix("Y")
                builder.appendField(1)
                builder.appendSuffix("M")
                builder.appendField(2)
                builder.appendSuffix("W")
                builder.appendField(3)
                builder.appendSuffix("D")
                val pairs = builder.elements
                var list: MutableList<Any?> = pairs
                // Elements are stored twice each, as printer and parser, so the scan goes back two
                // at a time looking for the last Separator. If one is found, only the elements
                // after it are merged. If none is found, the whole list is. The merged elements
                // are replaced by a single composite stored as a Separator pair, so the date part
                // before the time fields acts as one unit.
                if (pairs.size != 0) {
                    var size = pairs.size
                    var separator: PeriodPatternBuilder.Separator?
                    while (true) {
                        val index = size - 1
                        if (index < 0) {
                            separator = null
                            break
                        }
                        if (pairs[index] is PeriodPatternBuilder.Separator) {
                            separator = pairs[index] as PeriodPatternBuilder.Separator
                            list = pairs.subList(size, pairs.size)
                            break
                        }
                        size -= 2
                    }
                    if (separator != null && list.size == 0) {
                        throw IllegalStateException("Cannot have two adjacent separators")
                    }
                    val parts = PeriodPatternBuilder.createComposite(list)
                    list.clear()
                    val composite = PeriodPatternBuilder.Separator(parts[0] as PeriodWriter, parts[1] as PeriodReader)
                    list.add(composite)
                    list.add(composite)
                } else {
                    // With nothing appended yet, an empty separator pair is added instead, so the
                    // time fields still follow a separator.
                    val empty = PeriodPatternBuilder.Literal.EMPTY
                    val composite = PeriodPatternBuilder.Separator(empty, empty)
                    builder.append(composite, composite)
                }
                builder.appendField(4)
                builder.appendSuffix("H")
                builder.appendField(5)
                builder.appendSuffix("M")
                builder.appendField(9)
                builder.appendSuffix("S")
                val formatter = PeriodPatternBuilder.toFormat(builder.elements, builder.skipPrinting,
                    builder.skipParsing)
                // Each field's prefix and suffix are finished with the set of the other fields'
                // prefixes and suffixes, so each affix is told every competing affix of this
                // format.
                for (current in builder.formatters) {
                    if (current != null) {
                        val all = builder.formatters
                        val prefixes = HashSet<Any?>()
                        val suffixes = HashSet<Any?>()
                        for (other in all) {
                            if (other != null && current != other) {
                                prefixes.add(other.prefix)
                                suffixes.add(other.suffix)
                            }
                        }
                        val currentPrefix = current.prefix
                        if (currentPrefix != null) {
                            currentPrefix.finish(prefixes)
                        }
                        val currentSuffix = current.suffix
                        if (currentSuffix != null) {
                            currentSuffix.finish(suffixes)
                        }
                    }
                }
                // The builder keeps a copy of the formatter array, while the built format keeps
                // whatever toFormat captured.
                builder.formatters = builder.formatters.clone()
                periodFormatter = formatter
            }
            return periodFormatter
        }

        @JvmStatic
        fun typesEqual(type: TypeSystem, type2: SimpleTypeRef, type3: SimpleTypeRef): Boolean {
            // Cheap checks come first: argument count, nullability, definitely-not-null form, then
            // type constructor. Only if all match are the arguments compared one by one.
            if (type.argumentCount(type2) == type.argumentCount(type3)
                && type.isMarkedNullable(type2) == type.isMarkedNullable(type3)
                && (type.asDefinitelyNotNull(type2) == null) == (type.asDefinitelyNotNull(type3) == null)
                && type.sameConstructors(type.constructorOf(type2), type.constructorOf(type3))) {
                // Identical arguments need no per-argument walk.
                if (type.identicalArguments(type2, type3)) {
                    return true
                }
                val count = type.argumentCount(type2)
                for (i in 0 until count) {
                    val argument = type.argumentAt(type2, i)
                    val argument2 = type.argumentAt(type3, i)
                    // A star projection matches only another star projection. Star arguments carry
                    // no type, so only non-star ones have their variance and type compared,
                    // recursively through typesEqualDeep.
                    if (type.isStarProjection(argument) != type.isStarProjection(argument2)) {
                        return false
                    }
                    if (!type.isStarProjection(argument)) {
                        if (type.varianceOf(argument) != type.varianceOf(argument2)) {
                            return false
                        }
                        if (!typesEqualDeep(type, type.typeOf(argument), type.typeOf(argument2))) {
                            return false
                        }
                    }
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun typesEqualDeep(type: TypeSystem, type2: TypeRef, type3: TypeRef): Boolean {
            // The same reference is equal at once. Two simple types compare structurally. Two
            // flexible types must match on both the lower and the upper bound. A simple type
            // against a flexible one is always unequal.
            if (type2 === type3) {
                return true
            }
            val simple = type.asSimple(type2)
            val simple2 = type.asSimple(type3)
            if (simple != null && simple2 != null) {
                return typesEqual(type, simple, simple2)
            }
            val flexible = type.asFlexible(type2)
            val flexible2 = type.asFlexible(type3)
            if (flexible != null && flexible2 != null) {
                return typesEqual(type, type.lowerBound(flexible), type.lowerBound(flexible2))
                    && typesEqual(type, type.upperBound(flexible), type.upperBound(flexible2))
            }
            return false
        }

        @JvmStatic
        fun isNotEmptyText(text: String?): Boolean {
            // Null, "", "null" and "undefined" all count as empty. Whitespace-only text such as "
            // " counts as not empty.
            return !(text == null || text.length == 0 || StringChecks.textEquals(text, "null")
                || StringChecks.textEquals(text, "undefined"))
        }

        @JvmStatic
        fun safeToString(step: CoroutineStep): String {
            val text: String
            // A DispatchedStep uses its own toString. Any other step gets "@" plus its identity
            // hash in hex. If its toString throws, the class name stands in front instead, so this
            // method does not throw from toString.
            if (step is DispatchedStep) {
                text = step.toString()
            } else {
                text = runCatching { step.toString() + "@" + identityHexString(step) }
                    .getOrElse { step.javaClass.name + "@" + identityHexString(step) }
            }
            return text
        }

        @JvmStatic
        fun inputTypeName(inputType: Int): String {
            // Codes 1 to 9 have names. Any other code, including 0, gives "Invalid".
            return if (isSameInt(inputType, 1)) "Text"
            else if (isSameInt(inputType, 2)) "Ascii"
            else if (isSameInt(inputType, 3)) "Number"
            else if (isSameInt(inputType, 4)) "Phone"
            else if (isSameInt(inputType, 5)) "Uri"
            else if (isSameInt(inputType, 6)) "Email"
            else if (isSameInt(inputType, 7)) "Password"
            else if (isSameInt(inputType, 8)) "NumberPassword"
            else if (isSameInt(inputType, 9)) "Decimal"
            else "Invalid"
        }

        @JvmStatic
        fun checkFieldRange(field: DateField, i: Int, i2: Int, i3: Int) {
            // Both bounds are inclusive. With bounds 1 and 12, the values 1 and 12 pass and 13
            // throws IllegalFieldValueException carrying the value and both bounds.
            if (i < i2 || i > i3) {
                throw IllegalFieldValueException(field.fieldType(), Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3))
            }
        }

        @JvmStatic
        fun checkFieldTypeRange(dateTimeFieldType: DateTimeFieldType, i: Int, i2: Int, i3: Int) {
            if (i < i2 || i > i3) {
                throw IllegalFieldValueException(dateTimeFieldType, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3))
            }
        }

        @JvmStatic
        fun throwNullArgument(index: Int) {
            // Never returns: it always throws IllegalArgumentException. The index picks the
            // parameter name and the method name in the message. Index 9 names "typeProjection" of
            // capture. Index 3 names "a" of assertEqualTypeConstructors. Index 0 and other
            // unlisted indexes fall back to "a" and assertEqualTypes.
            val args = arrayOfNulls<Any>(3)
            when (index) {
                1, 4 -> args[0] = "b"
                2, 7 -> args[0] = "typeCheckingProcedure"
                5, 10 -> args[0] = "subtype"
                6, 11 -> args[0] = "supertype"
                8 -> args[0] = "type"
                9 -> args[0] = "typeProjection"
                else -> args[0] = "a"
            }
            args[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl"
            when (index) {
                3, 4 -> args[2] = "assertEqualTypeConstructors"
                5, 6, 7 -> args[2] = "assertSubtype"
                8, 9 -> args[2] = "capture"
                10, 11 -> args[2] = "noCorrespondingSupertype"
                else -> args[2] = "assertEqualTypes"
            }
            val message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *args)
            throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun writeIntLE(i: Int, pos: Int, data: ByteArray) {
            // Little-endian: the least significant byte goes to pos. 0x12345678 is written as 78
            // 56 34 12. pos + 3 must be inside data or the write throws
            // ArrayIndexOutOfBoundsException.
            data[pos] = (i and 0xFF).toByte()
            data[pos + 1] = (i shr 8 and 0xFF).toByte()
            data[pos + 2] = (i shr 16 and 0xFF).toByte()
            data[pos + 3] = (i shr 24 and 0xFF).toByte()
        }

        @JvmStatic
        fun newLazyValue(debugName: String?, factory: ValueFactory?): LazyValue {
            // Both the debug name and the factory are passed through unchecked and may be null.
            return LazyValue(debugName, LazyValueInitializer(factory))
        }

        @Composable
        @JvmStatic
        fun TitleText(title: String) {
            // The typography from the composition local must be a TypographySet or the cast
            // throws.
            TextComposables.StyledText(title,
                style = (TypographyLocals.localTypography.current as TypographySet).titleStyle)
        }

        @JvmStatic
        fun readIntLE(i: Int, data: ByteArray): Int {
            // Inverse of writeIntLE. Infix calls are left-associative, so each byte is masked with
            // 0xFF before shifting, which removes the sign extension of negative bytes. The bytes
            // 78 56 34 12 read back as 0x12345678.
            return (data[i].toInt() and 0xFF) or
                   (data[i + 1].toInt() and 0xFF shl 8) or
                   (data[i + 2].toInt() and 0xFF shl 16) or
                   (data[i + 3].toInt() and 0xFF shl 24)
        }

        @Composable
        @JvmStatic
        fun LazyItemContent(itemProvider: androidx.compose.foundation.lazy.layout.b, stateHolder: Any, index: Int,
                            key: Any?) {
            (stateHolder as ItemStateHolder).Provider(key) {
                ItemContent(index, itemProvider, key)
            }
        }

        /** Adds an item under [key] unless the group is missing or already has one; bit 8 of [mask] drops [detail]. */
        @JvmStatic
        fun addMissingEntry(hh: FilterGroup?, key: String?, title: String?, detail: String?, mask: Int) {
            // A mask with the 8 bit set, such as 8 or 12, drops the detail. A mask of 4 keeps it.
            // A null group, or an existing key, leaves the group unchanged.
            val resolvedDetail = if ((mask and 8) != 0) null else detail
            if (hh != null && !hh.containsKey(key)) {
                hh.addItem(key, FilterItem(key, title, resolvedDetail, null, 28))
            }
        }

        @JvmStatic
        fun binarySearchInts(i: Int, i2: Int, iArr: IntArray): Int {
            // Searches only the first i entries of iArr, which must be sorted ascending, for i2. A
            // hit returns its index. A miss returns the inverted insertion point. In [2, 5, 9]
            // with i = 3, 5 gives 1 and 6 gives inv(2) = -3. With duplicates, any matching index
            // may be returned.
            var low = 0
            var high = i - 1
            while (low <= high) {
                val i3 = (low + high) ushr 1
                val value = iArr[i3]
                if (value < i2) {
                    low = i3 + 1
                } else if (value <= i2) {
                    return i3
                } else {
                    high = i3 - 1
                }
            }
            return low.inv()
        }

        @JvmStatic
        fun toSet(descriptor: ElementDescriptor): Set<*> {
            // A descriptor that caches its names returns that set itself, not a copy. Otherwise a
            // new HashSet is built, so duplicate element names collapse into one.
            if (descriptor is CachedElementNames) {
                return descriptor.names()
            }
            val set = HashSet<Any?>(descriptor.elementCount())
            val count = descriptor.elementCount()
            for (i in 0 until count) {
                set.add(descriptor.elementName(i))
            }
            return set
        }

        @Composable
        @JvmStatic
        fun rememberExpandedState(source: InteractionFeed): MutableState<Boolean> {
            // The state starts false and is remembered without a key, so it survives
            // recompositions and even a change of source.
            val state = remember { mutableStateOf(false) }
            // trackInteractions runs in this effect's coroutine with the remembered state. A new
            // source cancels it and starts it again, and leaving the composition cancels it.
            LaunchedEffect(source) {
                trackInteractions(source, state)
            }
            return state
        }

        @JvmStatic
        fun toDescriptorArray(list: List<ElementDescriptor>?): Array<ElementDescriptor> {
            // Null and empty lists both give the shared empty array. Otherwise a new array is
            // copied from the list.
            val descriptors = list?.takeIf { it.isNotEmpty() }
            return descriptors?.toTypedArray() ?: EMPTY_DESCRIPTORS
        }

        /** Builds the binary parity-check matrix for the given field and polynomial. */
        @JvmStatic
        fun buildCodeMatrix(field: BinaryField, polynomial: FieldPolynomial): BitMatrix {
            // There is one column per field element: degree 4 gives 1 shl 4 = 16 columns. Rows is
            // the index of the polynomial's last coefficient.
            val degree = field.degree
            val columns = 1 shl degree
            val coefficients = polynomial.coefficients
            var rows = coefficients.size - 1
            if (coefficients[rows] == 0) {
                rows = -1
            }
            val products = Array(rows) { IntArray(columns) }
            val powers = Array(rows) { IntArray(columns) }
            var row = 0
            for (column in 0 until columns) {
                val firstRow = powers[0]
                val polyCoefficients = polynomial.coefficients
                val polyDegree = polynomial.degree
                // Horner's rule evaluates the polynomial at the field element column. The first
                // powers row holds the inverse of that value for each column.
                var value = polyCoefficients[polyDegree]
                for (k in polyDegree - 1 downTo 0) {
                    value = CommonUtils.multiplyInField(value, column, polynomial.field.fieldPolynomial) xor
                        polynomial.coefficients[k]
                }
                firstRow[column] = field.inverse(value)
            }
            var power = 1
            var fieldPolynomial: Int
            while (true) {
                fieldPolynomial = field.fieldPolynomial
                if (power >= rows) {
                    break
                }
                // Each further powers row multiplies the previous row by the column's element, so
                // row p holds the inverse value times column to the power p.
                for (column in 0 until columns) {
                    powers[power][column] = CommonUtils.multiplyInField(powers[power - 1][column], column,
                        fieldPolynomial)
                }
                power++
            }
            for (i in 0 until rows) {
                for (column in 0 until columns) {
                    // Row i of products is the field sum, by xor, of powers[k] times coefficient
                    // rows + k - i for k from 0 to i.
                    for (k in 0..i) {
                        val target = products[i]
                        val current = target[column]
                        target[column] = CommonUtils.multiplyInField(powers[k][column],
                            polynomial.coefficient(rows + k - i), fieldPolynomial) xor current
                    }
                }
            }
            // Columns are packed 32 per int word. 16 columns give (16 + 31) ushr 5 = 1 word per
            // row, and each field element is spread over degree bit rows.
            val paddedColumns = columns + 31
            val bits = Array(rows * degree) { IntArray(paddedColumns ushr 5) }
            for (column in 0 until columns) {
                val word = column ushr 5
                val bit = 1 shl (column and 0x1f)
                for (i in 0 until rows) {
                    val value = products[i][column]
                    for (b in 0 until degree) {
                        if (((value ushr b) and 1) != 0) {
                            // Bit b of element row i lands on bit row (i + 1) * degree - b - 1, so
                            // within each block of degree rows the highest bit comes first.
                            val bitRow = (i + 1) * degree - b - 1
                            bits[bitRow][word] = bits[bitRow][word] xor bit
                        }
                    }
                }
            }
            val matrix = BitMatrix()
            val firstBits = bits[0]
            if (firstBits.size != paddedColumns shr 5) {
                throw ArithmeticException("Int array does not match given number of columns.")
            }
            matrix.columns = columns
            matrix.rows = bits.size
            matrix.wordsPerRow = firstBits.size
            // Bits past the last column in each row's final word are cleared. With 16 columns, the
            // remainder is 16 and the mask is (1 shl 16) - 1 = 0xFFFF. A multiple of 32 keeps the
            // whole word (-1).
            val remainder = columns and 0x1f
            val mask = if (remainder == 0) -1 else (1 shl remainder) - 1
            while (row < matrix.rows) {
                bits[row][matrix.wordsPerRow - 1] = bits[row][matrix.wordsPerRow - 1] and mask
                row++
            }
            matrix.bits = bits
            return matrix
        }

        @JvmStatic
        fun bindFilterRow(
            c: Context,
            i: Int,
            i2: Int,
            viewGroup: ViewGroup,
            view: View?,
            filterAdapterViewHolderListener: FilterAdapterViewHolderListener
        ): View? {
            var view2 = view
            // A passed-in view is reused only when it is a RelativeLayout. Anything else,
            // including null, is replaced by a newly inflated row.
            if (view2 !is RelativeLayout) {
                view2 = LayoutInflater.from(c).inflate(2131558742, viewGroup, false)
            }
            val group = filterAdapterViewHolderListener.getGroup(i) as FilterGroup
            val child = filterAdapterViewHolderListener.getChild(i, i2) as FilterItem
            var box: CheckBox? = null
            val logoView: ImageView? = if (view2 != null) view2.findViewById<View>(2131362905) as ImageView? else null
            val logoUrl = child.logoUrl
            // A non-blank logo URL shows the logo and loads it with a fallback image. A missing or
            // blank URL hides the logo view.
            if (logoUrl != null && !StringChecks.isBlank(logoUrl)) {
                if (logoView != null) {
                    logoView.visibility = View.VISIBLE
                }
                val request = ImageLoader.instance().load(logoUrl)
                request.fallbackImage(com.syralor.datepickernew.R.drawable.default_supplier)
                request.into(logoView, null)
            } else if (logoView != null) {
                logoView.visibility = View.GONE
            }
            val subtitleView: TextView? = if (view2 != null) view2.findViewById<View>(2131364215) as TextView? else null
            val type = group.type
            val subtitle = child.subtitle
            // The subtitle is shown only when it is non-blank and the group is not
            // SUPPLIER_RATING. Otherwise its view is hidden.
            if (subtitle != null && !StringChecks.isBlank(subtitle) && type != FilterGroupType.SUPPLIER_RATING) {
                if (subtitleView != null) {
                    subtitleView.visibility = View.VISIBLE
                }
                if (subtitleView != null) {
                    subtitleView.text = subtitle
                }
            } else if (subtitleView != null) {
                subtitleView.visibility = View.GONE
            }
            val titleView: TextView? = if (view2 != null) view2.findViewById<View>(2131364224) as TextView? else null
            val sb = StringBuilder()
            sb.append(child.name)
            // The count suffix appears only when count > 0. "+" is added only for an additive,
            // non-rating group whose item is not selected. An unselected item "Compact" with count
            // 12 in an additive group reads "Compact (+" followed by the formatted number-of-cars
            // text for "12" and ")".
            if (child.count > 0) {
                sb.append(" (")
                if (type != FilterGroupType.SUPPLIER_RATING && group.isAdditive() && !child.selected) {
                    sb.append("+")
                }
                sb.append(LocalizedStrings.format(c, com.syralor.datepickernew.R.string.androidp_preload_number_cars,
                    arrayOf("" + child.count)))
                sb.append(")")
            }
            if (titleView != null) {
                titleView.text = sb.toString()
            }
            // The title and the checkbox follow the item's enabled flag, and the checkbox also
            // shows its selected flag. Any view missing from a reused layout is skipped through
            // the null checks.
            if (titleView != null) {
                titleView.isEnabled = child.enabled
            }
            if (view2 != null) {
                box = view2.findViewById<View>(2131362256) as CheckBox?
            }
            if (box != null) {
                box.isChecked = child.selected
            }
            if (box != null) {
                box.isEnabled = child.enabled
            }
            return view2
        }
    }
}
