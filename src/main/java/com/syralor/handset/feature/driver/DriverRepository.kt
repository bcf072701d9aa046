/*
 * Reads hello and login state from a RequestHeaderProvider. getHello turns any exception into
 * null, and getLanguageCode then treats that null like a hello that is not pay-local.
 */
package com.syralor.handset.feature.driver

import com.syralor.handset.model.response.Hello
import com.syralor.handset.model.response.Login
import unnamed.RequestHeaderProvider

class DriverRepository(val requestHeaderProvider: RequestHeaderProvider) :
        DriverDetailsPresenter.DriverDetailsDataSource {	fun getHello(): Hello? {
        return try {
            requestHeaderProvider.helloState.value
        } catch (ignored: Exception) {
            null
        }
    }
    fun getSession(): Login {
        // The !! throws when loginState holds no value.
        return requestHeaderProvider.loginState.value!!
    }
    fun getLanguageCode(): String {
        val language: String
        val hello = getHello()
        // The "en" check ignores case. Example: session "EN" with a pay-local hello whose language
        // is "fr" gives "fr", while session "de" gives "de" whatever hello says.
        if (hello != null && hello.isPayLocal && requestHeaderProvider.session.getLanguage().equals("en", ignoreCase = true))
            language = hello.language
        else
            language = requestHeaderProvider.session.getLanguage()
        return language
    }

}
