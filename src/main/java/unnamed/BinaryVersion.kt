/*
 * Holds a version as integers and can read one from a binary stream.
 */
package unnamed

import java.io.DataInputStream
import java.io.InputStream

class BinaryVersion(vararg numbers: Int) : BaseBinaryVersion(numbers.copyOf()) {

    companion object {
        val CURRENT: BinaryVersion = BinaryVersion(1, 0, 7)
        val EMPTY: BinaryVersion = BinaryVersion()

        // Reads a count followed by that many version numbers.
        fun readFrom(stream: InputStream): BinaryVersion {
            val input = DataInputStream(stream)
            // A count of zero or less gives an empty range, so the version has no numbers.
            return BinaryVersion(*(1..input.readInt()).map { input.readInt() }.toIntArray())
        }
    }
}
