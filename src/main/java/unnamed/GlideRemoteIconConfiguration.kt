/*
 * Downloads a remote icon to a File through Glide and exposes the download as a suspend call that
 * returns a Result. loadIcon gets the RequestManager for the Glide context, builds a File request
 * that skips the memory cache, and suspends until GlideIconCallback resumes the continuation with
 * either the file or the load failure. Both callback methods return false, so Glide still notifies
 * the request's own target.
 */
package unnamed

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import java.io.File

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class GlideRemoteIconConfiguration(private val requestManager: Glide) : RemoteIconConfiguration {
    private class GlideIconCallback(private val continuation: CancellableContinuation<Result<File>>) : RequestListener<File> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean): Boolean {
            // isActive is false once the coroutine has been cancelled or completed, so the
            // listener never resumes the same continuation twice.
            if (!continuation.isActive) {
                return false
            }
            continuation.resume(Result.failure(e as Throwable))
            return false
        }

        override fun onResourceReady(resource: File, model: Any, target: Target<File>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            // The continuation is resumed only while it is active; otherwise the result is
            // dropped.
            if (continuation.isActive) {
                resource?.let { continuation.resume(Result.success(it)) }
                    ?: continuation.resume(Result.failure(NullPointerException("File was null")))
            }
            return false
        }
    }

    override suspend fun loadIcon(url: String): Result<File> {
        return suspendCancellableCoroutine { continuation ->
            val imageRequestManager = requestManager.requestManagerRetriever.get(requestManager.context)
            // Every request shares the one locked skip-memory-cache options object. The listener
            // resumes the coroutine with the downloaded file or the failure.
            val fileDownloadRequest = imageRequestManager.`as`(File::class.java)
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .load(url)
                .listener(GlideIconCallback(continuation))
            // The continuation is resumed by the listener, not by reading the future target.
            fileDownloadRequest.submit()
        }
    }
}
