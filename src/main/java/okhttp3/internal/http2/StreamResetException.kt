/*
 * Reports a reset stream as an IOException whose message uses ErrorLogger.nameOf for the error
 * code.
 */
package okhttp3.internal.http2

import java.io.IOException
import unnamed.ErrorLogger

class StreamResetException(errorCode: Int) : IOException("stream was reset: ${ErrorLogger.nameOf(errorCode)}") {
  /**
   * Keeps the raw int code for callers.
   */
  val a: Int = errorCode
}
