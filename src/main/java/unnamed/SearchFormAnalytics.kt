/*
 * Sends search-form tracking through three sinks, with no shared state. A field tap becomes a
 * user-action event carrying the field's tracking name. The page view becomes a page-view event
 * named searchForm. Showing or clicking the corona info banner goes to the generic analytics
 * logger as SearchForm/CoronaInfoBanner events with the value 1.
 */
package unnamed

import com.syralor.components.entities.events.request.PageViewEvent
import com.syralor.components.entities.events.request.PageViewParameters
import com.syralor.components.entities.events.request.UserActionEvent
import com.syralor.components.entities.events.request.UserActionParameters

internal class SearchFormAnalytics(
    val analytics: AnalyticsLogger,
    val pageLogging: PageViewListener,
    val userActionLogging: UserActionLogger
) : SearchFormTracker {

    override fun logSearchFieldTap(field: SearchFormTracker.Field) {
        val parameters = UserActionParameters(
            "searchForm",
            field.trackingName,
            "search-form-field",
            "tap",
            ""
        )

        val footprintEvent = UserActionEvent(parameters)
        userActionLogging.log(footprintEvent)
    }

    override fun logCoronaBannerClick() {
        analytics.trackEvent("SearchForm", "CoronaInfoBanner", "Click", "1")
    }

    override fun logSearchFormPageView() {
        val footprintEvent = PageViewEvent(PageViewParameters("searchForm"))
        pageLogging.onPageView(footprintEvent)
    }

    override fun logCoronaBannerDisplayed() {
        analytics.trackEvent("SearchForm", "CoronaInfoBanner", "Displayed", "1")
    }
}
