/*
 * Callback interface that receives each PageViewEvent passed to onPageView.
 */
package unnamed

import com.syralor.components.entities.events.request.PageViewEvent

interface PageViewListener {
    fun onPageView(event: PageViewEvent)
}
