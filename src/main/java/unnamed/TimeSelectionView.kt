package unnamed

/**
 * An interface to handle the changes in selecting time functionality
 */
interface TimeSelectionView : Marker {
    fun showTimePicker()
    fun hideTimePicker()

    /**
     * Only drop-off time has an enable or disable switch here.
     */
    fun enableDropOffTime()
    fun disableDropOffTime()

    /**
     * Set progress for the drop-off time
     */
    fun setProgressForDropOffTime(progress: Float)
    /**
     * Only drop-off progress can be read back. Pick-up progress is write-only in this interface.
     */
    fun getProgressForDropOffTime(): Float
    fun resetProgress()

    /**
     * Set user readable time string for drop-off time
     *
     * @param dropOffTime The drop-off time
     */
    fun setDropOffTimeText(dropOffTime: String)

    /**
     * Set the lower limit for the drop-off time
     * @param hours - hour value
     */
    fun setLowerRestrictedLimitForDropOffTime(hours: Int)

    /**
     * Set the lower limit for the pick-up time
     * @param hours - hour value
     */
    fun setLowerRestrictedLimitForPickupTime(hours: Int)

    /**
     * Set user readable time string for pick-up time
     *
     * @param pickupTime The pick-up time
     */
    fun setPickupTimeText(pickupTime: String)

    /**
     * Set progress for the pick-up time
     */
    fun setProgressForPickupTime(progress: Float)

    /**
     * Takes no message, so the view chooses what to display.
     */
    fun showError()
}
