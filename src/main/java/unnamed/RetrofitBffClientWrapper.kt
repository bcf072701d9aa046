package unnamed

import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

/** The BFF calls the app configuration is loaded with, over the app's Retrofit client. */
class RetrofitBffClientWrapper(private val retrofit: Retrofit) {

    /** GET /api/v1/config for a market and currency (the BFF's defaults for null): the body as sent. */
    suspend fun getConfiguration(cor: String?, currency: String?): String =
        retrofit.create(ConfigApi::class.java).getConfiguration(cor, currency).string()
}

internal interface ConfigApi {
    @GET("/api/v1/config")
    suspend fun getConfiguration(@Query("cor") cor: String?, @Query("currency") currency: String?): ResponseBody
}
