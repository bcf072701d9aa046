package com.syralor.handset.search.cargroupedinformation.model

import android.app.Activity
import unnamed.ActivityGuard

/**
 * Implementation of [AndroidOSDependant] that retrieves Android dependent info from
 * the given [Activity].
 */
class AndroidOSDependantObserver(val activity: Activity) : AndroidOSDependant {

    /**
     * @return true if the activity is still alive, false otherwise.
     */
    override fun isActivityAlive(): Boolean {
        // The activity reference is held for this object's lifetime, so it should not outlive the
        // screen.
        return ActivityGuard.isAlive(activity)
    }
}
