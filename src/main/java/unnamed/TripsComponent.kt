package unnamed

/** What the trip list takes from the app's graph: the BFF client, the stored bookings, analytics. */
interface TripsComponent {
    val apiClient: ApiService
    val tripListRepository: TripListRepository
    val analytics: UserActionLogger
}
