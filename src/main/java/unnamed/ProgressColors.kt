package unnamed

import androidx.compose.runtime.Composable

/**
 * All variants are listed here, so a `when` over them can be exhaustive.
 */
internal sealed class ProgressColors {

  data class Colors(
    val trackColor: ColorValue,
    val baseColor: ColorValue,
  )

  /**
   * Must be called from composition, since the variants read ColorsLocal.current.
   */
  @Composable
  abstract fun resolve(): Colors

  /**
   * Takes the track and base colors from the current theme.
   */
  object ThemeColors : ProgressColors() {
    @Composable
    override fun resolve() = Colors(
      trackColor = ColorsLocal.current.track(),
      baseColor = ColorsLocal.current.base(),
    )
  }

  /**
   * Uses [color] as the track color over the theme's base color at half alpha.
   */
  data class Tinted(
    val color: ColorValue,
  ) : ProgressColors() {
    @Composable
    override fun resolve() = Colors(
      trackColor = color,
      baseColor = ColorsLocal.current.base().alpha(0.5f),
    )
  }

  /**
   * Takes its track color from the theme's animated track color.
   */
  object AnimatedColors : ProgressColors() {
    @Composable
    override fun resolve() = Colors(
      trackColor = ColorsLocal.current.animatedTrackColor.value,
      baseColor = ColorsLocal.current.base(),
    )
  }
}
