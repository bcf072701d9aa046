package unnamed;

import android.content.Context;
import android.content.Intent;

import com.syralor.handset.bookingProcess.CRMDriverListActivity;
import com.syralor.handset.bookingProcess.promotions.view.PromotionActivity;
import com.syralor.handset.model.other.BookingSessionData;

/**
 * The booking funnel's forward router: from the step a screen has finished, the screen of the step
 * that follows it. IntentFactory gives each step its own screen.
 */
public final class BookingIntentFactory {
    public final IntentFactory screens;

    public BookingIntentFactory(Context context) {
        this.screens = new IntentFactory(context);
    }

    /**
     * Car details (when no protection choice is needed) and the protection step lead to the
     * driver's details, or for a signed-in user to the account's saved drivers; a saved driver to
     * the promotions fetched for it, if any; the driver's details, flight, promotions and a saved
     * quote (its car, extras and driver already chosen) to payment, the
     * payment steps to the summary. The summary, opened from a payment step for its result, has no
     * next screen while the card is still to be given (it closes back to that step); a booking paid
     * at the counter that needs no card is made from it. Any other step opens its own screen.
     */
    public final Intent intentFor(BookingSessionData data, AppState.BookingFlowStep step) {
        switch (step) {
            case CAR_DETAILS:
            case EXTRAS:
            case FULL_PROTECTION:
            case SPECIAL_REQUESTS:
                return AppComponent.get(screens.context).getSessionManager().isLoggedIn()
                        ? screens.newIntent(CRMDriverListActivity.class) : screens.intentFor(AppState.BookingFlowStep.DRIVER);
            case DRIVER_LIST:
                // A saved driver's step fetched the promotions the rental can have (AppPromotionRQ):
                // they are offered before payment.
                if (data.promotions != null && !data.promotions.isEmpty()) {
                    return screens.newIntent(PromotionActivity.class);
                }
            case DRIVER:
            case FLIGHT:
            case PROMOTIONS:
            case QUOTE_DETAILS:
                return screens.intentFor(AppState.BookingFlowStep.PAYMENT);
            case PAYMENT:
            case CARD_LIST:
            case CCV:
            case NEW_CARD_DETAILS:
            case BILLING_ADDRESS:
                return screens.intentFor(AppState.BookingFlowStep.SUMMARY);
            case SUMMARY:
                return AppState.resolvePaymentFlow(screens.context, step, data) ? null
                        : screens.intentFor(AppState.BookingFlowStep.MAKE_BOOKING);
            default:
                return screens.intentFor(step);
        }
    }

    public final Intent createStepIntent(AppState.BookingFlowStep step) {
        return screens.intentFor(step);
    }

    public final Intent createTransitionIntent(AppState.BookingFlowStep from, AppState.BookingFlowStep to) {
        return screens.intentFor(to);
    }
}
