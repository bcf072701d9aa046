package unnamed

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.fragment.app.ListFragment
import com.syralor.handset.R
import com.urbanairship.UAirship

/**
 * The message center's list: the messages of the Airship inbox, or a line saying there are none.
 */
class RCMessageListFragment : ListFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setEmptyText(getString(R.string.message_center_empty))
        listAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1,
            UAirship.shared().inbox.messageIds.sorted())
    }
}
