/*
 * Gson response model holding the current country of residence, a section title and the selectable
 * countries. @Keep leaves the fields findable by reflection.
 */
package com.syralor.handset.navigationDrawer.geoNonblocking.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.syralor.handset.model.response.gson.ResidenceCountry

@Keep
data class AppCorRS (
    @SerializedName("currentCor")
    val currentCountry: ResidenceCountry?,
    @SerializedName("sectionTitle")
    val sectionTitle: String,
    @SerializedName("corList")
    val corList: List<ResidenceCountry>
)
