/*
 * Reads two strings from resources through the application context, so the Context passed in is
 * not kept, and only the about text is lowercased.
 */
package unnamed

import android.content.Context

import com.syralor.datepickernew.R

class StringResourceProvider(context: Context) : StringProvider {
    private val context: Context = context.applicationContext

    override fun getAboutText(): String = context.getString(R.string.androidp_preload_about_1).lowercase()
    override fun getPricingText(): String = context.getString(R.string.androidp_preload_pricing_text_approx_no_brackets)
}
