package com.syralor.handset.feature.driver

import com.google.gson.Gson
import com.syralor.handset.model.response.Hello
import com.syralor.handset.model.response.Login
import unnamed.RequestHeaderProvider

class DriverRepository(val requestHeaderProvider: RequestHeaderProvider) :
        DriverDetailsPresenter.DriverDetailsDataSource {	fun getHello(): Hello? {
        return try {
            Gson().fromJson(requestHeaderProvider.session.getString("RC_HELLO"), Hello::class.java)
        } catch (ignored: Exception) {
            null
        }
    }
    fun getSession(): Login {
        return Gson().fromJson(requestHeaderProvider.session.getString("RC_LOGIN"), Login::class.java)
    }
    /**
     * Uses the language from hello only when it is pay-local and the session language is "en" (any
     * case); otherwise the session language.
     */
    fun getLanguageCode(): String {
        val language: String
        val hello = getHello()
        if (hello != null && hello.isPayLocal && requestHeaderProvider.session.getLanguage().equals("en", ignoreCase = true))
            language = hello.language
        else
            language = requestHeaderProvider.session.getLanguage()
        return language
    }

}
