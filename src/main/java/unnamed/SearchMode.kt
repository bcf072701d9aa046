package unnamed

/** Which end of the rental the location search picks. */
enum class SearchMode {
    MODE_PICK_UP,
    MODE_DROP_OFF
}
