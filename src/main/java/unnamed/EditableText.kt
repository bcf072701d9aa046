/*
 * Holds a string and, optionally, a gap buffer that stands in for a window of it, so that repeated
 * replace calls near one place edit a char array instead of rebuilding the string. The first
 * replace copies up to 64 characters on each side of the edit into a fresh buffer. Later edits
 * inside that window move the free gap and write in place, doubling the array when it runs out of
 * room. An edit outside the window flattens everything into text and starts again. length and
 * toString join the text outside gapStart..gapEnd with the buffer's content.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

/**
 * Text that can efficiently replace ranges close to the region edited before.
 *
 * The edited region of [text] is kept in a gap buffer ([gap]). An edit outside that
 * region flattens the buffer back into [text] and starts a new one.
 */
class EditableText {
    /**
     * Backing text; while [gap] is set, the range from [gapStart] to [gapEnd] is held by [gap] instead.
     */
    var text = ""

    /**
     * Buffer of the edited region. Its content is [CharSegment.chars] from 0 to [CharSegment.start]
     * followed by [CharSegment.chars] from [CharSegment.end] to [CharSegment.offset].
     */
    var gap: CharSegment? = null
    /**
     * The range of text, in text indices, that the buffer stands in for; both values are -1 while
     * there is no buffer.
     */
    var gapStart = -1
    var gapEnd = -1

    fun length(): Int {
        val currentGap = this.gap ?: return text.length // no buffer, simple case

        // Swaps the covered text range for the buffer's content size, which is offset minus the
        // free space length(); e.g. text 1000 long, window 436..574, offset 255 and free 124 give
        // 1000 - 138 + 131 = 993.
        return text.length - (gapEnd - gapStart) + (currentGap.offset - currentGap.length());
    }

    fun replace(start: Int, end: Int, newText: String) {
        require(start <= end) { "start index must be less than or equal to end index: $start > $end" }
        require(start >= 0) { "start must be non-negative, but was $start" }

        val currentGap = this.gap
        if (currentGap == null) {
            // E.g. text 1000 long with replace(500, 510, "abc") gives capacity max(255, 131) = 255
            // and before = after = 64. Then chars 0..64 hold text 436..500, 64..67 hold "abc",
            // 191..255 hold text 510..574, and the free gap is 67..191.
            val capacity = max(GAP_MIN_CAPACITY, newText.length + GAP_PAD_SIZE)

            val chars = CharArray(capacity)

            val before = min(start, GAP_PAD_SIZE / 2)
            val after = min(text.length - end, GAP_PAD_SIZE / 2)

            val gapStart = start - before
            text.toCharArray(chars, destinationOffset = 0, startIndex = gapStart, endIndex = start)
            val gapEnd = capacity - after
            text.toCharArray(chars, destinationOffset = gapEnd, startIndex = end, endIndex = end + after)
            newText.toCharArray(chars, destinationOffset = before, startIndex = 0, endIndex = newText.length)


            val segment = CharSegment()
            segment.offset = capacity
            segment.chars = chars
            segment.start = newText.length + before
            segment.end = gapEnd
            this.gap = segment
            this.gapStart = gapStart
            // In text indices the window ends after the copied tail; the local gapEnd above is an
            // array index.
            this.gapEnd = end + after
            return
        }

        val actualStart = start - gapStart
        val actualEnd = end - gapStart

        // The edit reaches outside the window. text must be rebuilt before gap is cleared, because
        // toString reads the buffer, and the recursive call then takes the fresh-buffer path.
        if (actualStart < 0 || actualEnd > currentGap.offset - currentGap.length()) {
            text = toString()
            gap = null
            gapStart = -1
            gapEnd = -1
            replace(start, end, newText)
            return
        }

        val neededExtra = -(actualEnd - actualStart) + newText.length

        // Net growth exceeds the free space, so capacity doubles until the added room covers the
        // shortfall; e.g. offset 255, free 124 and needed 200 give 510. The head and tail are
        // copied to the two ends of the new array.
        if (neededExtra > (currentGap.length())) {
            val extra = neededExtra - (currentGap.length())
            var capacity = currentGap.offset
            do {
                capacity = capacity shl 1
            } while (capacity - currentGap.offset < extra)

            val newChars = CharArray(capacity)
            currentGap.chars.copyInto(
                destination = newChars,
                destinationOffset = 0,
                startIndex = 0,
                endIndex = currentGap.start
            )
            val lengthAfter = currentGap.offset - currentGap.end
            val newEnd = capacity - lengthAfter
            currentGap.chars.copyInto(
                destination = newChars,
                destinationOffset = newEnd,
                startIndex = currentGap.end,
                endIndex = currentGap.end + lengthAfter
            )

            currentGap.chars = newChars
            currentGap.offset = capacity
            currentGap.end = newEnd
        }

        // The range lies before the gap, so the characters from actualEnd up to start move to just
        // before end, and the removed range joins the gap.
        if (actualStart < currentGap.start && actualEnd <= currentGap.start) {
            val difference = currentGap.start - actualEnd
            currentGap.chars.copyInto(
                destination = currentGap.chars,
                destinationOffset = currentGap.end - difference,
                startIndex = actualEnd,
                endIndex = currentGap.start
            )
            currentGap.start = actualStart
            currentGap.end -= difference
        } else if (actualStart < currentGap.start && actualEnd >= currentGap.start) {
            // The range straddles the gap start. Content index actualEnd sits at array index
            // actualEnd plus the free space, and end must be set first, while length() still
            // reflects the old start.
            currentGap.end = actualEnd + currentGap.length()
            currentGap.start = actualStart
        } else {
            // The range starts at or after the gap, where content index i sits at i plus the free
            // space; e.g. gap 67..191 with actualStart 70 and actualEnd 72 gives 194 and 196, so
            // chars 191..194 move down to 67..70 and the gap becomes 70..196.
            val newStart = actualStart + currentGap.length()
            val newEnd = actualEnd + currentGap.length()
            val end = currentGap.end
            currentGap.chars.copyInto(
                destination = currentGap.chars,
                destinationOffset = currentGap.start,
                startIndex = end,
                endIndex = newStart
            )
            currentGap.start += newStart - end
            currentGap.end = newEnd
        }

        // In every case the gap now begins at actualStart and has room for newText, because growth
        // was checked above.
        newText.toCharArray(
            destination = currentGap.chars,
            destinationOffset = currentGap.start,
            startIndex = 0,
            endIndex = newText.length
        )
        currentGap.start += newText.length
    }

    override fun toString(): String {
        val currentGap = gap
        if (currentGap == null) return text

        return buildString {
            // Joins the text before the window, the buffer head, the buffer tail from end to
            // offset, then the text after the window.
            appendRange(text, startIndex = 0, endIndex = gapStart)
            appendRange(currentGap.chars, startIndex = 0, endIndex = currentGap.start)
            appendRange(
                currentGap.chars,
                startIndex = currentGap.end,
                endIndex = currentGap.end + (currentGap.offset - currentGap.end)
            )
            appendRange(text, startIndex = gapEnd, endIndex = text.length)
        }
    }
}

/**
 * The smallest capacity a fresh buffer gets.
 */
private const val GAP_MIN_CAPACITY: Int = 127 + 128

/**
 * Half of this many neighbouring characters are copied on each side of a new edit, and a fresh
 * buffer's capacity is at least newText's length plus this pad.
 */
private const val GAP_PAD_SIZE: Int = 128
