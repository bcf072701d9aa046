package unnamed

/**
 * selection is a range packed into a Long: the start is in the high 32 bits and the end in the low
 * 32 bits. Composition wraps the same packing.
 */
class TextFieldValue(
    val text: ni,
    selection: Long = oz5.b,
    composition: oz5? = null
) {
    val selection: Long

    val composition: oz5?

    // Selection and composition are clamped into the bounds of the text.
    init {
        val length = text.a.length
        val start = (selection shr 32).toInt()
        // Start and end are clamped independently, so a reversed range stays reversed. For
        // example, on "abc" (1, 7) becomes (1, 3) and (-2, 1) becomes (0, 1).
        val coercedStart = start.coerceIn(0, length)
        val end = (selection and 0xffffffffL).toInt()
        val coercedEnd = end.coerceIn(0, length)
        // The caller's packed value is kept unchanged when neither end needed clamping.
        this.selection = if (coercedStart != start || coercedEnd != end) vm0.o(coercedStart, coercedEnd) else selection

        this.composition = if (composition != null) {
            val compositionLength = text.a.length
            val packed = composition.a
            val compositionStart = (packed shr 32).toInt()
            val coercedCompositionStart = compositionStart.coerceIn(0, compositionLength)
            val compositionEnd = (packed and 0xffffffffL).toInt()
            val coercedCompositionEnd = compositionEnd.coerceIn(0, compositionLength)
            oz5(
                if (coercedCompositionStart != compositionStart || coercedCompositionEnd != compositionEnd) {
                    vm0.o(coercedCompositionStart, coercedCompositionEnd)
                } else {
                    packed
                }
            )
        } else {
            null
        }
    }

    /**
     * The secondary constructor to receive [String] type text input.
     */
    constructor(
        text: String = "",
        selection: Long = oz5.b,
        composition: oz5? = null
    ) : this(ni(text), selection, composition)

    /**
     * Returns the new instance of [TextFieldValue] with current states with given parameters
     * updated.
     *
     * @param text the text which replaces the current [text]
     * @param selection the selection which replaces the [selection] state
     */
    fun copy(
        text: ni = this.text,
        selection: Long = this.selection,
        composition: oz5? = this.composition
    ): TextFieldValue = TextFieldValue(
        text = text,
        selection = selection,
        composition = composition
    )

    /**
     * The secondary copy method to receive [String] type text input.
     *
     * @param text the raw [String] text which replaces the current [text]
     * @param selection the selection which replaces the [selection] state
     */
    fun copy(
        text: String = this.text.a,
        selection: Long = this.selection
    ): TextFieldValue = TextFieldValue(
        text = ni(text),
        selection = selection,
        composition = composition
    )

    /**
     * Equality covers text, selection and composition. hashCode uses the same three fields, so
     * equal values hash equally.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is TextFieldValue &&
                oz5.a(selection, other.selection) &&
                composition == other.composition &&
                text == other.text
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + selection.hashCode()
        // A null composition contributes 0 to the hash.
        result = 31 * result + (composition?.a?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TextFieldValue(text='$text', selection=${oz5.g(selection)}, composition=$composition)"
    }
}
