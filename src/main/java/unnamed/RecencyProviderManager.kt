package unnamed

import android.content.Intent
import com.syralor.handset.ui.activities.login.SplashActivity

/** Once the splash's link is resolved, the splash goes on as any start does. */
class RecencyProviderManager(private val activity: SplashActivity, private val intent: Intent) : Runnable {
    override fun run() = activity.handleIntent(intent)
}
