/*
 * Callbacks for a chosen start and end date, a cancel or a retry.
 */
package unnamed

import org.joda.time.DateTime

interface DateRangeListener {
    fun onDatesSelected(startDate: DateTime, endDate: DateTime)
    fun onCancel()
    fun onRetry()
}
