/*
 * Supplies the string resource id for the cars-available text to the filter view data.
 */
package com.syralor.handset.search.filter.ui.model

import com.syralor.handset.R

class VehicleSearchFilterResources : VehicleSearchFilterViewData.Resources {
    override fun getCarsAvailableString(): Int {
        return R.string.androidp_preload_x_cars_available
    }
}
