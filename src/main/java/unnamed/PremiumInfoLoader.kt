/*
 * Parses a bundled JSON asset with Gson into a header string and an item list, then turns the
 * header into styled text through AssetTextLoader. load opens and parses the asset again on every
 * call, on the caller's thread.
 */
package unnamed

import android.content.Context
import android.content.res.AssetManager
import android.text.Spannable
import com.google.gson.Gson
import com.syralor.handset.trips.essential_information.model.PremiumProductEssentialInfoItem
import java.io.InputStreamReader

/**
 * Reads the premium product's essential information from the app's assets
 * (premium_essential_information.json: an HTML header and title/body items).
 */
class PremiumInfoLoader(private val context: Context, private val assets: AssetManager) {

    class PremiumInfo(val header: Spannable, val items: List<PremiumProductEssentialInfoItem>)

    /**
     * Both fields are nullable because Gson leaves absent keys null, and load turns missing items
     * into an empty list.
     */
    private class Stored(val header: String?, val items: List<PremiumProductEssentialInfoItem>?)

    fun load(): PremiumInfo {
        val stored = InputStreamReader(assets.open(FILE), Charsets.UTF_8).use { Gson().fromJson(it, Stored::class.java) }
        return PremiumInfo(AssetTextLoader.loadText(context, stored.header), stored.items.orEmpty())
    }

    companion object {
        const val FILE = "premium_essential_information.json"
    }
}
