/*
 * Holds a mutable filter manager, filters listener and search, each one null until it is assigned.
 */
package com.syralor.handset.search.filter.ui.model

import com.syralor.handset.searchForm.Search
import unnamed.FilterManager
import unnamed.FiltersListener

data class VehicleSearchValues(
    var filterManager: FilterManager? = null,
    var filtersListener: FiltersListener? = null,
    var search: Search? = null
)
