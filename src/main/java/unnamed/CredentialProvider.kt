package unnamed

import android.content.Context

/**
 * Gives the attribution's credentials (source and password) for the requests that carry them.
 */
class CredentialProvider(context: Context) {
    val context: Context = context.applicationContext

    fun source(): String = CredentialStore.attribution?.source() ?: ""

    fun password(): String = CredentialStore.attribution?.password() ?: ""
}
