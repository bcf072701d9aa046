/*
 * Holds two composable blocks for a close button slot: one draws nothing, and the other draws a
 * back-arrow icon labelled with the close string. Each block wraps a lambda object that receives
 * the composer and its change flags. When the masked change bits equal 2 and the composer is
 * skipping, the lambda jumps to the group end instead of drawing. The arrow vector is built on the
 * first render and kept in a shared cache, so later renders reuse the same icon object.
 */
package unnamed

import androidx.compose.runtime.Composer
import com.syralor.components.R
import kotlin.jvm.internal.Lambda

object CloseButtonContent {
    @JvmField
    val emptyContent = ComposableBlock(1329795132, EmptyContent, false)

    @JvmField
    val closeIcon = ComposableBlock(-625206690, CloseIcon, false)

    object EmptyContent : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
        override operator fun invoke(composer: Composer, changed: Int) {
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }

    object CloseIcon : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
        override operator fun invoke(composer: Composer, changed: Int) {
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                var icon = BackArrowIcon.cached
                // The arrow icon is built once and cached for later calls.
                if (icon == null) {
                    val builder = VectorIcon.Builder("Filled.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = SolidFill(ColorValues.defaultTint)
                    val commands = ArrayList<Any>(32)
                    // The path starts at (20,11) and runs left to x=7.83, then up-right to (12,4).
                    // It goes down-left to the tip at (4,12), down-right to (12,20), and up-right
                    // to (13.41,18.59). From there it returns to (7.83,13), goes right to (20,13),
                    // and rises 2 units to close at the start.
                    commands.add(PathCommand.Start(20.0f, 11.0f))
                    commands.add(PathCommand.Horizontal(7.83f))
                    commands.add(PathCommand.RelativeLine(5.59f, -5.59f))
                    commands.add(PathCommand.Line(12.0f, 4.0f))
                    commands.add(PathCommand.RelativeLine(-8.0f, 8.0f))
                    commands.add(PathCommand.RelativeLine(8.0f, 8.0f))
                    commands.add(PathCommand.RelativeLine(1.41f, -1.41f))
                    commands.add(PathCommand.Line(7.83f, 13.0f))
                    commands.add(PathCommand.Horizontal(20.0f))
                    commands.add(PathCommand.RelativeVertical(-2.0f))
                    commands.add(PathCommand.End)
                    VectorIcon.Builder.addPath(builder, commands, fill)
                    icon = builder.build()
                    BackArrowIcon.cached = icon
                }
                // The icon is rendered with the close string as its label and an empty modifier.
                IconRenderer.render(icon, ResourceText.string(R.string.Components_Close, composer), ModifierDefaults.empty, composer, 3072)
            }
        }
    }
}
