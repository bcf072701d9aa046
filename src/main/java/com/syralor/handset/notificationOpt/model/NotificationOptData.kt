/*
 * Handles the notification opt-in dialog's choices. Enabling first marks both opt-in prompts as
 * seen in the activity's session manager, then writes the enabled flag through
 * NotificationSettings. Disabling writes only the flag. Session writes are skipped when the dialog
 * has no activity, and continueOnUserJourney just dismisses the dialog.
 */
package com.syralor.handset.notificationOpt.model

import unnamed.AppComponent
import unnamed.NotificationOptDialog
import unnamed.NotificationSettings

class NotificationOptData(val fragment: NotificationOptDialog) : NotificationOptManager.NotificationOptData {
    private fun setNotificationsStatus(enabled: Boolean): Boolean {
        return NotificationSettings.setNotificationEnabled(enabled, true)
    }

    override fun setNotificationsAsEnabled(): Boolean {
        // Both seen flags are stored before the status change; the first key is written as false
        // and the second as true.
        setNotificationSeenFirst()
        setNotificationSeenSecond()
        return setNotificationsStatus(true)
    }

    override fun setNotificationsAsDisabled(): Boolean {
        return setNotificationsStatus(false)
    }

    override fun setNotificationSeenFirst() {
        fragment.activity?.let { AppComponent.get(it) }?.let {
            with(it.sessionManager) {
                editor.putBoolean("NotificationsOptInFirst", false).commit()
                notifyChanged()
            }
        }
    }

    override fun setNotificationSeenSecond() {
        fragment.activity?.let { AppComponent.get(it) }?.let {
            with(it.sessionManager) {
                editor.putBoolean("NotificationsOptInSecond", true).commit()
                notifyChanged()
            }
        }
    }

    override fun continueOnUserJourney() {
        fragment.dismiss()
    }
}
