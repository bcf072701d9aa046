/*
 * Holds the trip list screen state in a StateFlow and turns user events into state changes.
 * fetchTrips reads locally stored booking associations and requests their summaries. It maps each
 * returned tab and item into TabItem and TripItem models, then publishes a loading, empty, error
 * or loaded state. Navigation and toasts travel through the state's action field, which the UI
 * clears with onActionReceived. A value given at construction is looked up once, on the first
 * successful load.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syralor.components.entities.events.request.UserActionEvent
import com.syralor.components.entities.events.request.UserActionParameters
import com.syralor.components.entities.requests.BookingSummaryRequest
import com.syralor.components.entities.requests.Bookings
import com.syralor.components.entities.triplist.BookingSummaryResponse
import com.syralor.components.entities.triplist.ListItem
import com.syralor.components.network.data.NetworkResponse
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class TripListViewModel(
  private val bookingSummaryRepository: BookingSummaryRepository,
  val tripListRepository: TripListRepository,
  userActionLogging: UserActionLogger,
  private val initialDetailsUrl: String?,
) : ViewModel() {

  val userActionLogging: UserActionLogger = userActionLogging

  /**
   * Starts with showLoading true, so the UI shows loading before the init fetch publishes
   * anything.
   */
  val mutableUiState = MutableStateFlow(TripListState(showLoading = true))
  val uiState: StateFlow<TripListState> = mutableUiState

  /**
   * True when no initial URL was given, so the open-on-load step never runs. Otherwise it becomes
   * true after the first successful fetch.
   */
  private var initialUrlHandled = initialDetailsUrl == null

  init {
    // The first load always selects tab 0.
    viewModelScope.launch {
      fetchTrips(0)
    }
  }

  /**
   * pageIndex only marks which tab is selected in the result; it neither filters nor pages the
   * request. Each call first resets the loading, empty and error flags.
   */
  suspend fun fetchTrips(pageIndex: Int) {
    mutableUiState.update { it.copy(showLoading = true, showNoStoredBookings = false, showError = false) }

    val localAssociations = tripListRepository.getSelectedItems()

    // With no stored bookings, shows the empty state and skips the network call. Existing tabs
    // stay in the state.
    if (localAssociations.isEmpty()) {
      mutableUiState.update { it.copy(showLoading = false, showNoStoredBookings = true, showError = false) }
      return
    }

    val request = BookingSummaryRequest(bookings = localAssociations.map { Bookings(it) })
    val response = bookingSummaryRepository.fetch(null, request)

    when (response) {
      is NetworkResponse.Success<*> -> {
        // A Success body of any other type throws ClassCastException here.
        val body = response.body as BookingSummaryResponse
        // Example: with pageIndex 1 and three tabs, only the second TabItem has selected true. A
        // pageIndex beyond the tab count leaves no tab selected.
        val tabItems = body.content.tabs.mapIndexed { tabIndex, tab ->
          TabItem(
            title = tab.content.title,
            items = tab.content.list.map { it.toTripItem() }.toImmutableList(),
            selected = pageIndex == tabIndex,
            behaviour = TabItem.Behaviour(allowRemoval = tab.behaviours.allowRemoval),
          )
        }

        // Tabs are replaced wholesale. Fields not named here, such as action, are kept by copy.
        mutableUiState.update {
          it.copy(showLoading = false, showNoStoredBookings = false, showError = false, tabs = tabItems.toImmutableList())
        }

        val url = initialDetailsUrl
        // initialUrlHandled becomes true even when nothing matches, so this lookup runs at most
        // once per view model.
        if (url != null && !initialUrlHandled) {
          // The lookup compares the given value with booking tokens, then navigates with that
          // booking's detailsUrl.
          findBookingByDetailsUrl(url)?.let { onBookingTapped(it.ref.detailsUrl) }
          initialUrlHandled = true
        }
      }
      is NetworkResponse.NetworkError,
      is NetworkResponse.ApiError,
      is NetworkResponse.JsonError,
      NetworkResponse.NoResponseBody,
      -> {
        // Every failure kind shows the same error state, and earlier tabs stay in the state.
        mutableUiState.update { it.copy(showLoading = false, showNoStoredBookings = false, showError = true) }
      }
    }
  }

  /**
   * Any unknown type throws IllegalArgumentException. A booking missing its subtitle, status,
   * token or detailsUrl throws too, so one bad item makes the whole fetchTrips call throw.
   */
  private fun ListItem.toTripItem(): TripItem = when (type) {
    "GROUP_HEADER_BASIC" -> TripItem.Header(
      TitleUiModel(
        text = content.title.text,
        suffix = content.title.suffix,
      ),
    )
    "BOOKING_CARD" -> {
      // Status colours other than the three known names map to BadgeColour.UNKNOWN instead of
      // failing.
      val card = BookingCardContent(
        imageUrl = content.imageUrl,
        title = TitleUiModel(text = content.title.text, suffix = content.title.suffix),
        subtitle = requireNotNull(content.subtitle?.text),
        status = requireNotNull(content.status).let { status ->
          StatusBadge(
            text = status.text,
            colour = when (status.colour) {
              "CONSTRUCTIVE" -> BadgeColour.CONSTRUCTIVE
              "DESTRUCTIVE" -> BadgeColour.DESTRUCTIVE
              "CALLOUT" -> BadgeColour.CALLOUT
              else -> BadgeColour.UNKNOWN
            },
          )
        },
      )
      TripItem.Booking(
        content = card,
        ref = BookingRef(
          token = requireNotNull(metadata?.token),
          detailsUrl = requireNotNull(metadata?.detailsUrl),
        ),
      )
    }
    else -> throw IllegalArgumentException("Unsupported list item type: $type")
  }

  /**
   * Compares the argument with each booking's ref.token, not its detailsUrl, inside the first tab
   * that holds such a booking. Returns null if none matches.
   */
  fun findBookingByDetailsUrl(detailsUrl: String): TripItem.Booking? =
    findTabByDetailsUrl(detailsUrl)?.items
      ?.filterIsInstance<TripItem.Booking>()
      ?.find { it.ref.token == detailsUrl }

  /**
   * Tabs are scanned in order and the first hit wins, so a token present in two tabs resolves to
   * the earlier tab.
   */
  fun findTabByDetailsUrl(detailsUrl: String): TabItem? =
    uiState.value.tabs.firstOrNull { tab ->
      tab.items.any { it is TripItem.Booking && it.ref.token == detailsUrl }
    }

  /**
   * Logs a fixed tap event before queuing navigation. The argument is used only as the navigation
   * target.
   */
  fun onBookingTapped(detailsUrl: String) {
    userActionLogging.log(
      UserActionEvent(
        UserActionParameters(
          "bookingList",
          "",
          "booking-item",
          "tap",
          "",
        ),
      ),
    )
    // Overwrites any pending action not yet cleared by onActionReceived.
    mutableUiState.update { it.copy(action = TripListAction.NavigateToMyBooking(detailsUrl)) }
  }

  fun refreshTrips() {
    // Reloads while keeping the currently selected tab index.
    viewModelScope.launch { fetchTrips(mutableUiState.value.selectedIndex) }
  }

  /** The action held in the state has been taken. */
  fun onActionReceived() {
    mutableUiState.update { it.copy(action = null) }
  }

  fun onAddBookingButtonClicked() {
    mutableUiState.update { it.copy(action = TripListAction.NavigateToAddBooking) }
  }

  fun onStartSearchClicked() {
    mutableUiState.update { it.copy(action = TripListAction.NavigateToSearch) }
  }

  /** Opens the sheet of the booking with this token; removal as its tab allows. */
  fun onBookingMenuClicked(token: String) {
    // Does nothing if the token matches no loaded booking.
    val booking = findBookingByDetailsUrl(token) ?: return
    // The == true check turns a null lookup or flag into false.
    val allowRemoval = findTabByDetailsUrl(token)?.behaviour?.allowRemoval == true
    mutableUiState.update { it.copy(action = TripListAction.ShowBookingCardBottomSheet(booking, allowRemoval)) }
  }

  /** Asks to confirm the removal of the booking with this token. */
  fun onRemoveBookingClicked(token: String) {
    // Only records the token and opens the dialog. The removal itself waits for
    // onRemoveBookingConfirmed.
    mutableUiState.update { it.copy(token = token, showDialog = true) }
  }

  fun onRemoveBookingConfirmed() {
    // Delegates the work to BookingRemovedCoroutine inside viewModelScope, so it is cancelled when
    // the view model is cleared.
    viewModelScope.launch { BookingRemovedCoroutine(this@TripListViewModel).onRemoveBookingSuccess() }
  }

  /** A booking was added: says so and reloads, keeping the selected tab. */
  suspend fun onAddBookingSucceed() {
    mutableUiState.update { it.copy(action = TripListAction.ShowBookingAddedToast) }
    // The toast action is set before fetchTrips runs, and fetchTrips' copies keep it.
    fetchTrips(mutableUiState.value.selectedIndex)
  }
}
