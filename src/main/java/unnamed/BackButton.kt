/*
 * Shows a top app bar with an empty title and a back-arrow icon button on the navigation side,
 * raised by 4 dp. Tapping the icon calls onClick.
 */
package unnamed

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Composable
fun BackButton(onClick: () -> Unit) {
    TopAppBar(
        title = {},
        navigationIcon = {
            IconButton(onClick = { onClick() }) {
                // A null contentDescription leaves the icon without an accessibility label.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        elevation = 4.dp
    )
}
