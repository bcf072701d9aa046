/*
 * Compose building blocks of the trip list screen: a top bar with add and refresh actions, tabs,
 * cards for trip rows, empty and error states, and a remove-booking dialog. It also holds small
 * types the screen uses for sheets, messages and tabs. Spacing comes from SpacingsLocal, and a
 * toast host is supplied through LocalToastHost, which must be provided before it is read. The
 * cards turn a TripItem into clicks that carry the booking's details url or token back to the
 * caller.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.syralor.components.R

/** Opens a sheet over the trip list with the given content, and closes it. */
interface SheetDelegate {
    fun show(content: SheetContent)

    fun hide()
}

/** What a sheet shows. */
sealed class SheetContent {
    /**
     * The content lambda is composed inside the sheet, so it may call other composables.
     */
    class BottomSheetContent(val content: @Composable () -> Unit) : SheetContent()
}

/** A message's button; the trip list's messages have none. */
class MessageAction

/**
 * Only a horizontal layout exists.
 */
enum class MessageLayout { HORIZONTAL }

/**
 * Only the long timeout exists, and ToastHost uses Toast.LENGTH_LONG in any case.
 */
enum class MessageTimeout { LONG }

/** Shows a short message over the screen (an Android toast). */
class ToastHost(private val context: Context) {
    fun showToast(props: MessageProps) {
        // Only the text of props is used, and the toast always lasts Toast.LENGTH_LONG.
        Toast.makeText(context, props.text, Toast.LENGTH_LONG).show()
    }
}

/**
 * This local has no default: reading it with no provider above throws IllegalStateException("No
 * ToastHost provided").
 */
val LocalToastHost = staticCompositionLocalOf<ToastHost> { error("No ToastHost provided") }

/** A tab's header: its text, with an optional icon drawable. */
sealed class TabHeader {
    /**
     * icon is an optional drawable id, but TabBar shows only the text.
     */
    data class Text(val icon: Int?, val text: String) : TabHeader()
}

class TabBarStyle {
    /**
     * Standard is the only bar type.
     */
    enum class Type { Standard }
}

/** A row of tabs over the selected tab's content. */
@Composable
fun TabBar(modifier: Modifier = Modifier, items: TabRowProps) {
    Column(modifier) {
        // selectedIndex drives both the row's indicator and each Tab's selected state. A click
        // only reports the index through onTabChangedListener, so the caller must update
        // selectedIndex for the highlight to move.
        TabRow(selectedTabIndex = items.selectedIndex, backgroundColor = MaterialTheme.colors.surface) {
            items.items.forEachIndexed { index, header ->
                Tab(
                    selected = index == items.selectedIndex,
                    onClick = { items.onTabChangedListener?.invoke(index) },
                    text = { Text((header as TabHeader.Text).text) },
                )
            }
        }
        // The content, when given, is composed under the tabs in the same column. A null content
        // leaves just the tab row.
        items.content?.invoke()
    }
}

/**
 * A top bar titled with the bookings tab text. Its add and refresh actions only call back to the
 * caller.
 */
@Composable
fun TripListTopBar(onAddBookingClicked: () -> Unit, onRefreshClicked: () -> Unit) {
    TopAppBar(
        title = { Text(stringResource(R.string.home_tab_bookings)) },
        actions = {
            IconButton(onClick = onAddBookingClicked) {
                // Each icon gets its content description from a string resource, so screen readers
                // can announce the action.
                Icon(Icons.Filled.Add, stringResource(R.string.Components_Bookinglist_Addbooking_Cta_Addbooking))
            }
            IconButton(onClick = onRefreshClicked) {
                Icon(Icons.Filled.Refresh, stringResource(R.string.Components_Bookinglist_Refresh))
            }
        },
    )
}

/** The list could not be loaded: says so and offers to try again. */
@Composable
fun ErrorContent(modifier: Modifier = Modifier, onAllowPermissionsClicked: () -> Unit) {
    // Fills the available space and centres the message and the retry button.
    Column(
        modifier.fillMaxSize().padding(SpacingsLocal.current.end),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.Components_Bookinglist_Error))
        // The try-again button calls onAllowPermissionsClicked.
        TextButton(onClick = onAllowPermissionsClicked) { Text(stringResource(R.string.androidp_preload_try_again)) }
    }
}

