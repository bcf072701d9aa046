package unnamed

import com.syralor.handset.model.response.gson.ApiExtra

/** Orders a trip's extras by name. */
object ExtraComparator : Comparator<ApiExtra> {
    override fun compare(a: ApiExtra, b: ApiExtra): Int = (a.name ?: "").compareTo(b.name ?: "", ignoreCase = true)
}
