/*
 * Single-method callback that receives a Uri through onUriSelected.
 */
package unnamed

import android.net.Uri

interface UriConsumer {
    fun onUriSelected(uri: Uri)
}
