package unnamed

/**
 * Adds a label string on top of LabelProvider.
 */
interface Labeled2 : LabelProvider {
    fun label(): String
}
