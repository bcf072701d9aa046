package unnamed

import com.syralor.handset.notificationOpt.model.NotificationOptInScreen
import com.syralor.handset.notificationOpt.model.NotificationOptManager
import com.syralor.handset.notificationOpt.ui.NotificationOptAction

/**
 * The push opt-in prompt. The first screen asks "Don't miss out" (turn on / not now); the second,
 * offered after a first refusal, asks "Keep up to date" (keep me notified / no thanks). Turning
 * notifications on marks both screens seen; a refusal marks the shown screen seen, and the second
 * refusal also switches notifications off. Either answer closes the prompt.
 */
class NotificationOptPresenter(
    val screen: NotificationOptInScreen,
    val data: NotificationOptManager.NotificationOptData,
    val resources: NotificationOptManager.NotificationOptResources
) {
    var view: ConfirmDialogView? = null

    fun attachView(view: ConfirmDialogView) {
        this.view = view
        if (screen == NotificationOptInScreen.INITIAL_SCREEN) {
            view.setTextTitle(resources.getDontMissOut())
            view.setTextBody(resources.getUpdateTipsDeals())
            view.setButtonTextYes(resources.getTurnOnNotifications())
            view.setButtonTextNo(resources.getNotNowThanks())
        } else {
            view.setTextTitle(resources.getKeepUpToDate())
            view.setTextBody(resources.getUpdateTipsDeals())
            view.setButtonTextYes(resources.getKeepMeNotification())
            view.setButtonTextNo(resources.getNoThanks())
        }
    }

    fun handleUserAction(action: NotificationOptAction) {
        if (action == NotificationOptAction.ENABLE_NOTIFICATIONS) {
            data.setNotificationsAsEnabled()
        } else if (screen == NotificationOptInScreen.INITIAL_SCREEN) {
            data.setNotificationSeenFirst()
        } else {
            data.setNotificationSeenSecond()
            data.setNotificationsAsDisabled()
        }
        data.continueOnUserJourney()
    }
}
