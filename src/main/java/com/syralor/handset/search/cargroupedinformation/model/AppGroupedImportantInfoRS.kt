/*
 * Wraps the list of important info entries read from the importantInfo JSON key.
 */
package com.syralor.handset.search.cargroupedinformation.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AppGroupedImportantInfoRS(@SerializedName("importantInfo") val importantInfoList: List<ImportantInfo>)
