package unnamed

/** Where the search form's trips card adds a booking: by its reference and e-mail, or on its screen. */
interface TripSource {
    fun lookup(bookingReference: String, email: String)

    fun openLookup()
}
