/*
 * Forwards to Bundle's member putSize and putSizeF, which take precedence over these extensions.
 */
package unnamed

import android.os.Bundle
import android.util.Size
import android.util.SizeF

fun Bundle.putSize(key: String, value: Size?): Unit = this.putSize(key, value)

fun Bundle.putSizeF(key: String, value: SizeF?): Unit = this.putSizeF(key, value)
