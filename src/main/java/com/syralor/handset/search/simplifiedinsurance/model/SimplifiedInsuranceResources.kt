/*
 * Resolves the generic insurance labels and formatted messages from string resources. The two
 * labels are loaded lazily once and then reused. getBodyText and getTitleText format on every
 * call, inserting damageExcess first and supplierName second.
 */
package com.syralor.handset.search.simplifiedinsurance.model

import android.content.Context
import com.syralor.handset.R

class SimplifiedInsuranceResources(val context: Context) : SimplifiedInsuranceData.Resources {
    override val moreInfoText : String by lazy { context.getString(R.string.androidp_preload_more_info) }
    override val closeText : String by lazy { context.getString(R.string.androidp_preload_close) }
    override fun getBodyText(damageExcess : String, supplierName: String): String = context.getString(R.string.androidp_preload_ica_pb_fp_will_refund_you, damageExcess, supplierName)
    override fun getTitleText(name: String): String = context.getString(R.string.androidp_preload_ica_pb_youre_covered, name)
}
