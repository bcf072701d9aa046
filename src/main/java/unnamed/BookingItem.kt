/*
 * Renders one trip as a clickable elevated card with a thumbnail, a column holding the header,
 * details and status, and a trailing menu icon. Tapping the card passes item.trip.id to
 * onTripClicked. Tapping the icon passes the same id to onBookingMenuClicked. All displayed values
 * come from item.summary.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syralor.components.R

@Composable
fun BookingItem(
  item: TripList.TripItem,
  onTripClicked: (String) -> Unit,
  onBookingMenuClicked: (String) -> Unit
) {
  TripCard(
    modifier = Modifier.clickable { onTripClicked.invoke(item.trip.id) },
    style = CardStyle.ELEVATED
  ) {
    Row(
      horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium, Alignment.Start),
      verticalAlignment = Alignment.CenterVertically
    ) {
      TripThumbnail(image = item.summary.image, label = item.summary.header.title)
      Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        TripHeader(title = item.summary.header.title, subtitle = item.summary.header.subtitle)
        TripDetails(item.summary.details)
        TripStatus(item.summary.status)
      }
      // The icon sits at the top, while the row centres everything else vertically.
      StyledIcon(
        modifier = Modifier
          .align(Alignment.Top)
          .clickable {
            onBookingMenuClicked.invoke(item.trip.id)
          },
        style = IconStyle.Config(
          IconSource.Resource(R.drawable.bui_dots_vertical),
          IconStyle.Size.Scaled(1f, IconPadding(AppTheme.spacing.large)),
          IconStyle.Mode.FILL,
          "More"
        )
      )
    }
  }
}
