package unnamed

import com.bumptech.glide.load.engine.GlideException

import java.io.File

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class GlideRemoteIconConfiguration(private val requestManager: com.bumptech.glide.a) : RemoteIconConfiguration {
    private class GlideIconCallback(private val continuation: CancellableContinuation<Result<File>>) : ImageRequestListener<File> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: ImageTarget<File>) {
            // A cancelled or already resumed continuation is left alone, so a late callback cannot
            // resume it twice.
            if (!continuation.isActive) {
                return
            }
            continuation.resume(Result.failure(e as Throwable))
        }

        override fun onResourceReady(resource: File, model: Any?, target: ImageTarget<File>, dataSource: ImageDataSource) {
            if (continuation.isActive) {
                resource?.let { continuation.resume(Result.success(it)) }
                    ?: continuation.resume(Result.failure(NullPointerException("File was null")))
            }
        }
    }

    /**
     * Suspends until Glide reports the file or a failure. Errors come back inside Result instead
     * of being thrown.
     */
    override suspend fun loadIcon(url: String): Result<File> {
        return suspendCancellableCoroutine { continuation ->
            val imageRequestManager = requestManager.e.b(requestManager.c.baseContext)
            val fileRequest = ImageRequestBuilder<File>(
                imageRequestManager.glide,
                imageRequestManager,
                File::class.java,
                imageRequestManager.context
            )
            // Shared options are created once and locked so later changes require a copy
            if (ImageRequestOptions.cachedOptions == null) {
                val options = ImageRequestOptions().withFlag(true)
                // Auto-locking an options object that was already locked without auto-lock is
                // refused.
                if (options.isLocked && !options.isAutoLocked) {
                    throw IllegalStateException("You cannot auto lock an already locked options object, try clone() first")
                }
                options.isAutoLocked = true
                options.isLocked = true
                ImageRequestOptions.cachedOptions = options
            }
            // Every request shares the one locked options object. The listener resumes the
            // coroutine with the downloaded file or the failure.
            val fileDownloadRequest = fileRequest.apply(ImageRequestOptions.cachedOptions)
                .load(url)
                .listener(GlideIconCallback(continuation))
            val target = FutureImageTarget<File>()
            // The continuation is resumed by the listener, not by reading this target.
            fileDownloadRequest.into(target, target, ImageExecutors.defaultExecutor)
        }
    }
}
