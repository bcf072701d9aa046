package unnamed

import android.content.Context
import com.syralor.handset.controllers.SyraLorApp

@Suppress("unused")
abstract class BaseFragment : BaseResponseFragment() {

    var title: String? = null

    /** The screen name logged for this fragment (its Kotlin subclasses override it as a function). */
    abstract fun getAnalyticsKey(): String

    private fun getApplicationRef(): SyraLorApp? {
        return activity?.application as SyraLorApp?
    }

    open fun logToAnalyticsOnCreation() = true

    /**
     * Log the screen event on analytics
     */
    fun logToAnalytics() {
        // Logs only while the activity is attached, not destroyed or finishing, and is a
        // BaseActivity; otherwise it does nothing.
        activity?.takeUnless {
            it.isDestroyed || it.isFinishing
        }?.let {
            activity
        }?.takeIf {
            activity is BaseActivity
        }?.let {
            (activity as BaseActivity).logScreenEvent(getAnalyticsKey())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Every attach logs the screen unless a subclass overrides logToAnalyticsOnCreation to
        // return false.
        if (logToAnalyticsOnCreation()) {
            logToAnalytics()
        }
    }

}
