package unnamed

import com.syralor.handset.model.response.gson.ApiFee
import com.syralor.handset.model.response.gson.CoverPolicy

/**
 * Holds what the cover policy screen shows: the policy, its labels, whether the cover is already
 * added, where the screen was opened from, and the unfiltered fees that fill in the excess amounts.
 */
class CoverPolicyPresenter(
    val policy: CoverPolicy,
    val strings: ProtectionStringProvider,
    val isCoverAdded: Boolean,
    val isDisplayedFromProtectionCell: Boolean,
    val postBooking: Boolean,
    val fees: List<ApiFee>?
) : BasePresenter<CoverPolicyView>(0)
