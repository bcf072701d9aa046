package unnamed

import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Composed modifier factory for a [ContainerStyle].
 *
 * It clips the content to a rounded shape built from the theme's corner radius. In that shape it applies,
 * in order, the optional shadow, the background color and the optional border, which uses the theme's
 * border width.
 */
class BorderBackgroundModifier(val style: ContainerStyle) : Function3<Modifier, Composer, Int, Modifier> {

  override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
    composer.t(480537023)

    composer.t(1139287819)
    val cornerSettings: CornerSettings = composer.G(LocalBorderRadiuses)
    composer.I()
    // One shape serves the shadow, the background, the border and the clip, so all of them follow
    // the same theme corner radius.
    val shape = RoundedShapes.create(cornerSettings.cornerRadius.value.a)

    val empty = Modifier.a.b
    val fill = androidx.compose.foundation.layout.g.a_4
    val style = this.style
    val shadow = style.shadow

    composer.t(1644845227)
    // A style without a shadow adds an empty modifier here.
    val shadowModifier = if (shadow == null) {
      null
    } else {
      Shadows.shadow(empty, shadow.invoke(composer, 0), shape)
    }
    composer.I()

    val withShadow = fill.j(shadowModifier ?: empty)
    val withBackground = androidx.compose.foundation.c.a(withShadow, style.backgroundColor.invoke(composer, 0).value, shape)

    val borderColor = style.borderColor
    var border: BorderModifierNodeElement? = null
    // The border, with its width from LocalBorderWidths, is built only when the style has a border
    // color.
    if (borderColor != null) {
      composer.t(-1155291042)
      val borderSettings: BorderSettings = composer.G(LocalBorderWidths)
      composer.I()
      val width = borderSettings.width()
      val color = borderColor.invoke(composer, 0).value
      border = BorderModifierNodeElement(width, SolidBrush(color), shape)
    }

    val result = ComposeHelpers.clip(withBackground.j(border ?: empty), shape)
    composer.I()
    return result
  }
}
