/*
 * Shared Compose look for the location search. TextStyles holds the styles, LocalTextStyles
 * publishes them, and AppTheme wraps content in MaterialTheme while providing them. The small
 * composables below read those styles from the current composition.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syralor.components.R

/** The components' text styles. */
@Immutable
data class TextStyles(
    val title: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1A1A1A)),
    val subtitle: TextStyle = TextStyle(fontSize = 14.sp, color = Color(0xFF595959)),
    val heading: TextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1A1A1A))
)

/**
 * A static local: a new value recomposes all provided content rather than only the readers, which
 * suits styles that do not change. Without AppTheme, readers get the default TextStyles().
 */
val LocalTextStyles = staticCompositionLocalOf { TextStyles() }

object ColorPalette {
    val screenBackground = Color.White
}

object BasicShapes {
    val rectangle = RectangleShape
}

val IconTintColor = Color(0xFF0D47A1)
val IconBackgroundColor = Color(0xFFE3F2FD)

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme {
        // Provides a fresh default TextStyles, with the same values as the local's fallback.
        CompositionLocalProvider(LocalTextStyles provides TextStyles(), content = content)
    }
}

@Composable
fun TitleText(text: String) {
    Text(text = text, style = LocalTextStyles.current.heading)
}

@Composable
fun SearchBar(searchTerm: String, onSearchTermUpdated: (String) -> Unit, placeHolder: String) {
    // The field shows only the term it is given, so the caller must keep each updated term and
    // pass it back, or typing has no visible effect.
    OutlinedTextField(
        value = searchTerm,
        onValueChange = onSearchTermUpdated,
        placeholder = { Text(placeHolder) },
        singleLine = true,
        shape = RoundedCornerShape(8.dp),
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
fun LoadingIndicator() {
    // Full width, 24dp padding and centre alignment keep the spinner in the middle of the list
    // area.
    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable
fun NoResultsMessage() {
    Text(text = stringResource(R.string.Components_LocationSearch_NoResults), style = LocalTextStyles.current.subtitle)
}
