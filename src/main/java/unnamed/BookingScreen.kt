package unnamed

/**
 * The booking screen as the 3DS steps see it: they either go on with the booking or show the
 * payment error.
 */
interface BookingScreen {
    fun continueBooking()

    fun showUnknownErrorDialog()
}
