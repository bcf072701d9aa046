package unnamed

/**
 * Callers can end a message either by dismissing it or by performing its action.
 */
interface SnackbarMessage {
    /**
     * The message text.
     */
    val message: String

    /**
     * The label of the action.
     */
    val actionLabel: String?

    /**
     * How long the message is shown.
     */
    val duration: SnackbarLength

    /**
     * Dismisses the message.
     */
    fun dismiss()

    /**
     * Performs the action.
     */
    fun performAction()
}
