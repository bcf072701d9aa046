package unnamed

/** Where a pre-registration screen takes its input from. */
enum class InputSourceType {
    CAMERA,
    FORM
}
