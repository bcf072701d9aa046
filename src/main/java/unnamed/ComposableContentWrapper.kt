package unnamed

import androidx.compose.runtime.Composer

internal class ComposableContentWrapper(
    val content: (Composer, Int) -> Unit
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Calls the content with empty change flags unless the composer skips it
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.D()
        } else {
            // Content always receives 0 as its change flags, whatever changed held.
            content(composer, 0)
        }
    }
}
