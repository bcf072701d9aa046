/*
 * Declares a destination for messages that carry a severity and an optional location, plus a
 * reset.
 */
package unnamed

interface MessageSink {
    fun send(severity: String, message: String, location: Message?)
    fun reset()
}
