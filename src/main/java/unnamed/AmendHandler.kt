package unnamed

/**
 * Told by a protection card about the protection the user adds: trip details (BookingDetailsFragment)
 * hands itself in, and an amendable booking's add-protection click starts its amend flow.
 */
interface AmendHandler
