/*
 * Builds the content of a booking bottom sheet: a centered title, a card for the booking, a view
 * button and, only when the booking is cancelable, a remove button. The sheet turns the booking's
 * reference into the one string each callback receives: the details URL for viewing and the token
 * for removing. The two button composables are text buttons with fixed string resources and can be
 * used on their own.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.syralor.components.R

@Composable
fun BottomSheetContent(
    modifier: Modifier = Modifier,
    item: TripItem.Booking,
    isCancelable: Boolean,
    onNavigateToMyBooking: (bookingPin: String) -> Unit,
    onRemoveBookingAction: (bookingPin: String) -> Unit
) {
    // Keyed on item, so the lambda is rebuilt only when the booking changes and the children get a
    // stable click handler; it passes the booking's token to the remove callback.
    val onRemoveClick: () -> Unit = remember(item) { { onRemoveBookingAction(item.ref.token) } }
    // Same keying as above; this one passes the booking's details URL, not its token, to the
    // navigation callback.
    val onViewClick: () -> Unit = remember(item) { { onNavigateToMyBooking(item.ref.detailsUrl) } }
    Column(modifier = modifier) {
        // The inner column's padding and the gap between its children both come from the same
        // local spacing value.
        Column(
            modifier = Modifier.padding(SpacingsLocal.current.end),
            verticalArrangement = Arrangement.spacedBy(SpacingsLocal.current.end, Alignment.Top)
        ) {
            Text(
                text = stringResource(R.string.Components_Bookinglist_Bottomsheet_Title),
                style = MaterialTheme.typography.h6,
                color = ColorValue.primaryText,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
            // The card and the view button share one handler, so tapping either one navigates with
            // the details URL.
            BookingDetailsCard(item = item, onClick = onViewClick)
            ViewBookingButton(onClick = onViewClick)
            if (isCancelable) RemoveBookingButton(onClick = onRemoveClick)
        }
    }
}

@Composable
fun RemoveBookingButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    TextButton(modifier = modifier, onClick = onClick) {
        Text(stringResource(R.string.Components_Bookinglist_Bottomsheet_Cta_Remove))
    }
}

@Composable
fun ViewBookingButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    TextButton(modifier = modifier, onClick = onClick) {
        Text(stringResource(R.string.Components_Bookinglist_Bottomsheet_Cta_View))
    }
}
