/*
 * LiveData observer that updates one screen from a state value, with kind choosing which screen
 * and how target and the emitted value are cast. Kind 0 ticks the password rule rows. Kinds 1 and
 * 2 handle a Google Pay result on the card-list and new-card screens. Any other kind shows or
 * hides a fragment's banner. Constructing it with a target of the wrong class for its kind fails
 * with a ClassCastException on the first change.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.syralor.datepickernew.R;
import com.syralor.handset.bookingProcess.PaymentCardsSelectionActivity;
import com.syralor.handset.bookingProcess.PaymentDetailsActivity;
import com.syralor.handset.model.other.BookingSessionData;

public final class ScreenStateObserver implements Observer {
    // Selects which of the wrapped callbacks this instance serves.
    public final int kind;
    public final Object target;

    public ScreenStateObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        // Shared by kinds 1 and 2: the step requested when a payment completes outside the flow or
        // on its final step.
        AppState.BookingFlowStep makeBooking = AppState.BookingFlowStep.MAKE_BOOKING;
        int kind = this.kind;
        // The compulsory-fields message shows only when its
        // state asks for it.
        int visibility = View.GONE;
        Object target = this.target;
        switch (kind) {
            case 0:
                PasswordRulesFragment rulesFragment = (PasswordRulesFragment) target;
                PasswordRulesState rulesState = (PasswordRulesState) obj;
                // Each rule row gets its tick view, the flag for that rule and the whole state.
                TextView textView = (TextView) ViewLookup.find(rulesFragment, R.id.txt_eight_characters_tick_icon);
                rulesFragment.applyRuleState(textView, rulesState.eightCharacters, rulesState);
                TextView textView2 = (TextView) ViewLookup.find(rulesFragment, R.id.txt_three_requirements_tick_icon);
                rulesFragment.applyRuleState(textView2, rulesState.threeRequirements, rulesState);
                TextView textView3 = (TextView) ViewLookup.find(rulesFragment, R.id.txt_compulsory_fields_message);
                if (rulesState.showCompulsoryMessage) {
                    visibility = View.VISIBLE;
                }
                textView3.setVisibility(visibility);
                return;
            case 1:
                PaymentCardsSelectionActivity paymentCardsSelectionActivity = (PaymentCardsSelectionActivity) target;
                Event cardsEvent = (Event) obj;
                // Taken through getContentIfNotHandled; a null content means there is nothing to
                // act on, so the method returns.
                GooglePayState cardsResult = (GooglePayState) cardsEvent.getContentIfNotHandled();
                if (cardsResult != null) {
                    if (cardsResult instanceof GooglePayState.Completed) {
                        IntentFactory cardsRouter = new IntentFactory(paymentCardsSelectionActivity);
                        AppState.BookingFlowStep cardsStep = AppState.BookingFlowStep.CARD_LIST;
                        BookingSessionData cardsData = AppState.bookingSessionData(paymentCardsSelectionActivity);
                        Intent cardsIntent;
                        // Outside the booking process the user goes straight to making the
                        // booking.
                        if (cardsData.isBookingProcess) {
                            // On the final step the session is saved before the make-booking
                            // screen is requested; otherwise StepRules gives the next step after
                            // CARD_LIST.
                            if (StepRules.isFinalStep(paymentCardsSelectionActivity, cardsStep, cardsData)) {
                                AppState.saveSession(paymentCardsSelectionActivity, cardsData);
                                cardsIntent = cardsRouter.intentFor(makeBooking);
                            } else {
                                cardsIntent = StepRules.nextStepIntent(paymentCardsSelectionActivity, cardsStep, cardsData);
                            }
                        } else {
                            cardsIntent = cardsRouter.intentFor(makeBooking);
                        }
                        paymentCardsSelectionActivity.startActivity(cardsIntent);
                        return;
                    } else if (cardsResult instanceof GooglePayState.Failed) {
                        Snackbar.make(paymentCardsSelectionActivity.findViewById(android.R.id.content), ((GooglePayState.Failed) cardsResult).error.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            // Same routing as kind 1, but the current step is NEW_CARD_DETAILS.
            case 2:
                PaymentDetailsActivity paymentDetailsActivity = (PaymentDetailsActivity) target;
                Event detailsEvent = (Event) obj;
                GooglePayState detailsResult = (GooglePayState) detailsEvent.getContentIfNotHandled();
                if (detailsResult != null) {
                    if (detailsResult instanceof GooglePayState.Completed) {
                        IntentFactory detailsRouter = new IntentFactory(paymentDetailsActivity);
                        AppState.BookingFlowStep detailsStep = AppState.BookingFlowStep.NEW_CARD_DETAILS;
                        BookingSessionData detailsData = AppState.bookingSessionData(paymentDetailsActivity);
                        Intent detailsIntent;
                        if (detailsData.isBookingProcess) {
                            if (StepRules.isFinalStep(paymentDetailsActivity, detailsStep, detailsData)) {
                                AppState.saveSession(paymentDetailsActivity, detailsData);
                                detailsIntent = detailsRouter.intentFor(makeBooking);
                            } else {
                                detailsIntent = StepRules.nextStepIntent(paymentDetailsActivity, detailsStep, detailsData);
                            }
                        } else {
                            detailsIntent = detailsRouter.intentFor(makeBooking);
                        }
                        paymentDetailsActivity.startActivity(detailsIntent);
                        return;
                    } else if (detailsResult instanceof GooglePayState.Failed) {
                        Snackbar.make(paymentDetailsActivity.findViewById(android.R.id.content), ((GooglePayState.Failed) detailsResult).error.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                BannerFragment bannerFragment = (BannerFragment) target;
                BannerState bannerState = (BannerState) obj;
                BannerContent content = bannerState.content;
                // With content, the banner is made visible and filled from the title, body and
                // link string resources; without a banner view nothing happens.
                if (content != null) {
                    View banner = bannerFragment.banner;
                    if (banner != null) {
                        banner.setVisibility(View.VISIBLE);
                        bannerFragment.banner.setTitle(bannerFragment.getString(content.titleRes));
                        bannerFragment.banner.setBody(bannerFragment.getString(content.bodyRes));
                        bannerFragment.banner.setLink(bannerFragment.getString(content.linkRes));
                        return;
                    }
                    return;
                }
                // Without content the banner is hidden, if it exists.
                View hiddenBanner = bannerFragment.banner;
                if (hiddenBanner == null) {
                    return;
                }
                hiddenBanner.setVisibility(View.GONE);
                return;
        }
    }
}
