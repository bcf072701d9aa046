package unnamed

import android.content.Context
import com.google.gson.Gson
import com.syralor.handset.model.response.Login
import com.syralor.handset.utils.SecureSPManager

/**
 * The signed-in account.
 */
class LoginModule(context: Context) {
    val loginStore = LoginStore(context)

    /** The login store, under the name the protection cells read the user from. */
    @JvmField
    val userStore: LoginStore = loginStore
}

/**
 * The login of the signed-in account: kept encrypted under RC_LOGIN, where the request controller
 * reads its credentials, with RC_IS_LOGGED_IN marking the session as logged in.
 */
class LoginStore(private val context: Context) {
    private val secure by lazy { SecureSPManager(context) }

    fun getLogin(): Login? = Gson().fromJson(secure.getDecryptedString(KEY_LOGIN), Login::class.java)

    /** The stored login (null for a guest), under the name the protection cells read it by. */
    fun getUser(): Login? = getLogin()

    /** A null login signs the account out. */
    fun setLogin(login: Login?) {
        val session = AppComponent.get(context).sessionManager.editor
        if (login == null) {
            secure.removeValue(KEY_LOGIN)
            session.remove(KEY_LOGGED_IN)
        } else {
            secure.putEncryptedString(KEY_LOGIN, Gson().toJson(login))
            session.putBoolean(KEY_LOGGED_IN, true)
        }
        session.commit()
    }

    companion object {
        const val KEY_LOGIN = "RC_LOGIN"
        const val KEY_LOGGED_IN = "RC_IS_LOGGED_IN"
    }
}
