/*
 * Saves a list state as [first visible index, scroll offset].
 */
package unnamed

object LazyListStateSaver : Function2<StateSaveScope, LazyListState, List<Int>> {
  override fun invoke(scope: StateSaveScope, state: LazyListState): List<Int> {
    return listOf(state.c(), state.c.scrollOffset.intValue)
  }
}
