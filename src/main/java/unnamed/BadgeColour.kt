package unnamed

/** The status colours the booking summary names; UNKNOWN for any other. */
enum class BadgeColour {
    CONSTRUCTIVE,
    DESTRUCTIVE,
    CALLOUT,
    UNKNOWN,
}
