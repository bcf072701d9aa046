/*
 * Renders a listing item by handing all three arguments to ItemView.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun RenderedContent(
    item: Listing.Item,
    config: ItemConfig,
    enabled: Boolean
) {
    ItemView(item, config, enabled)
}
