/*
 * Stores a text unit in one Long: the low 32 bits hold the bits of the float value, and bits 32 to
 * 39 select the unit type. describe decodes both parts for toString.
 */
package unnamed

/** Packs a value and its unit type into a single Long. */
@JvmInline
value class PackedTextUnit(
    val packedValue: Long
) {
    override fun toString(): String = describe(packedValue)

    companion object {

        val UnitTypes = arrayOf(
            TextUnitType(0L),
            TextUnitType(4294967296L),
            TextUnitType(8589934592L),
        )

        val UNSPECIFIED: Long = packTextUnit(0L, Float.NaN)

        /**
         * Compares two PackedTextUnit to describe if they are the same or not
         */
        fun areEqual(a: PackedTextUnit, b: PackedTextUnit): Boolean {
            // Compares the raw bits, so two NaN values with identical bits count as equal.
            return a.packedValue == b.packedValue
        }

        fun unitOf(value: Long): Long {
            // Masks bits 32 to 39 and shifts them down. For example, 0x100000000 gives index 1,
            // which is unit 4294967296, and an index of 3 or more throws
            // ArrayIndexOutOfBoundsException.
            val unitType = ((value and 0xFF00000000) ushr 32).toInt()
            return UnitTypes[unitType].value
        }

        fun valueOf(value: Long): Float {
            // Reads the low 32 bits as IEEE float bits, so 0x3F800000 gives 1.0.
            return Float.fromBits((value and 0xFFFFFFFF).toInt())
        }

        fun describe(packed: Long): String {
            val unit = unitOf(packed)

            return when (unit) {
                0L -> "Unspecified"
                4294967296L -> "${valueOf(packed)}.sp"
                8589934592L -> "${valueOf(packed)}.em"
                else -> "Invalid"
            }
        }
    }
}
