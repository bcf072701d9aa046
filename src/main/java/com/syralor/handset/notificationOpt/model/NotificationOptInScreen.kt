package com.syralor.handset.notificationOpt.model

/**
 * Names the two notification opt-in screens, initial and second.
 */
enum class NotificationOptInScreen {
    INITIAL_SCREEN,
    SECOND_SCREEN
}
