package com.syralor.cardvaultservice

import com.syralor.cardvaultservice.entity.CardVaultEntity
import unnamed.Body
import unnamed.Completable
import unnamed.MediaType.Companion.toMediaTypeOrNull
import unnamed.Path
import unnamed.RequestBody
import unnamed.it3
import unnamed.qz3
import unnamed.uz3

interface CardVault {

    interface WebService {

        @qz3("card/services/store/")
        fun makeStoreRequest(@Body requestBody: RequestBody ): it3<CardVaultEntity>

        @qz3("card/services/reauth")
        fun reAuthCardToken(@Body requestBody: RequestBody ): Completable

        /**
         * Retrofit URL-encodes token before putting it into the path.
         */
        @uz3("card/services/v2/{token}")
        fun attachBillingAddress(@Path(value = "token") token: String, @Body requestBody: RequestBody): Completable

        companion object {
            /**
             * Retrofit needs the base URL to end in a slash; the relative paths here have no
             * leading slash, so they resolve under CardVaultService/.
             */
            const val URL = "https://xsecure.cardvault.example/CardVaultService/"
            val FORM = "application/x-www-form-urlencoded".toMediaTypeOrNull()
            val JSON = "application/json".toMediaTypeOrNull()
        }

    }

}
