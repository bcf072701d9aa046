/*
 * Produce-state block that loads an image from a URL through the configured loader and publishes
 * Success or Error to the scope.
 */
package unnamed

import androidx.compose.runtime.ProduceStateScope

class LoadImageCoroutine(
    private val imageUrl: String,
    private val source: Source2,
) : suspend (ProduceStateScope<BuiImageState>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<BuiImageState>) {
        val result = BuiImageConfig.current.loader.load(imageUrl, FetchImageCoroutine(source))
        // A successful result that holds null also becomes Error, carrying a null exception.
        val image = result.getOrNull() as LoadedImage?
        scope.value = if (image != null) {
            BuiImageState.Success(image)
        } else {
            BuiImageState.Error(result.exceptionOrNull())
        }
    }
}
