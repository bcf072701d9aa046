package unnamed

import android.net.Uri

/** Turns a link from the link-attribution hosts into the app link it stands for. */
interface LinkAttributionFlag {
    suspend fun resolve(link: String): Uri
}
