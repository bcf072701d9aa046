package unnamed

import android.view.View
import com.syralor.handset.model.response.Promotion

/** A tap on a promotion row hands its promotion to the row's listener. */
class PromotionClickListener(private val viewHolder: PromotionViewHolder, private val promotion: Promotion) : View.OnClickListener {
    override fun onClick(v: View) {
        viewHolder.listener.onPromotionSelected(promotion)
    }
}
