package com.syralor.handset.search.filter.data.models

/** One group of the search results' filters (such as car type), by its id and shown title. */
data class VehicleSearchFilterFilterGroup(val groupId: String, val title: String)
