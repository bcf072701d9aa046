/*
 * Node of a circular doubly linked list that holds readable bytes between pos and limit in an
 * 8192-byte array. A segment made by share uses the same array, and both segments are then flagged
 * shared. Only owner segments, made with a fresh array, may be written into. writeBytesTo moves
 * bytes from this segment into a sink and first compacts the sink to the front if its tail lacks
 * room.
 */
package unnamed

internal class Segment {
    val data: ByteArray
    var pos = 0
    var limit = 0
    var shared = false
    val owner: Boolean

    var next: Segment? = null
    var prev: Segment? = null

    constructor() {
        data = ByteArray(8192)
        owner = true
        shared = false
    }

    constructor(data: ByteArray, pos: Int, limit: Int, shared: Boolean) {
        this.data = data
        this.pos = pos
        this.limit = limit
        this.shared = shared
        owner = false
    }

    fun pop(): Segment? {
        // A segment alone in its list links to itself, so popping it returns null.
        val result = if (next !== this) next else null
        prev!!.next = next
        next!!.prev = prev
        next = null
        prev = null
        return result
    }

    fun push(segment: Segment) {
        segment.prev = this
        segment.next = next
        next!!.prev = segment
        next = segment
    }

    fun share(): Segment {
        this.shared = true
        return Segment(data, pos, limit, true)
    }

    fun writeBytesTo(sink: Segment, byteCount: Int) {
        check(sink.owner) { "only owner can write" }
        if (sink.limit + byteCount > 8192) {
            if (sink.shared) throw IllegalArgumentException()
            // Throws when the bytes still would not fit after compacting. Example: sink pos 500,
            // limit 8000, adding 300 gives 8300 > 8192. Unread 7500 + 300 = 7800 fits, so the
            // bytes shift to 0 and limit becomes 7500, then 7800 after the write.
            if (sink.limit + byteCount - sink.pos > 8192) throw IllegalArgumentException()
            sink.data.copyInto(sink.data, 0, sink.pos, sink.limit)
            sink.limit -= sink.pos
            sink.pos = 0
        }

        data.copyInto(sink.data, destinationOffset = sink.limit, startIndex = pos,
                endIndex = pos + byteCount)
        sink.limit += byteCount
        pos += byteCount
    }
}
