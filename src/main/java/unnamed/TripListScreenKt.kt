/*
 * Builds the trip list screen in Compose. TripListScreen collects the view model's uiState and
 * shows a remove-booking dialog when flagged. It then passes the state and view-model callbacks to
 * TripListScaffold, which picks error, loading, empty or tabbed content; TripTabs shows the
 * selected tab's trips through TripList or an empty view. A pending action in the state is handed
 * to OnActionListener, which acknowledges it to the view model and then navigates, shows a toast
 * or opens a bottom sheet. Booking details open in an activity launched for result, and its return
 * triggers refreshTrips.
 */
package unnamed

import android.content.Intent
import android.os.Parcelable
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.syralor.components.R
import com.syralor.components.postbookdetails.PostBookDetailsFlow
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.update

@Composable
internal fun TripListScreen(
    viewModel: TripListViewModel,
    onNavigateToAddBooking: () -> Unit,
    sheetDelegate: SheetDelegate,
    onNavigateToSearchScreen: () -> Unit
) {
    val context = LocalContext.current
    // Delegating with by makes every new uiState emission recompose this function with the latest
    // TripListState.
    val viewState by viewModel.uiState.collectAsState()
    // Reload the trips once the booking details flow returns
    val postBookingRefreshResultHandler: ManagedActivityResultLauncher<Intent, ActivityResult> =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The ActivityResult is never inspected, so a cancelled return refreshes the trips
            // just like a successful one.
            viewModel.refreshTrips()
        }

    // Confirming goes through onRemoveBookingConfirmed, but dismissing clears showDialog by
    // writing mutableUiState directly, so the dialog disappears on the next emission.
    if (viewState.showDialog) {
        RemoveBookingDialog(
            onConfirm = { viewModel.onRemoveBookingConfirmed() },
            onDismiss = {
                viewModel.mutableUiState.update { state ->
                    state.copy(showDialog = false)
                }
            }
        )
    }

    // remember has no keys, so this lambda is created once and keeps the context and launcher
    // captured on the first composition.
    val onBookingDetailsLaunch: (url: String) -> Unit = remember {
        { url ->
            val intent = Intent(context, PostBookDetailsFlow::class.java).apply {
                // The cast to Parcelable? selects a single putExtra overload for the null value,
                // so the details extra is present but empty and the flow receives only the URL.
                putExtra("Extra.Booking.Details", null as Parcelable?)
                putExtra("Extra.Booking.DetailsUrl", url)
            }
            postBookingRefreshResultHandler.launch(intent)
        }
    }

    // onTabSelected rebuilds every tab so that only the one at newIndex is selected: with three
    // tabs and newIndex 1 the flags become false, true, false, and an index outside the list
    // leaves none selected. The new list comes from the current value before update runs.
    TripListScaffold(
        onTabSelected = { newIndex ->
            val tabs = viewModel.mutableUiState.value.tabs.mapIndexed { index, tabItem ->
                tabItem.copy(selected = newIndex == index)
            }.toImmutableList()
            viewModel.mutableUiState.update { state ->
                state.copy(tabs = tabs)
            }
        },
        viewState = viewState,
        onAddBookingClicked = viewModel::onAddBookingButtonClicked,
        onRefreshClicked = viewModel::refreshTrips,
        onTripSelected = viewModel::onBookingTapped,
        onBookingMenuClicked = viewModel::onBookingMenuClicked,
        onStartSearchClicked = viewModel::onStartSearchClicked
    )

    // OnActionListener is composed only while the state carries a non-null action.
    viewState.action?.let {
        OnActionListener(
            action = it,
            onActionReceived = viewModel::onActionReceived,
            onNavigateToAddBooking = onNavigateToAddBooking,
            onNavigateToMyBooking = onBookingDetailsLaunch,
            onRemoveBookingAction = viewModel::onRemoveBookingClicked,
            sheetDelegate = sheetDelegate,
            onNavigateToSearchScreen = onNavigateToSearchScreen
        )
    }
}

@Composable
internal fun TripListScaffold(
    modifier: Modifier = Modifier,
    onTabSelected: (Int) -> Unit,
    viewState: TripListState,
    onAddBookingClicked: () -> Unit,
    onRefreshClicked: () -> Unit,
    onTripSelected: (String) -> Unit,
    onBookingMenuClicked: (String) -> Unit,
    onStartSearchClicked: () -> Unit
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            TripListTopBar({ onAddBookingClicked() }, { onRefreshClicked() })
        },
        content = { contentPadding ->
            when {
                // The branch order sets priority: an error outranks loading, loading outranks the
                // no-bookings view, and tabs show last. If no flag is set and tabs is empty, the
                // content area stays blank. The error view's permission button reuses the refresh
                // callback.
                viewState.showError -> ErrorContent(
                    modifier = Modifier.padding(contentPadding),
                    onAllowPermissionsClicked = onRefreshClicked
                )
                viewState.showLoading -> LoadingScreen()
                // Horizontal padding here comes from the spacing token, while only the top and
                // bottom insets are taken from the scaffold's contentPadding.
                viewState.showNoStoredBookings -> NoBookingsContent(
                    modifier = Modifier.padding(
                        start = SpacingsLocal.current.top,
                        top = contentPadding.calculateTopPadding(),
                        end = SpacingsLocal.current.top,
                        bottom = contentPadding.calculateBottomPadding()
                    ),
                    onAddBookingClicked = onAddBookingClicked,
                    onStartSearchClicked = onStartSearchClicked
                )
                viewState.tabs.isNotEmpty() -> TripTabs(
                    modifier = Modifier.padding(contentPadding),
                    viewState = viewState,
                    onTabChanged = onTabSelected,
                    onAddBookingClicked = onAddBookingClicked,
                    onStartSearchClicked = onStartSearchClicked,
                    onTripClicked = onTripSelected,
                    onBookingMenuClicked = onBookingMenuClicked
                )
            }
        }
    )
}

