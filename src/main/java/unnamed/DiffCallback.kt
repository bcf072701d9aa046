package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.syralor.components.entities.onboarding.privacy.Benefit

/** Privacy-page benefits are the same row when their titles match. */
class DiffCallback : DiffUtil.ItemCallback<Benefit>() {
    override fun areItemsTheSame(oldItem: Benefit, newItem: Benefit): Boolean = oldItem.title == newItem.title

    override fun areContentsTheSame(oldItem: Benefit, newItem: Benefit): Boolean = oldItem == newItem
}
