/*
 * View model for the legacy-bookings migration screen. Its init sets the UI state, adds migration
 * progress when the remote flag is on, and logs the screen view. It then starts a coroutine that
 * posts the local bookings when there are any, migration is requested and none has run yet.
 * handleEvent turns Proceed into a one-shot Open event carrying the remote migration config, and
 * forwards TrackAction to analytics.
 */
package unnamed

import com.syralor.components.entities.requests.PostBookingDetailsRequest

import kotlin.NoWhenBranchMatchedException

class MigrateLegacyBookingsViewModel(
    val migrateLegacyBookingsUseCaseRepository: MigrateLegacyBookingsRepository,
    val remoteConfig: RemoteConfig,
    val analytics: AnalyticsLogger,
    localBookingsRepository: LocalBookingsRepository,
    shouldMigrate: Boolean
) : BaseViewModel() {

    val uiState: LiveValue<MigrationUiState> = LiveValue()

    val _events: LiveValue<Event2<MigrationState>> = LiveValue()
    /**
     * The same object as _events, so observers see every update made through _events.
     */
    val publicEvents: LiveValue<Event2<MigrationState>> = _events

    init {
        uiState.update(MigrationUiState(null))

        if (remoteConfig.isMigrationEnabled()) {
            analytics.trackMigrationAvailable()
            // The non-null assertion holds because uiState was given a value at the start of init.
            uiState.update(uiState.current()!!.copy(progress = MigrationProgress()))
        }

        analytics.trackScreenView()

        val bookings = localBookingsRepository.getBookings()
        // For example, two stored bookings with shouldMigrate true and hasMigrated false start the
        // post; an empty list skips it.
        if (bookings.isNotEmpty() && shouldMigrate && !localBookingsRepository.hasMigrated()) {
            // Each booking becomes one request built from its email and booking reference.
            val requests = bookings.map { PostBookingDetailsRequest(it.email, it.bookingRef) }
            Coroutines.launch(ViewModelScopes.of(this), null, null, PostBookingDetailsCoroutine(this, requests, null), 3)
        }
    }

    fun handleEvent(event: MigrationEvent) {
        when (event) {
            is MigrationEvent.Proceed -> {
                analytics.trackMigrationStarted()
                _events.update(Event2(MigrationState.Open(remoteConfig.getMigrationConfig())))
            }

            is MigrationEvent.TrackAction -> {
                analytics.trackEvent(event.action)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
