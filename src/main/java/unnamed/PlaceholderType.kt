package unnamed

/**
 * A ViewModel with no state or behaviour of its own.
 */
class PlaceholderType : ViewModel()
