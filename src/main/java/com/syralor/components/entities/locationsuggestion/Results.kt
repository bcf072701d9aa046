/*
 * Holds the list of suggestion Items; unlike them, it is not Parcelable.
 */
package com.syralor.components.entities.locationsuggestion

   data class Results(
        val items:List<Items>
        )
