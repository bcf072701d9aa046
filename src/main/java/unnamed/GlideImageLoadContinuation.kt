/*
 * Calling it fetches from the loader with both arguments null.
 */
package unnamed

internal class GlideImageLoadContinuation(
    private val loader: BitmapLoader
) {

    suspend operator fun invoke():
        Result<Any> = loader.fetch(null, null)
}
