/*
 * Holds a title's text and an optional suffix as an immutable value with data-class equality.
 */
package unnamed

data class TitleUiModel(
    val text: String,
    val suffix: String?,
)
