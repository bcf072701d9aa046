/*
 * Serves a TypedResultSource from an Android context: it builds breadcrumb and path views, styles
 * text, opens links in a custom tab and hands out the protection status listener. The Hello and
 * booking session data are fetched from the app's dependency graph on first use, and the same
 * value is returned afterwards.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.text.SpannableString
import com.syralor.handset.model.other.BookingSessionData
import com.syralor.handset.model.response.Hello
import com.syralor.datepickernew.R

class ResourceProvider(val context: Context, private val protectionStatus: ProtectionStatusListener) : TypedResultSource {

    /**
     * The graph is cast to AppComponent2, so the first access throws if it is another type. A null
     * Hello is kept like any other value.
     */
    private val helloLazy: Lazy<Hello?> = lazy {
        val helloRepository = (ServiceLocator.AppGraphHolder.from(context) as AppComponent2).helloRepository()
        helloRepository.helloHolder.hello()
    }

    private val bookingSessionLazy: Lazy<BookingSessionData> = lazy {
        val modelRepository = (ServiceLocator.AppGraphHolder.from(context) as AppComponent2).bookingRepository()
        modelRepository.bookingHolder.bookingSessionData()
    }
    override fun hello(): Hello? {
        return helloLazy.value
    }
    override fun decorateBold(textToDecorate: String): SpannableString {
        with(context) { assets }
        return AssetTextLoader.decorateBold(context,textToDecorate, R.color.black, R.color.black)
    }

    override fun openUrl(url: String) {
        IntentLauncher.launchCustomTab(context,Uri.parse(url))
    }

    override fun createBreadcrumb(currentPath: PathInfo): BreadcrumbItem {
        return BreadcrumbItem(context, currentPath)
    }

    override fun decorateSmall(textToDecorate: String): SpannableString {
        with(context) { assets }
        return AssetTextLoader.decorateSmall(context, textToDecorate)
    }

    override fun createPathItem(currentPath: PathInfo, selected: Boolean): PathItemView {
        return PathItemView(context, currentPath, selected)
    }
    override fun getProtectionStatusListener(): ProtectionStatusListener {
        return protectionStatus
    }

    override fun bookingSession(): BookingSessionData {
        return bookingSessionLazy.value
    }
}
