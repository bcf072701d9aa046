/*
 * Declares the Retrofit endpoints of a card vault service. Storing card data returns an entity
 * carrying a token, while re-authorising a token or attaching a billing address only reports
 * completion. The companion holds the base URL and the two media types callers use to build
 * request bodies.
 */
package com.syralor.cardvaultservice

import com.syralor.cardvaultservice.entity.CardVaultEntity
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface CardVault {

    interface WebService {

        @POST("card/services/store/")
        fun makeStoreRequest(@Body requestBody: RequestBody ): Single<CardVaultEntity>

        @POST("card/services/reauth")
        fun reAuthCardToken(@Body requestBody: RequestBody ): Completable

        /**
         * The path segment is filled from the token argument, so the billing address is tied to
         * that token.
         */
        @PUT("card/services/v2/{token}")
        fun attachBillingAddress(@Path(value = "token") token: String, @Body requestBody: RequestBody): Completable

        companion object {
            /**
             * Retrofit requires a base URL ending in a slash so relative endpoint paths resolve
             * beneath it.
             */
            const val URL = "https://xsecure.cardvault.example/CardVaultService/"
            val FORM = "application/x-www-form-urlencoded".toMediaTypeOrNull()
            val JSON = "application/json".toMediaTypeOrNull()
        }

    }

}
