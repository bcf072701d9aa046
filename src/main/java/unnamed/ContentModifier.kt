/*
 * Modifier element that exposes an AbstractTaggedSerialCodec through getLayout.
 */
package unnamed

import androidx.compose.ui.Modifier

interface ContentModifier : Modifier.Element {
    fun getLayout(): AbstractTaggedSerialCodec
}
