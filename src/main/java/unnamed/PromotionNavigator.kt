package unnamed

import android.app.Activity

/**
 * Leaves the promotions step once a promotion is taken or left out: on to the quote step, where
 * the flight confirmation goes when there are no promotions.
 */
class PromotionNavigator(private val activity: Activity) : Disposable3 {
    override fun dispose() {
        activity.startActivity(
            BookingIntentResolver(activity).resolveTwoStepIntent(AppState.BookingFlowStep.PROMOTIONS, AppState.BookingFlowStep.MAKE_QUOTE)
        )
    }
}
