/*
 * A square handle size, with height reusing width, plus the semantics key for SelectionHandleInfo.
 */
package unnamed

object SelectionHandleDefaults {
    val handleWidth: Float = 25.0f
    val handleHeight: Float = handleWidth
    val selectionHandleInfoKey = SemanticsPropertyKey<SelectionHandleInfo>(
        "SelectionHandleInfo"
    )
}
