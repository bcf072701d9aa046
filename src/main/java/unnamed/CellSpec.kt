package unnamed

/**
 * The values array is stored as passed, not copied.
 */
class CellSpec(
    val startIndex: Int,
    offset: Int,
    val count: Int,
    val values: IntArray
) {
    // The offset argument is ignored; the offset is always 0.
    val offset: Int = 0
}
