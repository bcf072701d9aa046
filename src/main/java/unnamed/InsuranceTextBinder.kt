/*
 * When invoked with a context, fills the fragment's covered text view with the insurance message,
 * colorized by AssetTextLoader with two color resources.
 */
package unnamed

import android.content.Context
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import com.syralor.datepickernew.R

class InsuranceTextBinder(private val owner: InsuranceFragment) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        // The cast expects an AppCompatTextView; any other view type throws ClassCastException.
        val textView: TextView = FragmentViews.findView(owner, R.id.insurance_covered_text_view) as AppCompatTextView
        context.assets
        textView.text = AssetTextLoader.colorize(
            context,
            owner.getString(R.string.androidp_preload_ins_add_ins_youre_covered),
            R.color.callUsActive,
            R.color.fp_blue
        )
    }
}
