package unnamed

@kotlin.jvm.JvmInline
value class Hyphens(val value: Int) {
    override fun toString(): String {
        // Unknown raw values print as "Invalid" rather than throwing.
        return describe(value)
    }
}

/** Returns true if the two raw [Hyphens] values are equal. */
fun isEqualTo(value: Int, other: Int): Boolean {
    return value == other
}

/** Returns the human-readable text representation of a raw [Hyphens] value. */
fun describe(value: Int): String {
    return when {
        isEqualTo(value, 1) -> "Hyphens.None"
        isEqualTo(value, 2) -> "Hyphens.Auto"
        // Int.MIN_VALUE marks Unspecified; any value other than 1, 2 or this one is Invalid.
        isEqualTo(value, Int.MIN_VALUE) -> "Hyphens.Unspecified"
        else -> "Invalid"
    }
}
