package unnamed

import android.content.Context

/**
 * The credentials the legacy API's requests carry: the attribution's source and password.
 */
class CredentialProvider(context: Context) {
    val context: Context = context.applicationContext

    val username: String
        get() = CredentialStore.attribution?.source() ?: ""

    val password: String
        get() = CredentialStore.attribution?.password() ?: ""
}
