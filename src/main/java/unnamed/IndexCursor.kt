package unnamed

/**
 * A position that can be read and moved.
 */
interface IndexCursor {
    /**
     * Current position of the cursor.
     **/
    var index: Int
}
