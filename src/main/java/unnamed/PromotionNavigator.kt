package unnamed

import android.app.Activity

/**
 * Leaves the promotions step once a promotion is taken or left out: on to the booking's next step.
 */
class PromotionNavigator(private val activity: Activity) : Disposable3 {
    override fun dispose() {
        activity.startActivity(
            BookingIntentResolver(activity).resolveIntent(AppState.BookingFlowStep.PROMOTIONS)
        )
    }
}
