/*
 * Renders a booking's bottom sheet: a centered title, the booking card, a view button and, for
 * finished bookings, a remove button. Both buttons dismiss the sheet through the SheetDelegate
 * before calling back. The view action passes bookingIds.viewId and the remove action passes
 * bookingIds.removeId, so the caller receives the id that matches the action.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.syralor.components.R

@Composable
fun BookingBottomSheet(
    content: BookingBottomSheetContent,
    onNavigateToMyBooking: (String) -> Unit,
    onRemoveBookingAction: (String) -> Unit,
    sheetDelegate: SheetDelegate
) {
    Column {
        // Pads its children and spaces them by the same standard spacing, stacked from the top.
        Column(
            modifier = Modifier.padding(LocalAppSpacing.current.standard),
            verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.standard, Alignment.Top)
        ) {
            AppText(
                data = AppTextData(
                    stringResource(R.string.Components_Bookinglist_Bottomsheet_Title),
                    LocalAppTypography.current.headingSM,
                    LocalAppColors.current.onSurface,
                    TextAlign.Center
                )
            )
            // The card gets the same navigation callback and delegate as the view button.
            BookingCard(content, onNavigateToMyBooking, sheetDelegate)
            BookingViewButton(content, onNavigateToMyBooking, sheetDelegate)
            // Finished bookings can be removed from the list
            if (content.bookingCardData.bookingStatus.text == "Cancelled" || content.bookingCardData.bookingStatus.text == "Completed") {
                AppButton(
                    data = ButtonModel.Data(
                        label = ButtonModel.Label.Text(stringResource(R.string.Components_Bookinglist_Bottomsheet_Cta_Remove)),
                        style = ButtonModel.Style.Plain,
                        edges = listOf(ButtonModel.Edge.START),
                        size = ButtonModel.Size.Large
                    ),
                    onClick = {
                        sheetDelegate.dismiss()
                        onRemoveBookingAction(content.bookingIds.removeId)
                    }
                )
            }
        }
    }
}

/**
 * Plain, large button with a start edge, styled the same as the remove button.
 */
@Composable
fun BookingViewButton(
    content: BookingBottomSheetContent,
    onNavigateToMyBooking: (String) -> Unit,
    sheetDelegate: SheetDelegate
) {
    AppButton(
        data = ButtonModel.Data(
            label = ButtonModel.Label.Text(stringResource(R.string.Components_Bookinglist_Bottomsheet_Cta_View)),
            style = ButtonModel.Style.Plain,
            edges = listOf(ButtonModel.Edge.START),
            size = ButtonModel.Size.Large
        ),
        onClick = {
            sheetDelegate.dismiss()
            onNavigateToMyBooking(content.bookingIds.viewId)
        }
    )
}
