package unnamed

/** Whether a pre-registration step is still to be done. */
enum class StageStatus {
    INCOMPLETE,
    COMPLETE
}
