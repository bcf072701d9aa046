package unnamed

import android.content.Context
import android.os.Build

object FontFamilyResolverFactory {
    /**
     * Creates a [FontFamilyResolver] for the given [Context], using its font weight
     * adjustment on API 31 and above.
     */
    @JvmStatic
    fun createFontFamilyResolver(context: Context): FontFamilyResolver {
        val fontLoader = ContextFontLoader(context)
        // fontWeightAdjustment is read only on API 31 (S) and above. Older devices pass 0.
        val adjustment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context.resources.configuration.fontWeightAdjustment
        } else {
            0
        }
        val fontWeightAdjustment = FontWeightAdjustment(adjustment)

        return FontFamilyResolver(fontLoader, fontWeightAdjustment)
    }
}
