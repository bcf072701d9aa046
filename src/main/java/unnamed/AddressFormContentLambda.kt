/*
 * Renders ContactUsContent with the given padding, taking its data from the state's current value
 * and its callbacks from a new CallbacksHandler on each call.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class AddressFormContentLambda(
    private val content: () -> Unit,
    private val state: ObservableState<ContactUsState>,
    private val callbacks: ContactUsCallbacks
) {

    @Composable
    fun invoke(padding: PaddingValues) {
        ContactUsContent(
            modifier = Modifier.padding(padding),
            contactCallback = state.value.data,
            callbacks = CallbacksHandler(callbacks),
            content = content
        )
    }

}
