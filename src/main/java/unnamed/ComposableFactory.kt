/*
 * Single-method composable interface that turns a boolean flag and an ItemState into an optional
 * Presenter.
 */
package unnamed

import androidx.compose.runtime.Composable

fun interface ComposableFactory {
    @Composable
    fun create(state: Boolean, context: ItemState): Presenter?
}
