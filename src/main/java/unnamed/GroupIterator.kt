/*
 * Walks the groups of a Compose SlotTable from a start index up to an end index, yielding one
 * SlotGroup per step. It fails fast if the table changes underneath it.
 */
package unnamed

import androidx.compose.runtime.SlotTable
import java.util.ConcurrentModificationException

class GroupIterator(
    private var index: Int,
    private val end: Int,
    private val table: SlotTable
) : Iterator<Any> {
    /**
     * The table version is captured at creation, so any later write to the table makes next throw.
     */
    private val version = table.version

    init {
        // Refuses to start while a writer is open on the table.
        if (table.writer) throw ConcurrentModificationException()
    }

    override fun hasNext() = index < end

    override fun next(): Any {
        if (table.version != version) throw ConcurrentModificationException()
        val current = index
        // Jumps by the current group's size, so the following index is the group after this one
        // rather than its first child.
        index += table.groups.groupSize(current)
        return SlotGroup(current, version, table)
    }
}
