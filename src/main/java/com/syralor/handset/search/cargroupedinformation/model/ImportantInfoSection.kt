/*
 * One section of an entry: an optional title, its text lines from the values key and image
 * references from images.
 */
package com.syralor.handset.search.cargroupedinformation.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ImportantInfoSection(val title: String?,
                                @SerializedName("values") val contentList: List<String>, @SerializedName("images") val imagesList: List<String>)
