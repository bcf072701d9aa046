package unnamed

/**
 * Colour models packed into a long: the high 32 bits hold the number of
 * components, the low 32 bits the model id.
 */
object ColorSpaces {
    /**
     * Three-component RGB model.
     */
    @JvmField
    val Rgb: Long = (0L and 0xFFFFFFFFL) or (3L shl 32)

    /**
     * Three-component XYZ model.
     */
    @JvmField
    val Xyz: Long = (1L and 0xFFFFFFFFL) or (3L shl 32)

    /**
     * Three-component Lab model.
     */
    @JvmField
    val Lab: Long = (3L shl 32) or (2L and 0xFFFFFFFFL)

    /**
     * Four-component CMYK model.
     */
    @JvmField
    val Cmyk: Long = (3L and 0xFFFFFFFFL) or (4L shl 32)

    /**
     * Plain long equality, so both the component count and the model id must match.
     */
    @JvmStatic
    fun areEqual(model: Long, other: Long): Boolean = model == other

    /**
     * Example: Cmyk is (4 shl 32) or 3. A value that matches no constant gives "Unknown".
     */
    @JvmStatic
    fun nameOf(model: Long): String = when {
        areEqual(model, Rgb) -> "Rgb"
        areEqual(model, Xyz) -> "Xyz"
        areEqual(model, Lab) -> "Lab"
        areEqual(model, Cmyk) -> "Cmyk"
        else -> "Unknown"
    }
}
