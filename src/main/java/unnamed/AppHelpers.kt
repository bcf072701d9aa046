/*
 * Static helpers reached through the companion object: a check that returns a fragment's simple
 * class name as a tag, two stream readers, and a trimmer for leading dashes. The methods share no
 * state and need no call order.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

class AppHelpers() {


    constructor(variant: Int) : this()

    companion object {
        @JvmStatic
        fun getUniqueFragmentName(fragmentManager: FragmentManager, fragment: Fragment): String? {
            // Returns the simple class name only when ChangedFlagsKt.isDetached passes and no
            // fragment in this manager holds that tag yet; otherwise null.
            if (ChangedFlagsKt.isDetached(fragment)
                && fragmentManager.findFragmentByTag(fragment.javaClass.simpleName) == null) {
                return fragment.javaClass.simpleName
            }
            return null
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readBytes(inputStream: InputStream): ByteArray {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val bArr = ByteArray(4096)
            // Reads 4096-byte chunks until read returns a negative count, so a 10000-byte stream
            // is copied as 4096, 4096 and 1808 bytes.
            while (true) {
                val read: Int = inputStream.read(bArr, 0, 4096)
                if (read < 0) {
                    return byteArrayOutputStream.toByteArray()
                }
                byteArrayOutputStream.write(bArr, 0, read)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readFully(inputStream: InputStream, b: ByteArray, len: Int): Int {
            var bytesRead = 0
            // Returns less than len only if the stream ends first: with len 100 and 60 bytes left,
            // it returns 60.
            while (bytesRead < len) {
                val count: Int = inputStream.read(b, bytesRead, len - bytesRead)
                if (count < 0) {
                    break
                }
                bytesRead += count
            }
            return bytesRead
        }

        @JvmStatic
        fun stripDashes(str: String?): String? {
            if (str == null) {
                return null
            }
            // Checked before the single dash, so "--verbose" becomes "verbose"; only one prefix
            // goes, so "---x" becomes "-x".
            if (str.startsWith("--")) {
                return str.substring(2, str.length)
            }
            return if (str.startsWith("-")) str.substring(1, str.length) else str
        }
    }
}
