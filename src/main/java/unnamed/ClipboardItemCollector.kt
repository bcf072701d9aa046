/*
 * Appends the value of dataHolder's current entry to the given list and returns true. When there
 * is no current entry, it leaves the list as it is and returns false.
 */
package unnamed

class ClipboardItemCollector(
    private val dataHolder: SuspendFlagProvider,
) : LambdaBase(1), Transform<MutableList<Any?>, Boolean> {

    override fun invoke(clipboardItemList: MutableList<Any?>): Boolean {
        return if (dataHolder.currentEntry() != null) {
            clipboardItemList.add(dataHolder.currentEntry()!!.value)
            true
        } else {
            false
        }
    }
}
