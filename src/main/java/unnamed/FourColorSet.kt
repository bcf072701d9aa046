/*
 * Holds four colors packed as Long. Equality compares each pair through ColorValue.areEqual, and
 * the hash folds all four values.
 */
package unnamed

class FourColorSet(
    val colorA: Long,
    val colorB: Long,
    val colorC: Long,
    val colorD: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FourColorSet) return false

        val otherSet = other as FourColorSet
        return ColorValue.areEqual(colorA, otherSet.colorA) &&
                ColorValue.areEqual(colorB, otherSet.colorB) &&
                ColorValue.areEqual(colorC, otherSet.colorC) &&
                ColorValue.areEqual(colorD, otherSet.colorD)
    }

    override fun hashCode(): Int {
        val colorHash = ColorValue.marker
        // The hash starts from colorA times 31, mixes in colorB and then colorC through
        // FragmentTransactions.mixHash, and adds colorD's hash last.
        var result = colorA.hashCode() * 31
        result = FragmentTransactions.mixHash(colorB, result, 31)
        result = FragmentTransactions.mixHash(colorC, result, 31)
        return colorD.hashCode() + result
    }
}
