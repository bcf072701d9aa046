package unnamed

import androidx.compose.ui.geometry.Size

/**
 * Fetch step handed to the loader; returns the size that source yields, which the loader loads
 * the image at.
 */
class FetchImageCoroutine(
    private val source: suspend () -> Size,
) : suspend () -> Size {
    override suspend fun invoke(): Size = source()
}
