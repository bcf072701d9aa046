/*
 * A named, labelled filter with a mutable checked flag.
 */
package unnamed

data class SearchResultCarFilter(
    val name: String,
    val label: String,
    var isChecked: Boolean = false
)
