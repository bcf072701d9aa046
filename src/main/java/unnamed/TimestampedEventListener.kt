/*
 * Receives event data together with a timestamp given as a Long.
 */
package unnamed

interface TimestampedEventListener {
    fun onEvent(timestamp:Long, eventData: EventData)

}
