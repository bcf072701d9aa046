package unnamed

/**
 * Interface representing a lazy layout host.
 */
interface LazyLayoutHost : androidx.compose.foundation.lazy.layout.b {

    fun getState(): androidx.compose.foundation.lazy.a

    fun getLayoutInfo(): LazyItemsInfo

    fun remeasure()

}
