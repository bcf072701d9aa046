/*
 * Builds one shared Retrofit client for the card vault and wraps each endpoint in an Rx stream
 * with threading already set. Card data is sent as a caller-supplied string, while the reauth
 * request and billing address are serialised with the shared Gson. Every call subscribes on the IO
 * scheduler. Reauth and billing results are delivered on the main thread, but token generation
 * leaves the observing thread to the caller.
 */
package com.syralor.cardvaultservice

import androidx.annotation.Keep
import com.google.gson.Gson
import com.syralor.cardvaultservice.entity.CardVaultEntity
import com.syralor.handset.model.threeds.BillingAddress
import java.util.concurrent.TimeUnit
import com.syralor.network.BackendUrl
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object CardVaultHelper {
    /**
     * Created once, when the object is first accessed; the base URL is passed through
     * BackendUrl.of before use.
     */
    val service: CardVault.WebService =
        Retrofit.Builder().baseUrl(BackendUrl.of(CardVault.WebService.URL)).addCallAdapterFactory(
            RxJava2CallAdapterFactory.create()
        ).addConverterFactory(GsonConverterFactory.create(Gson())).client(
            // 30-second timeouts
            OkHttpClient.Builder().apply {
                // The call timeout bounds the whole exchange, so it can end a call before the
                // connect, read and write limits each run out.
                callTimeout(30L, TimeUnit.SECONDS)
                connectTimeout(30L, TimeUnit.SECONDS)
                readTimeout(30L, TimeUnit.SECONDS)
                writeTimeout(30L, TimeUnit.SECONDS)
            }.build()
        ).build()
            .create(CardVault.WebService::class.java)

    fun attachBillingAddress(token: String, billingAddress: BillingAddress): Completable {
        // The billing address goes out as a JSON body in a PUT to the token's path.
        return service.attachBillingAddress(token, gson.toJson(billingAddress).toRequestBody(CardVault.WebService.JSON))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun generateCardToken(cardJsonData: String): Single<CardVaultEntity> {
        // There is no observeOn here, so subscribers receive the entity on an IO thread unless
        // they switch threads themselves.
        return service.makeStoreRequest(cardJsonData.toRequestBody(CardVault.WebService.FORM))
            .subscribeOn(Schedulers.io())
    }

    /**
     * reAuth the given token
     * @param token - the token to reAuth
     * @param cv2 - the cv2 to reAuth
     * @return - a Completable
     */
    fun reAuthCardToken(token: String, cv2: String): Completable {
        // Gson writes the private token and cv2 fields by name; @Keep stops shrinking from
        // renaming them.
        return service.reAuthCardToken(gson.toJson(CardVaultReAuthRQ(token, cv2)).toRequestBody(CardVault.WebService.FORM))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    //Generic Gson for CardVault
    val gson = Gson()

    //Inner classes for CardVault
    @Keep
    data class CardVaultReAuthRQ(private val token: String, private val cv2: String)
}
