package unnamed

import com.syralor.handset.model.response.Login

/** Reads the signed-in account's login for a header provider, on first use (null when signed out). */
class LoginLoader(private val provider: RequestHeaderProvider) : () -> Login? {
    override fun invoke(): Login? = AppComponentHolder.get(provider.context).loginModule().loginStore.getLogin()
}
