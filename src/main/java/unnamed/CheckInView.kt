package unnamed

/** The pre-registration panel of a booking: its message, and whether it is shown. */
interface CheckInView {
    fun showSaveTimeMessage()

    fun showPriorityQueueMessage()

    fun hide()

    fun show()

    fun setPresenter(presenter: CheckInPanelPresenter)
}
