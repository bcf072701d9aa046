package unnamed

import android.content.Context
import com.syralor.handset.model.response.Currency

object CurrencyUtils {
    /** The display currency the user chose (the device's default until then). */
    @JvmStatic
    fun getDefaultCurrency(context: Context): Currency = CurrencyLoader(context).getCurrency()
}
