package unnamed

/** Takes a booking to look up, by its reference and its driver's e-mail (the trips card). */
interface BookingLookupSubmitter {
    fun submitBookingLookup(bookingReference: String, email: String)
}
