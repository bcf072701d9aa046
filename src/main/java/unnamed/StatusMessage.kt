/*
 * Shows a status text of at most two lines in the body style, colored by the status type from the
 * local colors.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun ShowStatus(status: StatusInfo) {
    // This when is an expression with no else, so every new AccessibilityStatus type needs its own
    // branch here.
    val color = when (status.type) {
        AccessibilityStatus.Failure -> ColorsLocal.current.failureColor.value.packedValue
        AccessibilityStatus.Loading -> ColorsLocal.current.loadingColor()
        AccessibilityStatus.Success -> ColorsLocal.current.successColor.value.packedValue
        AccessibilityStatus.Info -> ColorsLocal.current.infoColor()
    }
    Text(
        props = TextProps(
            text = status.text,
            typography = TypographyLocal.current.bodyStyle(),
            color = color,
            maxLines = 2
        )
    )
}
