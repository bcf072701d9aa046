/*
 * Renders content under the theme typography's text style, passing the scroll state and the
 * content on to a LayoutContentLambda.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class ThemedContentWrapper(
    val scrollState: ContentScrollState,
    val content: @Composable (ContentScope) -> Unit,
) : LambdaBase(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the changed bits masked by 0xb equal 2 and composer.i() is true, composer.D() runs
        // and ProvideTextStyle is skipped.
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.D()
        } else {
            ProvideTextStyle(
                (composer.G(ThemeLocals.typography) as AppTypography).textStyle,
                ComposableLambdas.create(composer, -630330208, LayoutContentLambda(scrollState, content)),
                composer,
                48
            )
        }
    }
}
