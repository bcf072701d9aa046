package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Services name absolute paths (/api/v1/...), which drop the path of the factory's base URL.
 * Requests to one of multiUrlPathSegments keep it: they go under the base URL's path, so a base
 * URL such as https://host/preview/ reaches https://host/preview/api/v1/booking-details.
 */
class UrlInterceptor(
    private val multiUrlPathSegments: List<String>,
    private val serviceFactory: RetrofitServiceFactory,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val prefix = serviceFactory.baseUrl.toHttpUrl().encodedPath.trimEnd('/')
        val path = request.url.encodedPath
        if (prefix.isEmpty() || path.startsWith("$prefix/") || request.url.pathSegments.none { it in multiUrlPathSegments }) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().url(request.url.newBuilder().encodedPath(prefix + path).build()).build())
    }
}
