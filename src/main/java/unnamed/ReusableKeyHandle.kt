/*
 * Reference-counts a keyed handle. The first getHandle adds it to pool.a and takes a handle from
 * next, which it keeps as its parent. The last release removes it from pool.a and releases that
 * parent. The index, count and links are all held in Compose snapshot state.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

internal class ReusableKeyHandle(
  override val key: Any?,
  internal val pool: j33,
) : HandleProvider, HandleProvider.Releasable, j33.a {
  internal val indexState = mutableIntStateOf(-1)
  override var index by indexState
  private val refCountState = mutableIntStateOf(0)
  private var refCount by refCountState
  internal val parentState = mutableStateOf<HandleProvider.Releasable?>(null)
  internal val nextState = mutableStateOf<HandleProvider?>(null)
  internal var next by nextState

  override fun getHandle(): HandleProvider.Releasable {
    // On the first reference, we increase the refcount of the parent
    if (refCount == 0) {
      pool.a += this
      val sourceHandle = next?.getHandle()
      parentState.value = sourceHandle
    }
    refCount += 1
    return this
  }

  override fun release() {
    // Calls must pair with getHandle; a release while the count is already zero throws
    // IllegalStateException.
    check(refCount > 0) { "Release should only be called once" }
    refCount -= 1
    // On the last reference, we decrease the refcount of the parent
    if (refCount == 0) {
      pool.a -= this
      val sourceHandle = parentState.value
      sourceHandle?.release()
      parentState.value = null
    }
  }
}
