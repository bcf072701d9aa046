/*
 * Holds the context-derived API config and HTTP session, and turns optional hello and login data
 * into a JSON object of request headers.
 */
package unnamed

import android.content.Context
import com.syralor.handset.model.response.Hello
import com.syralor.handset.model.response.Login
import org.json.JSONObject

/**
 * Builds the service request headers from the hello and login data.
 */
class ServiceHeaders(
    context: Context,
    val hello: Hello?,
    val login: Login?
) {

    /**
     * Both objects are built once from the context when ServiceHeaders is constructed.
     */
    val config = ApiContext(context)
    val session = HttpSession(context)

    companion object {
        @JvmStatic
        fun buildRequestHeaders(headers: ServiceHeaders): JSONObject {
            // When hello is present, its country of residence, language and display currency code
            // fill the builder. Otherwise a builder made from config alone is used.
            val builder = headers.hello?.run {
                RequestBuilder(
                    headers.config,
                    cor,
                    language,
                    displayCurrency.code,
                    null,
                    false
                )
            } ?: RequestBuilder(
                headers.config
            )

            val login = headers.login
            // When login is present, the headers include its email and password. Without login,
            // the builder's default headers without credentials are returned.
            return if (login != null) {
                builder.getServiceRequestHeaders(
                    login.secure.emailAddress,
                    login.secure.pass
                )
            } else {
                builder.serviceRequestHeaders
            }
        }
    }
}
