/*
 * Builds a list state from a saved [index, offset] list.
 */
package unnamed

object LazyListStateRestorer : Function1<List<*>, LazyListState> {
  override fun invoke(list: List<*>): LazyListState {
    return LazyListState((list[0] as Number).toInt(), (list[1] as Number).toInt())
  }
}
