/*
 * Supplies the CDW screen texts as plain values, taking the two button texts from Android string
 * resources unless they are passed in.
 */
package com.syralor.handset.search.cdw.model

import android.content.Context

import com.syralor.handset.R

/**
 * The context is read only by the defaults of the last two parameters, but as a data class field
 * it also takes part in equals, hashCode and toString.
 */
data class CdwResources(
		private val context: Context,
		override val policyName: String?,
		override val sectionHeader: String?,
		override val sectionHeaderTitle: String?,
		override val shortDescription: String?,
		override val disclaimer: String?,
		override val disclaimerAlternative: String?,
		override val noThanks: String?,
		override val contentItems: List<CdwContentItems>?,
		override val policyUrl: String?,
		override val proceedButtonText: String = context.getString(R.string.androidp_preload_continue_to_book),
		override val chooseOptionToContinue: String = context.getString(R.string.androidp_preload_choose_option)) : CdwData.Resources
