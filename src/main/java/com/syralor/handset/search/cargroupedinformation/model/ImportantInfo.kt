/*
 * One important info entry, with optional title and subtitle, an identifier used for analytics, an
 * icon URL and its sections.
 */
package com.syralor.handset.search.cargroupedinformation.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ImportantInfo(val title: String?, val subTitle: String?,
                         @SerializedName("identifier") val analyticsIdentifier: String,
                         @SerializedName("icon") val iconUrl: String,
                         val sections: List<ImportantInfoSection>)
