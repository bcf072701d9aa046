/*
 * Builds a ParagraphLayout by first measuring the text with the given style, font resolver and
 * density, then wrapping those measures with the remaining settings.
 */
package unnamed

object RequestFactory {

    @Suppress("LongParameterList")
    fun create(
        text: String,
        textInputSession: TextStyleState,
        timeoutMillis: Long,
        density: DensityScope,
        fontFamilyResolver: FontLoading.Resolver,
        defaultValues: DefaultValues = DefaultValues.standard,
        softwareKeyboardController: Int
    ): ParagraphLayout {

        // DefaultValues.standard is always passed in the last position, whatever the defaultValues
        // argument is.
        val styledText = ParagraphMeasures(
            textInputSession,
            fontFamilyResolver,
            density,
            text,
            defaultValues,
            DefaultValues.standard,
        )

        // The Int parameter named softwareKeyboardController goes in the second position, and the
        // third argument is always false.
        return ParagraphLayout(
            styledText,
            softwareKeyboardController,
            false,
            timeoutMillis
        )
    }
}
