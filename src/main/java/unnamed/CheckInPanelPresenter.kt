package unnamed

/**
 * The pre-registration panel: shown when the booking offers pre-registration, with the priority
 * queue's message where pick-up has one, else the time-saving one.
 */
class CheckInPanelPresenter(val offered: Boolean, val priorityQueue: Boolean) {
    fun bind(view: CheckInView) {
        if (!offered) {
            view.hide()
            return
        }
        if (priorityQueue) view.showPriorityQueueMessage() else view.showSaveTimeMessage()
        view.show()
    }
}
