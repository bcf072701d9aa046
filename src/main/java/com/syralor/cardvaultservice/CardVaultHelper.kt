package com.syralor.cardvaultservice

import androidx.annotation.Keep
import com.google.gson.Gson
import com.syralor.cardvaultservice.entity.CardVaultEntity
import com.syralor.handset.model.threeds.BillingAddress
import java.util.concurrent.TimeUnit
import unnamed.Completable
import unnamed.GsonConverterFactory
import unnamed.OkHttpClient
import unnamed.RequestBody.Companion.toRequestBody
import unnamed.Retrofit
import unnamed.a15
import unnamed.cg
import unnamed.it3
import unnamed.lx4
import unnamed.ze6

object CardVaultHelper {
    /**
     * Built once, on first use of CardVaultHelper; every call below shares this Retrofit instance
     * and its client.
     */
    val service: CardVault.WebService =
        Retrofit.Builder().baseUrl(CardVault.WebService.URL).addCallAdapterFactory(
            lx4()
        ).addConverterFactory(GsonConverterFactory(Gson())).client(
            OkHttpClient(
                // 30-second timeouts
                OkHttpClient.Builder().apply {
                    x = ze6.b(30L, TimeUnit.SECONDS)
                    b(30L, TimeUnit.SECONDS)
                    c(30L, TimeUnit.SECONDS)
                    d(30L, TimeUnit.SECONDS)
                }
            )
        ).build()
            .create(CardVault.WebService::class.java)

    fun attachBillingAddress(token: String, billingAddress: BillingAddress): Completable {
        return service.attachBillingAddress(token, gson.toJson(billingAddress).toRequestBody(CardVault.WebService.JSON))
            .d(a15.b).a(cg.a())
    }

    fun generateCardToken(cardJsonData: String): it3<CardVaultEntity> {
        // cardJsonData is sent unchanged, so the caller must supply a body that is already
        // encoded.
        return service.makeStoreRequest(cardJsonData.toRequestBody(CardVault.WebService.FORM))
            .l(a15.b)
    }

    /**
     * reAuth the given token
     * @param token - the token to reAuth
     * @param cv2 - the cv2 to reAuth
     * @return - a Completable
     */
    fun reAuthCardToken(token: String, cv2: String): Completable {
        // Gson writes the private fields of CardVaultReAuthRQ as the keys token and cv2; @Keep
        // stops shrinking from renaming them.
        return service.reAuthCardToken(gson.toJson(CardVaultReAuthRQ(token, cv2)).toRequestBody(CardVault.WebService.FORM))
            .d(a15.b).a(cg.a())
    }

    //Generic Gson for CardVault
    val gson = Gson()

    //Inner classes for CardVault
    @Keep
    data class CardVaultReAuthRQ(private val token: String, private val cv2: String)
}
