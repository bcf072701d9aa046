/*
 * Builds the JSON request headers for service calls from the device session, cached hello and
 * login data and the current currency. helloState and loginState are lazy, so their loaders first
 * run during a buildHeaders call rather than at construction.
 */
package unnamed

import android.content.Context

import com.syralor.components.network.data.UserAgentBuilder
import com.syralor.components.network.data.UserAgentBuilderFactory
import com.syralor.handset.model.response.Hello
import com.syralor.handset.model.response.Login

import org.json.JSONObject

class RequestHeaderProvider(
    val context: Context
) {
    val userAgentBuilder: UserAgentBuilder = UserAgentBuilderFactory.build(context)
    val session = ApiContext(context)
    val tracker = HttpSession(context)
    val helloState = lazy(HelloLoader(this))
    val loginState = lazy(LoginLoader(this))

    fun buildHeaders(addAuth: Boolean = true): JSONObject {

        val currency = CurrencyLoader(context).getCurrency()

        // With hello data the builder also gets its COR value and language, each blank when null;
        // otherwise a session-only builder is used.
        val apiHeaders = if (helloState.value != null)
            RequestBuilder(
                session,
                (helloState.value as Hello?)?.getCOR() ?: "",
                (helloState.value as Hello?)?.language ?: "",
                currency.code,
                null,
                false
            )
        else
            RequestBuilder(session)


        // Credentials are added only when login data exists and addAuth is true; a missing email
        // or password becomes an empty string.
        val headers = if (loginState.value != null && addAuth)
            apiHeaders.getServiceRequestHeaders(
                (loginState.value as Login?)?.secure?.emailAddress ?: "",
                (loginState.value as Login?)?.secure?.pass ?: ""
            )
        else
            apiHeaders.serviceRequestHeaders
        return headers

    }
}
