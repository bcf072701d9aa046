/*
 * Spinner settings, with size defaulting to MEDIUM and colours to ThemeColors.
 */
package unnamed

data class Props(
    val size: SpinnerSize = SpinnerSize.MEDIUM,
    val variant: ProgressColors = ProgressColors.ThemeColors
)
