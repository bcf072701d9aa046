/*
 * Shared look of the components' Compose screens: fixed colours, spacing and type scales, the
 * theme that provides them, and thin wrappers over Material widgets. Inside ComponentsTheme,
 * content reads spacing and typography through LocalComponentSpacing and LocalComponentTypography.
 * The theme provides default-built values that equal the locals' own defaults, so reads outside
 * the theme give the same sizes.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syralor.components.R

/** Colours of the components' Compose screens. */
object ComponentColors {
    val primaryContent = Color(0xFF0D47A1)
    val bodyContent = Color(0xFF1A1A1A)
    val lowContent = Color(0xFFD6D6D6)
}

@Immutable
data class ComponentSpacing(val screenPadding: Dp = 16.dp, val itemPadding: Dp = 12.dp, val itemSpacing: Dp = 8.dp)

@Immutable
data class ComponentTypography(
    val body: TextStyle = TextStyle(fontSize = 16.sp),
    val header: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold)
)

/**
 * With staticCompositionLocalOf, changing the provided value recomposes the whole provided subtree
 * rather than tracking each reader, which suits values that rarely change.
 */
val LocalComponentSpacing = staticCompositionLocalOf { ComponentSpacing() }
val LocalComponentTypography = staticCompositionLocalOf { ComponentTypography() }

data class RegularTextModel(val text: String, val style: TextStyle, val color: Color)

@Composable
fun ComponentsTheme(content: @Composable () -> Unit) {
    MaterialTheme {
        // The locals are provided inside MaterialTheme, so content gets both Material's theme and
        // the component spacing and typography.
        CompositionLocalProvider(
            LocalComponentSpacing provides ComponentSpacing(),
            LocalComponentTypography provides ComponentTypography(),
            content = content
        )
    }
}

@Composable
fun ComponentsScaffold(topBar: @Composable () -> Unit, content: @Composable (PaddingValues) -> Unit) {
    Scaffold(topBar = topBar, content = content)
}

@Composable
fun TopBar(title: String, onNavigateBack: () -> Unit) {
    TopAppBar(title = { Text(title) }, navigationIcon = {
        IconButton(onClick = onNavigateBack) {
            // The back icon's description comes from the components' string resources, so screen
            // readers announce the back action.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.Components_Navigation_Back))
        }
    })
}

@Composable
fun RegularText(modifier: Modifier = Modifier, model: RegularTextModel) {
    Text(text = model.text, style = model.style, color = model.color, modifier = modifier)
}

@Composable
fun ComponentIcon(imageVector: ImageVector, contentDescription: String?, color: Color) {
    Icon(imageVector, contentDescription, tint = color)
}

/** A line across the width, thickness in dp. */
@Composable
fun HorizontalDivider(modifier: Modifier = Modifier, color: Color, thickness: Int) {
    // A Box at full width and thickness dp high, with the colour as its background; for example, a
    // thickness of 1 draws a 1dp line.
    Box(modifier.fillMaxWidth().height(thickness.dp).background(color))
}
