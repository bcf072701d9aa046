/*
 * Shows a list of Benefit items in a RecyclerView, with each row a single TextView holding the
 * title and a start icon looked up by name. ListAdapter diffs each submitted list with
 * DiffCallback. onCreateViewHolder inflates the row and wraps it in a binding, and
 * onBindViewHolder fills it for the item at that position.
 */
package unnamed

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syralor.components.entities.onboarding.privacy.Benefit
import com.syralor.onboarding.R

class BenefitsAdapter: ListAdapter<Benefit, BenefitsAdapter.BenefitViewHolder>(DiffCallback()) {

    class BenefitViewHolder(val binding: ItemBenefitsBinding): RecyclerView.ViewHolder(binding.root as TextView)

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        getItem(position).run {
            (holder.binding.textBenefitsTitle as TextView).text = title
            val tv = holder.binding.textBenefitsTitle as TextView
            // getIdentifier returns 0 when the app package has no drawable with that name. Passing
            // 0 to the setter below clears the start drawable, so the row shows only text.
            val resId = tv.context.resources.getIdentifier(icon, "drawable", tv.context.packageName)
            try {
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0,0,0)
            } catch (ex: Resources.NotFoundException){
                // Missing drawable: the title is shown without an icon
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_benefits, parent, false)
            ?: throw NullPointerException("rootView")
        val textView = view as TextView
        // The binding uses the same TextView as both its root and its title view.
        val binding = ItemBenefitsBinding(textView, textView)
        return BenefitViewHolder(binding)
    }
}
