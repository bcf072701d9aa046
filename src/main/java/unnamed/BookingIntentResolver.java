/*
 * Chooses the Intent for a booking flow step from the session stored for the context. When the
 * session is in a booking process, BookingValidator checks the step first. A failing check logs
 * the booking and returns an error confirmation screen instead of the next step. Outside a booking
 * process no check is made. resolveIntent asks BookingIntentFactory, passing the session.
 * resolveTwoStepIntent validates one step, saves the session and asks IntentFactory for a second
 * step.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.syralor.datepickernew.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.utils.app.GenericConfirmationActivity;

public final class BookingIntentResolver implements IntentResolver {
    public final Context context;
    public final BookingIntentFactory bookingResolver;
    public final IntentFactory fallbackResolver;

    public BookingIntentResolver(Context ctx) {
        this.context = ctx;
        this.bookingResolver = new BookingIntentFactory(ctx);
        this.fallbackResolver = new IntentFactory(ctx);
    }

    @Override
    public final Intent resolveIntent(AppState.BookingFlowStep bookingState) {
        Context ctx = this.context;
        BookingSessionData data = AppState.loadSession(ctx);
        if (data.isBookingProcess) {
            if (BookingValidator.isBookingValid(ctx, bookingState, data)) {
                return this.bookingResolver.intentFor(data, bookingState);
            }
            return buildInvalidBookingIntent(ctx, bookingState, data);
        }
        return this.bookingResolver.intentFor(data, bookingState);
    }

    /**
     * Validates bookingState but returns the Intent for bookingState2. The session is saved only
     * after a passing check, never on the non-booking path.
     */
    public final Intent resolveTwoStepIntent(AppState.BookingFlowStep bookingState,
            AppState.BookingFlowStep bookingState2) {
        Context ctx = this.context;
        BookingSessionData data = AppState.loadSession(ctx);
        if (data.isBookingProcess) {
            if (BookingValidator.isBookingValid(ctx, bookingState, data)) {
                AppState.saveSession(ctx, data);
                return this.fallbackResolver.intentFor(bookingState2);
            }
            return buildInvalidBookingIntent(ctx, bookingState, data);
        }
        return this.fallbackResolver.intentFor(bookingState2);
    }

    public static Intent buildInvalidBookingIntent(Context ctx, AppState.BookingFlowStep state, BookingSessionData data) {
        // The logged message names the step and, when a booking exists, appends its Gson JSON.
        // With no booking the message ends with an empty tail.
        String message = "BookingValidity \\ " + state.name() + "(after) \\ " + (data.booking != null ? new Gson().toJson(data.booking) : "");
        ((ErrorReporter) AppDatabase.Companion.getInstance(ctx)).errorLogger().logError(message, false);
        // This one home-fragment Intent is passed in all three Intent arguments of the
        // confirmation screen.
        Intent createFragmentIntent = HomeActivity.createFragmentIntent(ctx, 0, false);
        Intent buildIntent = GenericConfirmationActivity.buildIntent(
                ctx,
                R.string.rcicons_outlined_sad_face,
                ctx.getString(R.string.androidp_preload_amend_sorry),
                R.color.rc_blue,
                ctx.getString(R.string.androidp_preload_something_went_wrong) + ".\n" + HandsetUtils.formatString(ctx, R.string.androidp_preload_please_x_and_tap_y_again, new String[]{ctx.getString(R.string.androidp_preload_go_back), ctx.getString(R.string.androidp_preload_search)}),
                ctx.getString(R.string.androidp_preload_go_back),
                true,
                createFragmentIntent,
                createFragmentIntent,
                createFragmentIntent,
                false
        );
        // NEW_TASK with CLEAR_TASK clears the existing task, so the error screen starts fresh
        // instead of stacking on top of the failed flow.
        buildIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return buildIntent;
    }
}
