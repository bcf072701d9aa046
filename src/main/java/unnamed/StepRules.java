package unnamed;

import android.content.Context;
import android.content.Intent;

import com.syralor.handset.model.other.BookingSessionData;

/** Where the booking funnel goes once a payment step is done. */
public final class StepRules {
    /**
     * Payment is the last step when it is entered again from the summary, or after booking (a
     * balance or an added cover): the booking is made straight away.
     */
    public static boolean isFinalStep(Context context, AppState.BookingFlowStep step, BookingSessionData data) {
        return data.isReEnterPayment || data.isPostBooking();
    }

    /** The booking summary, validated against the step that is done. */
    public static Intent nextStepIntent(Context context, AppState.BookingFlowStep step, BookingSessionData data) {
        return new BookingIntentResolver(context).resolveTwoStepIntent(step, AppState.BookingFlowStep.SUMMARY);
    }
}