@Composable
internal fun TripTabs(
    modifier: Modifier = Modifier,
    viewState: TripListState,
    onTabChanged: (Int) -> Unit,
    onAddBookingClicked: () -> Unit,
    onStartSearchClicked: () -> Unit,
    onTripClicked: (String) -> Unit,
    onBookingMenuClicked: (String) -> Unit
) {
    val spacing = SpacingsLocal.current
    // One text header is built per tab title, and the highlighted index comes from
    // state.selectedIndex rather than from each tab's selected flag.
    TabBar(
        modifier = modifier.padding(spacing.top),
        items = TabRowProps(
            items = viewState.tabs.map { state ->
                TabHeader.Text(null, state.title)
            },
            selectedIndex = viewState.selectedIndex,
            style = TabBarStyle.Type.Standard,
            content = {
                when {
                    // Only a selected tab whose list is empty shows the empty view; a null
                    // selectedTab falls through to TripList with an empty list, which renders
                    // nothing.
                    viewState.selectedTab?.items?.isEmpty() == true -> NoBookingsContent(
                        onAddBookingClicked = onAddBookingClicked,
                        onStartSearchClicked = onStartSearchClicked
                    )
                    else -> TripList(
                        trips = viewState.selectedTab?.items ?: persistentListOf(),
                        onTripClicked = onTripClicked,
                        onBookingMenuClicked = onBookingMenuClicked
                    )
                }
            },
            onTabChangedListener = onTabChanged
        )
    )
}

@Composable
fun TripList(
    trips: ImmutableList<TripItem>,
    onTripClicked: (String) -> Unit,
    onBookingMenuClicked: (String) -> Unit,
) {
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(SpacingsLocal.current.top),
        contentPadding = PaddingValues(bottom = SpacingsLocal.current.top)
    ) {
        // No key is given, so cards are tracked by position and both callbacks reach every
        // TripCard unchanged.
        items(trips) { trip ->
            TripCard(
                trip = trip,
                onTripClicked = onTripClicked,
                onBookingMenuClicked = onBookingMenuClicked
            )
        }
    }
}

@Composable
fun OnActionListener(
    action: TripListAction,
    onActionReceived: () -> Unit,
    onNavigateToAddBooking: () -> Unit,
    onNavigateToMyBooking: (String) -> Unit,
    onRemoveBookingAction: (String) -> Unit,
    sheetDelegate: SheetDelegate,
    onNavigateToSearchScreen: () -> Unit
) {
    // This runs in an effect keyed on the action, so each distinct action is acknowledged once.
    LaunchedEffect(action) {
        onActionReceived()
    }

    // Each branch runs its side effect inside LaunchedEffect keyed on the action, so recomposing
    // with the same action does not navigate or toast again, while a new action starts the effect
    // afresh.
    when(action){
        is TripListAction.NavigateToSearch -> LaunchedEffect(action) {
            onNavigateToSearchScreen()
        }
        is TripListAction.NavigateToAddBooking -> LaunchedEffect(action) {
            onNavigateToAddBooking()
        }
        is TripListAction.NavigateToMyBooking -> LaunchedEffect(action) {
            onNavigateToMyBooking(action.detailsUrl)
        }
        is TripListAction.ShowBookingAddedToast -> {
            // The toast host and the message string are read during composition, since
            // CompositionLocals and stringResource can only be read in a composable and not inside
            // the coroutine that shows the toast.
            val toastHost = LocalToastHost.current
            val message = stringResource(id = R.string.Components_Bookinglist_Addbooking_Result_Success)
            LaunchedEffect(action) {
                toastHost.showToast(MessageProps(message))
            }
        }
        is TripListAction.ShowBookingRemovedToast -> {
            val toastHost = LocalToastHost.current
            val message = stringResource(id = R.string.Components_Bookinglist_Removebooking_Result_Success)
            LaunchedEffect(action) {
                toastHost.showToast(MessageProps(message))
            }
        }
        is TripListAction.ShowBookingCardBottomSheet -> LaunchedEffect(action) {
            // Both sheet callbacks hide the sheet before forwarding the id, so the sheet is closed
            // before navigation or removal starts. isCancelable is set from the action's
            // allowRemoval flag.
            sheetDelegate.show(SheetContent.BottomSheetContent {
            BottomSheetContent(
                item = action.content,
                isCancelable = action.allowRemoval,
                onNavigateToMyBooking = { bookingId ->
                    sheetDelegate.hide()
                    onNavigateToMyBooking(bookingId)
                },
                onRemoveBookingAction = { bookingId ->
                    sheetDelegate.hide()
                    onRemoveBookingAction(bookingId)
                }
            )
        })
        }
    }
}
