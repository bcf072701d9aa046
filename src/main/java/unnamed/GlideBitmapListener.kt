/*
 * Bridges an image load callback to a suspended coroutine. A failed load resumes it with a failed
 * Result, and a ready bitmap resumes it with a success wrapping BitmapImage.
 */
package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.GlideException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class GlideBitmapListener(val continuation: CancellableContinuation<Result<LoadedImage>>) :
    ImageRequestListener<Bitmap> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any,
        target: ImageTarget
    ) {
        // Returns early once the continuation is no longer active, because resuming it a second
        // time would throw.
        if (!continuation.isActive) {
            return
        }
        continuation.resume(Result.failure(e as Throwable))
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: ImageTarget,
        dataSource: ImageDataSource
    ) {
        if (continuation.isActive) {
            resource.let { continuation.resume(Result.success(BitmapImage(it))) }
                ?: continuation.resume(Result.failure(NullPointerException("Bitmap was null")))
        }
    }
}
