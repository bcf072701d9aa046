/*
 * Maps a CoverPolicy into CdwResources by copying its content fields, with a string resource
 * standing in for a missing policy name.
 */
@file:JvmName("CdwResourcesKt")

package com.syralor.handset.search.cdw.model

import android.content.Context

import com.syralor.handset.R
import com.syralor.network.response.gson.CoverPolicy

/**
 * When content is null, every text except policyName is null; contentItems is null if content or
 * its list is null, and an empty list stays empty.
 */
fun CoverPolicy.toCdwResources(context: Context) = CdwResources(
		context = context,
		policyName = content?.policyName ?: context.getString(R.string.androidp_preload_cdc),
		sectionHeader = content?.sectionHeader,
		sectionHeaderTitle = content?.sectionHeaderTitle,
		shortDescription = content?.shortDescription,
		disclaimer = content?.disclaimer,
		disclaimerAlternative = content?.disclaimer2,
		noThanks = content?.noThanks,
		contentItems = content?.contentItems?.map { item ->
			CdwContentItems(item.header, item.text)
		},
		policyUrl = policyUrl)
