/*
 * Builds Retrofit service implementations backed by an OkHttp client with three interceptors and a
 * Moshi converter. createService delegates to buildClient, which first awaits
 * buildHeaderInterceptor to read three header values, then assembles the converter and the client.
 * Each interceptor is given this factory as a reference. Every createService call builds a fresh
 * client and reads the headers again.
 */
package unnamed

import com.syralor.components.network.client.LocalDateTimeAdapter
import com.syralor.components.network.data.HeaderProvider
import com.syralor.components.network.data.OkHttpPerformanceMonitor
import com.syralor.components.network.data.UserAgentBuilder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class RetrofitServiceFactory(
    headerProvider: BffHeaderProvider,
    val userAgentBuilder: UserAgentBuilder,
    val baseUrl: String,
) {
    val headerProvider: HeaderProvider = headerProvider
    /**
     * Always DefaultOkHttpPerformanceMonitor; no constructor parameter can replace it.
     */
    val performanceMonitor: OkHttpPerformanceMonitor = DefaultOkHttpPerformanceMonitor

    suspend fun buildHeaderInterceptor(): Interceptor {
        // The three values are read one after another, only once here, and handed to the
        // interceptor, so they stay the same for the life of the client built from it.
        val metaVisitor = headerProvider.buildMetaVisitorHeader()
        val metaVariants = headerProvider.buildMetaExperimentHeader()
        val metaManufacturer = headerProvider.buildMetaDeviceHeader()

        return HeaderInterceptor(
            visitorHeader = metaVisitor,
            metaExperimentHeader = metaVariants,
            metaDeviceHeader = metaManufacturer,
            serviceFactory = this
        )
    }

    suspend fun buildClient(adapters: Array<out JsonAdapter.Factory>): Retrofit {
        val headerInterceptor = buildHeaderInterceptor()
        val urlInterceptor = UrlInterceptor(
            multiUrlPathSegments = listOf(
                "search-results-url",
                "booking-details",
            ),
            serviceFactory = this,
        )
        val fallbackHeaderInterceptor = FallbackHeaderInterceptor(this)
        // OkHttp runs application interceptors in the order added, so the fallback interceptor
        // sees each request before the header and URL interceptors. Moshi tries factories in the
        // order added, so caller adapters take precedence over LocalDateTimeAdapter, and the
        // reflective Kotlin factory, added last, only handles types none of the others claim.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder()
                        .apply { adapters.forEach { add(it) } }
                        .add(
                            LocalDateTimeAdapter()
                        )
                        .add(KotlinJsonAdapterFactory())
                        .build()
                )
            )
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(fallbackHeaderInterceptor)
                    .addInterceptor(headerInterceptor)
                    .addInterceptor(urlInterceptor)
                    .build()
            )
            .build()
    }

    suspend fun <T : Any> createService(
        clazz: Class<T>,
        adapters: Array<out JsonAdapter.Factory>,
    ): T {
        return buildClient(
            adapters = adapters,
        ).create(clazz)
    }

}
