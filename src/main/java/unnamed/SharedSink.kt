/*
 * An okio Sink subtype that adds no members of its own.
 */
package unnamed

import okio.Sink

interface SharedSink : Sink {
}
