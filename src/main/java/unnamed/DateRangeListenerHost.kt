package unnamed

/**
 * A host screen that hands a date picker the listener for the chosen range.
 */
interface DateRangeListenerHost {
    fun getDateRangeListener(): DateRangeListener
}
