/*
 * Describes a slice from start up to end of a shared char array, plus an offset; length is their
 * difference.
 */
package unnamed

class CharSegment {

    @JvmField
    var chars: CharArray? = null

    @JvmField
    var start: Int = 0

    @JvmField
    var end: Int = 0

    @JvmField
    var offset: Int = 0

    val length: Int
        get() = end - start

    override fun toString(): String {
        return ""
    }
}
