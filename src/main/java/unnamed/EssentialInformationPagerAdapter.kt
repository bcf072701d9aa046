/*
 * Pager adapter with one page per EssentialInformationType constant, in enum order, each titled
 * from its titleRes string. instantiateItem builds a pickup view for PICK_UP_ESSENTIAL_INFORMATION
 * and a dropoff view for any other constant, passing each the context and reference. It adds that
 * view to the container and returns it as the page key. isViewFromObject relies on that identity,
 * and destroyItem removes the same view.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.syralor.handset.trips.essential_information.model.EssentialInformationType as EssentialInformationTab
import com.syralor.handset.trips.essential_information.view.EssentialInformationDropoffView
import com.syralor.handset.trips.essential_information.view.EssentialInformationPickupView

class EssentialInformationPagerAdapter(val context: Context, val reference: String) :

    PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return EssentialInformationTab.values().size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return context.getString(EssentialInformationTab.values()[position].titleRes)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val tab = EssentialInformationTab.values()[position]

        val layout = if (tab == EssentialInformationTab.PICK_UP_ESSENTIAL_INFORMATION) {
            EssentialInformationPickupView(context, reference)
        } else {
            EssentialInformationDropoffView(context, reference)
        }

        container.addView(layout)

        return layout
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }


}
