package unnamed

import android.util.Log
import com.syralor.components.entities.events.request.PageViewEvent

/**
 * Page views of the home screen's sections (help from the drawer). Analytics stand-in, as the
 * components' user action logger: the page goes to the Android log.
 */
internal class MyBookingsTrackerImpl(val userActionLogger: UserActionLogger) : PageViewListener {
    override fun onPageView(event: PageViewEvent) {
        Log.i("PageView", event.parameters.toString())
    }
}
