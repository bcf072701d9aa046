package unnamed

/** What the user does on the search form's trips card. */
sealed class MyTripsEvent {
    /** A booking to add, by its reference and its driver's e-mail. */
    data class Lookup(val bookingReference: String, val email: String) : MyTripsEvent()

    /** The card's action button. */
    object ActionClicked : MyTripsEvent()
}

/** The card's add button: opens the add-booking screen. */
object LookupTap : MyTripsEvent()
