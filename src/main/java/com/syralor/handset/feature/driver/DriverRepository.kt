package com.syralor.handset.feature.driver

import com.google.gson.Gson
import com.syralor.handset.model.response.Hello
import com.syralor.handset.model.response.Login
import unnamed.RequestHeaderProvider

class DriverRepository(private val dependencies: RequestHeaderProvider) :
        DriverDetailsPresenter.DriverDetailsDataSource {	fun readHello(): Hello? {
        return try {
            Gson().fromJson(dependencies.session.getString("RC_HELLO"), Hello::class.java)
        } catch (ignored: Exception) {
            null
        }
    }
    fun readLogin(): Login {
        return Gson().fromJson(dependencies.session.getString("RC_LOGIN"), Login::class.java)
    }
    /**
     * Uses the language from hello only when it is pay-local and the session language is "en" (any
     * case); otherwise the session language.
     */
    fun getLanguage2(): String {
        val language: String
        val hello = readHello()
        if (hello != null && hello.isPayLocal && dependencies.session.getLanguage().equals("en", ignoreCase = true))
            language = hello.language
        else
            language = dependencies.session.getLanguage()
        return language
    }

}
