package com.syralor.handset.notificationOpt.ui

/**
 * The two answers to the push opt-in prompt.
 */
enum class NotificationOptAction {
    ENABLE_NOTIFICATIONS,
    DISABLE_NOTIFICATIONS
}
