package unnamed

/**
 * The kind of input: 1 is touch, 2 is keyboard.
 */
@kotlin.jvm.JvmInline
value class InputType(val value: Int) {

    /**
     * Values other than 1 and 2 print as "Error" instead of throwing.
     */
    override fun toString(): String {
        return when (value) {
            1 -> "Touch"
            2 -> "Keyboard"
            else -> "Error"
        }
    }
}
