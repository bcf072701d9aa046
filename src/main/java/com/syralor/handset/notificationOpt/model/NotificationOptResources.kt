/*
 * Supplies the opt-in prompt and button strings from Android string resources. Each getter
 * resolves a single resource through the application context of the Context it was given, so the
 * held context is used only to reach that application context.
 */
package com.syralor.handset.notificationOpt.model

import android.content.Context

import com.syralor.handset.R

class NotificationOptResources(val activityContext: Context) : NotificationOptManager.NotificationOptResources {
    override fun getDontMissOut(): String {
        // Each call looks the string up again; nothing is cached, so repeated calls repeat the
        // resource lookup.
        return activityContext.applicationContext.getString(R.string.androidp_preload_push_dont_miss_out)
    }
    override fun getKeepMeNotification(): String {
        return activityContext.applicationContext.getString(R.string.androidp_preload_push_keep_me_notified)
    }

    override fun getKeepUpToDate(): String {
        return activityContext.applicationContext.getString(R.string.androidp_preload_push_keep_up_to_date)
    }

    override fun getNoThanks(): String {
        return activityContext.applicationContext.getString(R.string.androidp_preload_push_no_thanks)
    }

    override fun getNotNowThanks(): String {
        return activityContext.applicationContext.getString(R.string.androidp_preload_push_not_now_thanks)
    }

    override fun getTurnOnNotifications(): String {
        return activityContext.applicationContext.getString(R.string.androidp_preload_push_turn_on_notifications)
    }

    override fun getUpdateTipsDeals(): String {
        // This getter reads the resource whose key also mentions booking updates, not only tips
        // and deals.
        return activityContext.applicationContext.getString(R.string.androidp_preload_push_booking_updates_tips_deals)
    }
}
