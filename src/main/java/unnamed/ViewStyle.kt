package unnamed

import com.syralor.handset.R

/**
 * How the billing address form draws its fields (colours, underline) and the titles its country
 * picker shows.
 */
class ViewStyle {
    var backgroundColor = 0
    var textColor = 0
    var hintColor = 0
    var underlined = true
    var titleRes = R.string.androidp_preload_country
    var subtitleRes = 0
    var hintRes = R.string.androidp_preload_country
    var isSearchable = false
}
