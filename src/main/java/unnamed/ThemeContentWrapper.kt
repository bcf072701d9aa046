/*
 * Runs content inside TextStyleProvider.ProvideTextStyle, using the text style taken from the
 * TextStyleDefaults.DEFAULT_FACTORY local.
 */
package unnamed

import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

@OptIn(InternalComposeApi::class, ComposeCompilerApi::class)
class ThemeContentWrapper(
    val content: (Composer, Int) -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the flags masked with 0xb equal 2 and the composer is skipping, the whole body is
        // skipped.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TextStyleProvider.ProvideTextStyle(
                composer.consume(TextStyleDefaults.DEFAULT_FACTORY).textStyle,
                content,
                composer,
                0
            )
        }
    }
}
