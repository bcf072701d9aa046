package unnamed

import androidx.fragment.app.Fragment
import com.syralor.handset.model.response.CoverPolicyType
import com.syralor.handset.model.response.gson.CoverPolicy

/** The policy is Full Protection (the excess protection), not another cover. */
val CoverPolicy.isFullProtection: Boolean
    get() = type === CoverPolicyType.FULL_PROTECTION

/** The fragment may still be added: it is not in a fragment manager yet. */
fun Fragment.isAddable(): Boolean = !isAdded
