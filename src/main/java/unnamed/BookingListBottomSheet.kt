package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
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
    item: TripItem,
    isCancelable: Boolean,
    onNavigateToMyBooking: (bookingPin: String) -> Unit,
    onRemoveBookingAction: (bookingPin: String) -> Unit
) {
    // Keyed on item only, so a new onRemoveBookingAction passed with the same item keeps the
    // earlier lambda until item changes.
    val onRemoveClick: () -> Unit = remember(item) { { onRemoveBookingAction(item.booking.bookingPin) } }
    // Same keying as above; this one passes bookingReference, not bookingPin, to the navigation
    // callback.
    val onViewClick: () -> Unit = remember(item) { { onNavigateToMyBooking(item.booking.bookingReference) } }
    Column(modifier = modifier) {
        Column(
            modifier = Modifier.padding(RTheme.spacing.medium),
            verticalArrangement = Arrangement.spacedBy(RTheme.spacing.medium, Alignment.Top)
        ) {
            Text(
                data = TextData(
                    text = stringResource(R.string.Components_Bookinglist_Bottomsheet_Title),
                    style = RTheme.typography.title,
                    color = RTheme.colors.textPrimary,
                    textAlign = TextAlign.Center
                )
            )
            // The card and the view button share one lambda, so tapping either one has the same
            // effect.
            BookingDetailsCard(item = item, onClick = onViewClick)
            ViewBookingButton(onClick = onViewClick)
            // The remove option is left out of the composition entirely when the booking cannot be
            // cancelled.
            if (isCancelable) RemoveBookingButton(onClick = onRemoveClick)
        }
    }
}

@Composable
fun RemoveBookingButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // This and ViewBookingButton differ only in the label resource.
    SelectableOption(
        modifier = modifier,
        data = OptionItemSpec.Data(
            content = OptionItemSpec.Content.Label(stringResource(R.string.Components_Bookinglist_Bottomsheet_Cta_Remove)),
            size = OptionItemSpec.Size.Regular,
            edges = listOf(OptionItemSpec.Edge.START),
            layout = OptionItemSpec.Layout.Standard
        ),
        onClick = onClick
    )
}

@Composable
fun ViewBookingButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    SelectableOption(
        modifier = modifier,
        data = OptionItemSpec.Data(
            content = OptionItemSpec.Content.Label(stringResource(R.string.Components_Bookinglist_Bottomsheet_Cta_View)),
            size = OptionItemSpec.Size.Regular,
            edges = listOf(OptionItemSpec.Edge.START),
            layout = OptionItemSpec.Layout.Standard
        ),
        onClick = onClick
    )
}
