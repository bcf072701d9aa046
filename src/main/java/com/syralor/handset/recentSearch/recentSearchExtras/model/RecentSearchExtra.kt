package com.syralor.handset.recentSearch.recentSearchExtras.model

/**
 * RecentSearchExtra for Recent Search
 * @param currency - The currency this pack of extras is in
 * @param price - The price of this group of extras
 */
data class RecentSearchExtra(val typeId:String, val number:Int, val currency:String, val price:String)
