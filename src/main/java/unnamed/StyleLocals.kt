/*
 * Shared Compose styling: a clip shape, fixed colours, and spacing, type-scale and screen-string
 * defaults exposed through static composition locals. currentSpacings and currentTypography return
 * the value the nearest provider supplied, or the default instance when none did, and StyledText
 * and StyledIcon draw with the values they are given.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syralor.components.R

/** The shape cards and lists are clipped to. */
val ClipShape: Shape = RoundedCornerShape(8.dp)

/** Spacings: top and end paddings, and the gap between list items. */
data class Spacings(val top: Dp = 8.dp, val end: Dp = 16.dp, val itemGap: Dp = 12.dp)

/**
 * A static local recomposes the whole providing subtree when its value changes, rather than only
 * its readers, which suits values that rarely change.
 */
val SpacingsLocal = staticCompositionLocalOf { Spacings() }

@Composable
fun currentSpacings(): Spacings = SpacingsLocal.current

class TypeScale {
    /**
     * Each call builds a new TextStyle that sets only size and weight, leaving its other
     * attributes unspecified.
     */
    fun body() = TextStyle(fontSize = 16.sp)
    fun bodyStrong() = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)
}

val TypographyLocal = staticCompositionLocalOf { TypeScale() }

@Composable
fun currentTypography(): TypeScale = TypographyLocal.current

object ColorValue {
    val primaryText = Color(0xFF1A1A1A)
    val secondaryText = Color(0xFF595959)
    val neutral = Color(0xFFEDEDED)
    val divider = Color(0xFFD6D6D6)
}

/** The string resources of the screens' titles. */
class ScreenStrings(val navContactUs: Int = R.string.Components_Navigation_ContactUs)

val StringsLocalProvider = staticCompositionLocalOf { ScreenStrings() }

data class StyledTextProps(val text: String, val style: TextStyle, val color: Color)

@Composable
fun StyledText(props: StyledTextProps) {
    Text(text = props.text, style = props.style, color = props.color)
}

@Composable
fun StyledIcon(iconRes: Int, tint: Color) {
    // A null contentDescription leaves the icon unannounced by accessibility services.
    Icon(painter = painterResource(iconRes), contentDescription = null, tint = tint)
}
