package unnamed

/**
 * The billing address search that the booking screen hands to the address search screen.
 */
class PlacesRepository
