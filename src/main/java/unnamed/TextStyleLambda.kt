/*
 * Composable lambda that returns the default StyleCatalog group style, read inside a balanced
 * replaceable group.
 */
package unnamed

import androidx.compose.runtime.Composer

object TextStyleLambda : LambdaBase(2), Function2<Composer, Int, Any> {
    override fun invoke(composer: Composer, changed: Int): Any {
        composer.startReplaceableGroup(-972959387)
        val style = StyleCatalog.Group.Default
        composer.endReplaceableGroup()
        return style
    }
}
