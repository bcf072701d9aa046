/*
 * Declares how to build platform typefaces, either from a weight and style alone or from a font
 * family with a weight and style.
 */
package unnamed

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/**
 * Creates platform [Typeface]s from font attributes.
 */
interface TypefaceFactory {
    fun createTypeface(fontWeight: FontWeight, style: Int): Typeface

    fun createTypefaceWithVariation(
        family: FontFamily,
        fontWeight: FontWeight,
        style: Int
    ): Typeface
}
