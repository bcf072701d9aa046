/*
 * Icon styling tokens: test keys, icon props, size tokens backed by composition locals, display
 * variants, and two composition locals with defaults.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf

/**
 * Theme tokens for text and component styling
 */
interface ThemeTokens {

    /**
     * Typed test property keys for the size, color and icon source values.
     */
    object TestKeys {
        val sizeKey = TestPropertyKey<SizeToken>("size_test")
        val colorKey = TestPropertyKey<ColorValue>("color_test")
        val nameKey = TestPropertyKey<IconSource>("name_test")
    }

    /**
     * Only name is required; size defaults to MediumSize, and color and the accessibility label
     * default to null.
     */
    data class Props(
        val name: IconSource,
        val size: SizeToken = SizeToken.MediumSize,
        val color: ColorValue? = null,
        val accessibilityLabel: String? = null
    )

    /**
     * Each size reads its heights from the current font line-height and icon-height locals, so the
     * values follow whatever theme provides them and can only be read inside composition.
     */
    sealed class SizeToken {
        @Composable
        abstract fun lineHeight(): Float

        @Composable
        abstract fun iconHeight(): Float

        object MediumSize : SizeToken() {
            @Composable
            override fun lineHeight(): Float = FontLineHeightsLocal.current.medium.value.value

            @Composable
            override fun iconHeight(): Float = FontIconHeightsLocal.current.medium.value.value
        }

        object LargeSize : SizeToken() {
            @Composable
            override fun lineHeight(): Float = FontLineHeightsLocal.current.large.value.value

            @Composable
            override fun iconHeight(): Float = FontIconHeightsLocal.current.large.value.value
        }

        object ScaledSize : SizeToken() {
            @Composable
            override fun lineHeight(): Float = FontLineHeightsLocal.current.scaled.value.value

            @Composable
            override fun iconHeight(): Float = FontIconHeightsLocal.current.scaled.value.value
        }
    }

    sealed class Variant {
        class DefaultVariant : ThemeTokens.Variant()
        object NoneVariant : ThemeTokens.Variant()
    }

    /**
     * Defaults used when no provider is present: null for the first local and false for the
     * second.
     */
    companion object TokenDefaults {
        val nullDefaultToken = compositionLocalOf<Any?> { null }
        val falseDefaultToken = compositionLocalOf { false }
    }
}
