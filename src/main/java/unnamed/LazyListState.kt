/*
 * Keeps the scroll state of a lazy list: the first visible index and offset, the latest measure
 * result and the two scroll-ability flags. Scroll deltas go through i, which negates them and
 * gathers them in g. It then either shifts the current result by whole pixels or forces a
 * remeasure. b stores each measure result, updates the position and flags, and may start an offset
 * animation in y. After each shift, e schedules a prefetch of the item just past the visible ones
 * in the scroll direction, and scroll waits for the first layout before handing control to i.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.roundToInt

class LazyListState(
  firstVisibleItemIndex: Int = 0,
  firstVisibleItemScrollOffset: Int = 0
) : i25 {
  /**
   * Set by the first b call with applyNow; after that, results passed without applyNow are only
   * kept in b_3.
   */
  var a_4 = false

  /** Measure result kept back until it may be applied. */
  var b_3: ListMeasureResult? = null

  /** Scroll delta that no layout pass has consumed yet. */
  var g = 0f

  /**
   * Handle of the current prefetch; cancelled when the direction changes or when the prefetched
   * index stops being adjacent to the measured items.
   */
  var l: PrefetchScheduler.Handle? = null

  /** Whether the last prefetch went forward. */
  var m = false

  /**
   * Filled in by o; i uses it to force a remeasure when the current result cannot take a scroll.
   */
  var n: RemeasureHandle? = null

  var y: TaskScope? = null

  val c = ScrollPosition(firstVisibleItemIndex, firstVisibleItemScrollOffset)

  val d = ItemScrollScope(this)

  /**
   * Latest applied measure result, read by d() and by i and replaced by b.
   */
  val e = ComposeHelpers.mutableStateOf(EmptyMeasureResult, NeverEqualPolicy)

  val f = ListLayoutState()

  var h: DensityScope = SimpleDensity(1f, 1f)

  /**
   * Example: a delta of -3.2 gives g = 3.2 and a 3 px shift; if the result consumes only 1, g
   * becomes 2.2, so 1 is kept, g resets and -1 is returned.
   */
  val i = DelegatingScrollableState { delta: Float ->
    var scrollDelta = -delta
    // A delta toward an edge that cannot scroll is consumed as zero and leaves g untouched.
    if (scrollDelta < 0f && !canScrollForward || scrollDelta > 0f && !canScrollBackward) {
      scrollDelta = 0f
    } else {
      // Each pass below leaves g within 0.5 px, so only a sub-pixel remainder carries into the
      // next call.
      check(abs(g) <= 0.5f) {
        "entered drag with non-zero pending scroll: $g"
      }
      g += scrollDelta

      if (abs(g) > 0.5f) {
        val layoutInfo = e.value
        val preScrollToBeConsumed = g
        val intPx = preScrollToBeConsumed.roundToInt()
        val pendingState = b_3
        val scrollApplied = layoutInfo.tryApplyScroll(intPx, !a_4)
        // The scroll is applied without a new measure pass only if the pending result takes it as well.
        if (if (scrollApplied && pendingState != null) pendingState.tryApplyScroll(intPx, true) else scrollApplied) {
          // Offset-only update of the current result; w is then written to notify its readers.
          b(layoutInfo, a_4, true)
          w.value = Unit
          e(preScrollToBeConsumed - g, layoutInfo)
        } else {
          // The remeasure handle, if set, redoes layout, and prefetch uses whatever d() holds
          // afterwards.
          n?.forceRemeasure()
          e(preScrollToBeConsumed - g, d())
        }
      }

      // The part the layout did not consume is taken off the reported amount and dropped from g.
      if (!(abs(g) <= 0.5f)) {
        scrollDelta -= g
        g = 0f
      }
    }
    -scrollDelta
  }

  val j = true

  /** Index of the item being prefetched, or -1. */
  var k = -1

  val o: RemeasureListener = object : RemeasureListener {
    override fun onRemeasureAvailable(remeasurement: androidx.compose.ui.node.e) {
      n = remeasurement
    }
  }

  val p = FirstLayoutAwaiter()

  val q = ItemPlacementState()

  val r = BoundsInfo()

  var s = ConstraintsFactory.create(0, 0, 15)

  val t = PinnedItems()

  val u = ComposeHelpers.mutableStateOf(false, StructuralPolicy)

  val v = ComposeHelpers.mutableStateOf(false, StructuralPolicy)

  val w = ComposeHelpers.mutableStateOf(Unit, NeverEqualPolicy)

  val x = PrefetchScheduler()

  var z: AnimState<Float, Vector1D> = AnimState(
    VectorConverters.FloatToVector,
    0f,
    VectorConverters.FloatToVector.convertToVector.invoke(0f) as AnimVector,
    Long.MIN_VALUE,
    Long.MIN_VALUE,
    false
  )

  suspend fun a(index: Int, scrollOffset: Int) {
    val density = h
    d.scroll(AnimateToItemAction(index, scrollOffset, 100, d, density, null))
  }

  /**
   * Applies or defers a measure result; offsetOnly updates just the offset, otherwise the index,
   * key and prefetch adjacency are also checked.
   */
  fun b(
    result: ListMeasureResult,
    applyNow: Boolean,
    offsetOnly: Boolean,
  ) {
    // Unless forced, a result that arrives while a_4 is set is only remembered as pending.
    if (!applyNow && a_4) {
      b_3 = result
    } else {
      if (applyNow) {
        a_4 = true
      }

      val firstVisibleItem = result.firstVisibleItem
      val position = c
      if (offsetOnly) {
        val offset = result.firstVisibleItemScrollOffset
        check(offset >= 0f) { "scrollOffset should be non-negative ($offset)" }
        position.scrollOffset.intValue = offset
      } else {
        position.lastKnownFirstItemKey = firstVisibleItem?.key
        // Until a non-empty result is seen, empty results leave the stored index and offset as
        // they are.
        if (position.hadNonEmptyLayout || result.itemCount > 0) {
          position.hadNonEmptyLayout = true
          val offset = result.firstVisibleItemScrollOffset
          check(offset >= 0f) { "scrollOffset should be non-negative ($offset)" }
          position.update(firstVisibleItem?.index ?: 0, offset)
        }
        if (k != -1) {
          val items = result.measuredItems
          if (items.isNotEmpty()) {
            // Example: moving forward with items 5 to 8 measured expects 9; moving backward
            // expects 4.
            val expectedIndex = if (m) items.last().index + 1 else items.first().index - 1
            // The prefetched item is no longer next to the visible ones.
            if (k != expectedIndex) {
              k = -1
              l?.cancel()
              l = null
            }
          }
        }
      }
      // Backward scrolling is possible unless the list sits at item 0, or has no first item, with
      // offset 0.
      v.value =
        firstVisibleItem != null && firstVisibleItem.index != 0 || result.firstVisibleItemScrollOffset != 0
      u.value = result.canScrollForward
      // Removes from g the part of the pending delta that this result consumed.
      g -= result.consumedScroll
      e.value = result
      if (applyNow) {
        val threshold = h.toPx(DefaultWidth)
        val scrollBack = result.scrollBackAmount
        // Only a scroll-back amount above DefaultWidth in pixels starts or extends the offset
        // animation in z.
        if (!(scrollBack <= threshold)) {
          // z is read and replaced inside a child snapshot, which is restored and disposed in
          // finally blocks.
          val snapshot = Snapshots.createChild(Snapshots.threadSnapshot.get(), null, false)
          try {
            val previous = snapshot.makeCurrent()
            try {
              val currentOffset = z.valueState.value
              val animation = z
              // A running animation is copied with its value moved back by scrollBack; otherwise a
              // new one starts at -scrollBack. In both cases it is launched only when y is set.
              if (animation.isRunning) {
                z = ComposeHelpers.copy(animation, currentOffset - scrollBack)
                val scope = y
                if (scope != null) {
                  Coroutines.launch(scope, null, null, ResumeOffsetAnimation(this, null), 3)
                }
              } else {
                z = AnimState(VectorConverters.FloatToVector, -scrollBack, null, 60)
                val scope = y
                if (scope != null) {
                  Coroutines.launch(scope, null, null, StartOffsetAnimation(this, null), 3)
                }
              }
            } finally {
              SnapshotFrame.restoreCurrent(previous)
            }
          } finally {
            snapshot.dispose()
          }
        }
      }
    }
  }

  fun c(): Int = c.index.intValue

  fun d(): ListLayoutInfo = e.value

  override fun dispatchRawDelta(delta: Float): Float {
    return i.dispatchRawDelta(delta)
  }

  fun e(delta: Float, layoutInfo: ListLayoutInfo) {
    // j is always true, so only an empty visible list stops prefetching.
    if (!j || layoutInfo.visibleItemsInfo.isEmpty()) {
      return
    }

    val isForward = delta < 0
    val indexToPrefetch = if (isForward) {
      layoutInfo.visibleItemsInfo.last().index + 1
    } else {
      layoutInfo.visibleItemsInfo.first().index - 1
    }
    if (indexToPrefetch != k) {
      // Example: with items 4 to 9 of 10 visible, scrolling forward asks for 10, which is out of
      // range, so nothing is scheduled.
      if (indexToPrefetch in 0 until layoutInfo.totalItemsCount) {
        if (m != isForward) {
          // The scrolling direction changed, so the last prefetched item is not needed any more.
          l?.cancel()
        }
        m = isForward
        k = indexToPrefetch

        val constraints = s
        val prefetcher = x.prefetcher
        l = if (prefetcher != null) prefetcher.schedulePrefetch(indexToPrefetch, constraints) else EmptyPrefetchHandle
      }
    }
  }

  override val canScrollBackward: Boolean
    get() = v.value

  override val canScrollForward: Boolean
    get() = u.value

  override val isScrollInProgress: Boolean
    get() = i.isScrollInProgress

  /**
   * Suspends until the first layout before any scroll block runs.
   */
  override suspend fun scroll(priority: ScrollPriority, block: suspend ScrollingScope.() -> Unit) {
    p.waitForFirstLayout()
    i.scroll(priority, block)
  }

  companion object {
    /**
     * Saves the first visible item index and its scroll offset.
     */
    val A = ComposeHelpers.listSaver(LazyListStateSaver, LazyListStateRestorer)

    @JvmStatic
    suspend fun f(state: LazyListState, index: Int) {
      state.scroll(ScrollPriority.Default, ScrollToItemAction(state, index, 0, null))
    }
  }
}
