/*
 * Extends ContentComposition with setting composable content and a deactivate call.
 */
package unnamed

interface ContactUsHost : ContentComposition {
    fun setContent(content: ComposableContent)

    fun deactivate()
}
