/*
 * Composable lambda that reads the app color set from its composition local and returns that set's
 * primary color wrapped in a ColorValue.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

object ThemeColorLambda : LambdaBase(2), Function2<Composer, Int, ColorValue> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int): ColorValue {
        // Opens the two nested groups that are closed below
        ComposerGroups.beginGroups(changed, composer, 616730562, 638220711)
        val colors = composer.consume(AppThemeLocals.LocalAppColors)
        // Closes the inner group right after the read; the second end call closes the outer group.
        composer.endReplaceableGroup()
        val color = colors.primary
        composer.endReplaceableGroup()
        return ColorValue(color)
    }
}
