/*
 * Exposes a car details activity as a plain Context through ContextProvider.
 */
package unnamed

import android.content.Context
import com.syralor.handset.search.CarDetailsActivity

class ActivityContextHolder(context: CarDetailsActivity) : ContextProvider {
    @JvmField
    val context: Context = context
}
