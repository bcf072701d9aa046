package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.Snapshot

/**
 * Remembers a [ReusableKeyHandle] for the item, keeps it attached to the current
 * [LocalHandleProvider] and provides it to [content] as the new local handle provider.
 */
@Composable
fun ItemContent(
    key: Any?,
    index: Int,
    itemScope: PinnedItemList,
    content: @Composable () -> Unit,
) {
    // A new handle is created only when the key or pinned list changes; the index is refreshed on
    // every recomposition.
    val handle = remember(key, itemScope) {
        ReusableKeyHandle(key, itemScope)
    }.apply {
        indexState.intValue = index
    }
    val parentState = LocalHandleProvider.current as HandleProvider?
    Snapshot.withoutReadObservation {
        // reset the parent handle if the parent has changed.
        if (parentState !== handle.nextState.value) {
            handle.nextState.value = parentState
            // while pinned, release the old parent's handle and take one from the new parent
            if (handle.refCountState.intValue > 0) {
                handle.parentState.value?.release()
                handle.parentState.value = parentState?.move()
            }
        }
    }

    // Remembered so the effect keys stay stable and the effect restarts only when the handle
    // changes.
    val handleProvider: DisposableEffectScope.() -> DisposableEffectResult = remember(handle) {
        {
            RepeatedReleaseHandle(handle)
        }
    }

    DisposableEffect(handle, handleProvider)

    CompositionLocalProvider(
        LocalHandleProvider provides handle,
        content = content
    )
}
