/*
 * Abstract base that is both a keyed context element and Closeable, so subclasses must supply
 * close.
 */
package unnamed

import java.io.Closeable

internal abstract class SafeCastKeyBase : KeyedContextElement(), Closeable
