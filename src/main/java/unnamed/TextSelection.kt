/*
 * Selection between start and end anchors, with a flag for crossed handles.
 */
package unnamed

data class Selection(
    val start: AnchorInfo,
    val end: AnchorInfo,
    val handlesCrossed: Boolean
) {
    data class AnchorInfo(val direction: AnchorDirection, val offset: Int, val selectableId: Long)
}
