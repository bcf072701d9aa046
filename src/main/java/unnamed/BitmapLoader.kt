/*
 * Loads an image URL into a Bitmap through Glide as a suspending call that returns a Result
 * instead of throwing. The target size is read from the supplied loader before the request starts.
 * Positive dimensions turn into Glide size options. The request listener then resumes the
 * suspended coroutine exactly once, with either the decoded bitmap or the load error.
 */
package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class BitmapLoader(
    val glide: Glide
) : ResultFetcher {
    override suspend fun fetch(imageUrl: String, loader: FetchImageCoroutine): Result<Bitmap> {
        // The size is resolved first, so it is fixed before any Glide work begins.
        val sizeRes = loader()

        var width = sizeRes.width
        var height = sizeRes.height

        var options = RequestOptions()

        // Both sides positive gives an exact override, truncated by toInt, so 200.7 by 100.0
        // becomes 200 by 100. One positive side keeps the other at original size and fits the
        // image within it. If neither side is positive, the default options are left untouched.
        if (width > 0f && height > 0f) {
            options = options.override(width.toInt(), height.toInt())
        } else if (width > 0f) {
            options = options.override(width.toInt(), Target.SIZE_ORIGINAL).fitCenter()
        } else if (height > 0f) {
            options = options.override(Target.SIZE_ORIGINAL, height.toInt()).fitCenter()
        }

        return suspendCancellableCoroutine { continuation ->
            val requestManager = glide.requestManagerRetriever.get(glide.context)
            requestManager
                .asBitmap()
                .apply(options)
                .load(imageUrl)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A null GlideException still resumes as a failure, using
                        // IllegalStateException, so the coroutine does not stay suspended on this
                        // path.
                        continuation.resume(Result.failure(e ?: IllegalStateException()))
                        // Returning false lets Glide go on with its own handling of the failure
                        // for the target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The bitmap is handed straight to the caller inside a successful Result.
                        continuation.resume(Result.success(resource))
                        return false
                    }
                })
                .submit()
        }
    }
}
