/*
 * Groups two contracts for notification opt-in. One stores the user's choice, with Boolean results
 * from enable and disable, marks the prompts as seen and ends the dialog. The other supplies the
 * prompt and button text.
 */
package com.syralor.handset.notificationOpt.model

interface NotificationOptManager {

    interface NotificationOptData {
        fun setNotificationsAsEnabled(): Boolean
        fun setNotificationsAsDisabled(): Boolean
        fun setNotificationSeenFirst()
        fun setNotificationSeenSecond()
        fun continueOnUserJourney()
    }

    interface NotificationOptResources {
        fun getDontMissOut(): String
        fun getKeepMeNotification(): String
        fun getKeepUpToDate(): String
        fun getNoThanks(): String
        fun getNotNowThanks(): String
        fun getTurnOnNotifications(): String
        fun getUpdateTipsDeals(): String
    }
}
