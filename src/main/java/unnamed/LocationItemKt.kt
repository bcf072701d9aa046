package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syralor.components.R
import com.syralor.components.entities.locationsuggestion.Items

/**
 * Composable that displays the name and subtitle of a Location item.
 *
 * @param locationItem The Location item to display.
 */
@Composable
internal fun LocationText(locationItem: Items) {
    // Both lines are capped at one line with an ellipsis, so a long name or subtitle never makes
    // the row taller than the 50dp icon.
    Column {
        Text(
            text = locationItem.metadata.locationName,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalTextStyles.current.title
        )
        Text(
            text = locationItem.content.subtitle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalTextStyles.current.subtitle
        )
    }
}

/**
 * Composable that displays an icon for a Location item.
 *
 * @param locationItem The Location item for which to display the icon.
 * @param modifier Modifier to apply to the icon.
 */
@Composable
internal fun LocationIcon(locationItem: Items, modifier: Modifier = Modifier) {
    // Get the icon resource from the type of location item
    val iconRes = when (locationItem.content.icon.lowercase()) {
        "station" -> R.drawable.bui_transport_train
        "airport" -> R.drawable.bui_transport_airplane_depart
        "latlong" -> R.drawable.bui_geo_pin
        "city" -> R.drawable.bui_city
        "place" -> R.drawable.bui_geo_pin
        "district" -> R.drawable.bui_city
        else -> R.drawable.bui_geo_pin
    }

    // Display the icon
    Box(
        modifier = modifier
            .size(50.dp)
            .background(IconBackgroundColor, RoundedCornerShape(4.dp))
            .clip(RoundedCornerShape(4.dp)),
    ) {
        // The icon type is lowercased before matching, so "Airport" and "airport" map alike.
        // Unknown types fall back to the geo pin. The description reuses the raw icon string
        // rather than a localised label. ContentScale.None draws the drawable unscaled and centred
        // in its 24dp box.
        Image(
            painter = painterResource(iconRes),
            contentDescription = locationItem.content.icon,
            modifier = Modifier.size(24.dp).align(Alignment.Center),
            contentScale = ContentScale.None,
            colorFilter = ColorFilter.tint(IconTintColor),
        )
    }
}

/**
 * Composable that displays a row for a Location item.
 *
 * @param items The Location item to display.
 * @param onLocationItemSelectedListener Listener for when a Location item is selected.
 * @param modifier Modifier to apply to the row.
 */
@Composable
internal fun LocationItemRow(
    items: Items,
    onLocationItemSelectedListener: LocationSuggestionListener,
    modifier: Modifier = Modifier
) {
    // Display the row
    Column(
        modifier = modifier
            .fillMaxSize()
    ) {
        // clickable comes before fillMaxWidth, so the whole row width is the touch target, not
        // just the icon and text. spacedBy puts 16dp between the icon and the text.
        Row(
            modifier = Modifier
                .clickable {
                    // This runs on every tap with the same items instance, so quick repeated taps
                    // call the listener again each time.
                    onLocationItemSelectedListener.onItemSelected(items)
                }
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Display the icon
            LocationIcon(items)
            // Display the text
            LocationText(items)
        }
    }
}