/** No bookings to show: add one by its reference, or search for a car. */
@Composable
fun NoBookingsContent(modifier: Modifier = Modifier, onAddBookingClicked: () -> Unit, onStartSearchClicked: () -> Unit) {
    // Items are spaced apart by SpacingsLocal's itemGap.
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(SpacingsLocal.current.itemGap)) {
        Text(stringResource(R.string.Components_Bookinglist_Nobookings_Cta_Addbooking), style = MaterialTheme.typography.h6)
        Text(stringResource(R.string.Components_Bookinglist_Addbooking_Body))
        // The primary button adds a booking, and the text button below starts a search. Both fill
        // the width.
        Button(onClick = onAddBookingClicked, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.Components_Bookinglist_Addbooking_Cta_Addbooking))
        }
        TextButton(onClick = onStartSearchClicked, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.Components_Bookinglist_Nobookings_Cta_Search))
        }
    }
}

/**
 * Tapping outside the dialog or pressing Cancel calls onDismiss; only the Remove button calls
 * onConfirm. The title reuses the remove button's text.
 */
@Composable
fun RemoveBookingDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.Components_Bookinglist_Bottomsheet_Cta_Remove)) },
        text = { Text(stringResource(R.string.Components_Bookinglist_Removebooking_Body)) },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(stringResource(R.string.Components_Bookinglist_Bottomsheet_Cta_Remove)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}

/** A row of a trip list tab: a group header, or a booking's card (a tap opens it, its menu opens its sheet). */
@Composable
fun TripCard(trip: TripItem, onTripClicked: (String) -> Unit, onBookingMenuClicked: (String) -> Unit) {
    // A header row joins its text and optional suffix with a space. For example, text "Upcoming"
    // with suffix "(2)" gives "Upcoming (2)", and a null suffix gives just the text.
    when (trip) {
        is TripItem.Header -> Text(
            listOfNotNull(trip.content.text, trip.content.suffix).joinToString(" "),
            style = MaterialTheme.typography.subtitle1,
            modifier = Modifier.padding(horizontal = SpacingsLocal.current.end),
        )
        is TripItem.Booking -> BookingDetailsCard(
            item = trip,
            onClick = { onTripClicked(trip.ref.detailsUrl) },
            onMenuClick = { onBookingMenuClicked(trip.ref.token) },
        )
    }
}

/** A booking's card: title, subtitle and status in the status colour; the menu icon when given. */
@Composable
fun BookingDetailsCard(item: TripItem.Booking, onClick: () -> Unit, onMenuClick: (() -> Unit)? = null) {
    val content = item.content
    // The whole card is clickable, and the menu IconButton inside it takes its own clicks.
    Card(Modifier.fillMaxWidth().padding(horizontal = SpacingsLocal.current.end).clickable(onClick = onClick)) {
        Row(Modifier.padding(SpacingsLocal.current.itemGap), verticalAlignment = Alignment.Top) {
            // weight(1f) lets the text column take the room left beside the menu icon.
            Column(Modifier.weight(1f)) {
                Text(listOfNotNull(content.title.text, content.title.suffix).joinToString(" "), style = MaterialTheme.typography.subtitle1)
                Text(content.subtitle, color = ColorValue.secondaryText)
                Text(content.status.text, color = content.status.colour.color)
            }
            // Without onMenuClick no menu icon is drawn, and the text column takes the full width.
            if (onMenuClick != null) {
                IconButton(onClick = onMenuClick) {
                    Icon(Icons.Filled.MoreVert, stringResource(R.string.Components_Bookinglist_Card_More))
                }
            }
        }
    }
}

/**
 * Gives each status badge colour a fixed colour. UNKNOWN reuses the secondary text colour.
 */
private val BadgeColour.color: Color
    get() = when (this) {
        BadgeColour.CONSTRUCTIVE -> Color(0xFF1B7F3B)
        BadgeColour.DESTRUCTIVE -> Color(0xFFC62828)
        BadgeColour.CALLOUT -> Color(0xFF9A6700)
        BadgeColour.UNKNOWN -> ColorValue.secondaryText
    }
