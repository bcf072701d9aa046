/*
 * Handles screen events for two screens, picked by the variant given at construction. Variant 0
 * reacts to a booking navigation event that signals the confirmation screen. It logs conversion
 * and screen analytics and stores the booking reference and related session data, then shows a
 * generic confirmation for a re-entered or balance payment or opens the booking-complete screen,
 * and may save the payment card. Any other variant treats obj as a search form fragment and opens
 * clicked migration links in a custom tab. Both paths return Unit.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.syralor.datepickernew.R;
import com.syralor.handset.bookingProcess.booking.BookingActivity;
import com.syralor.handset.bookingProcess.booking.BookingNavigationEvent;
import com.syralor.handset.bookingProcess.bookingcomplete.view.BookingCompleteActivity;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Promotion;
import com.syralor.handset.model.response.Secure;
import com.syralor.handset.repository.appTripAccount.AppTripAccountRS;
import com.syralor.handset.session.SPManager;
import com.syralor.handset.utils.app.GenericConfirmationActivity;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenEventHandler implements Transform {
    /**
     * 0 selects the booking activity path; any other value selects the search form path, and obj
     * must then be of the matching type or the cast fails.
     */
    public final int variant;
    public final Object obj;

    @Override // unnamed.Transform
    public final Object invoke(Object obj) {
        switch (variant) {
            case 0:
                BookingActivity activity = (BookingActivity) this.obj;
                BookingNavigationEvent event = (BookingNavigationEvent) obj;
                int i = BookingActivity.paymentFailureCount;
                // Navigation events of any other type are ignored and the handler just returns
                // Unit.
                if (event instanceof BookingNavigationEvent.GoToBookingConfirmationScreen) {
                    BookingNavigationEvent.GoToBookingConfirmationScreen goToBookingConfirmationScreen = (BookingNavigationEvent.GoToBookingConfirmationScreen) event;
                    AppTripAccountRS userHasAssociatedAccount = goToBookingConfirmationScreen.getUserHasAccount();
                    // The goal path is "B", or with a hub discount "B-H" followed by its amount;
                    // an amount that prints as 5 gives "B-H5". It is logged with the reference
                    // number as transaction id and value "1".
                    String goalPath = AppState.get(activity).booking.getHubDiscount() != null ? "B".concat("-H" + AppState.get(activity).booking.getHubDiscount().getAmount()) : "B";
                    Booking booking = goToBookingConfirmationScreen.getBooking();
                    String bookingId = booking.getmReferenceNumber();
                    Intrinsics.checkNotNullParameter(bookingId, "transactionId");
                    AnalyticsHelper.getInstance(activity).getClass();
                    AnalyticsHelper.logEvent("ConversionType", goalPath, bookingId, "1");
                    AppDatabase.Companion.getInstance(activity).dao().trackScreen("BookingConfirmation");
                    AppState.get(activity).booking.setmReferenceNumber(booking.getmReferenceNumber());
                    BookingStore bookingStore = new BookingStore();
                    bookingStore.setBookingRef(booking.getmReferenceNumber());
                    // The reference and email are saved to the session only when the driver email
                    // is not blank; otherwise no booking record is stored.
                    if (!StringUtils.isBlank(AppState.get(activity).booking.getmDriver().getmEmail())) {
                        String mEmail = AppState.get(activity).booking.getmDriver().getmEmail();
                        bookingStore.setEmail(mEmail);
                        AppComponentHolder.INSTANCE.get(activity).getSessionManager().putBooking(bookingStore);
                    }
                    Promotion promotion = AppState.get(activity).booking.getPromotion();
                    // A promotion on the booking is tracked as a Promotions, Booking, Click event
                    // carrying its id.
                    if (promotion != null) {
                        String promoId = promotion.getPromotionId();
                        AnalyticsLogger analytics = AppDatabase.Companion.getInstance(activity).dao();
                        Intrinsics.checkNotNullParameter(analytics, "analytics");
                        Intrinsics.checkNotNullParameter(promoId, "promotionId");
                        analytics.trackEvent("Promotions", "Booking", "Click", promoId);
                    }
                    int rateAppState = AppComponentHolder.INSTANCE.get(activity).getSessionManager().preferences.getInt("RateAppState", -1);
                    // -1 is the default when no rate-app state was ever saved; only then is it set
                    // to 1, so an existing state is never overwritten here.
                    if (rateAppState == -1) {
                        AppComponentHolder.INSTANCE.get(activity).getSessionManager().putRateAppState(1);
                    }
                    // Both payment follow-up flows end on the generic confirmation screen; a
                    // normal booking goes to the booking-complete screen.
                    if (AppState.get(activity).isReEnterPayment || AppState.get(activity).isPayBalance) {
                        // A re-entered payment takes precedence when both flags are set. In either
                        // case the reference goes into the matching JSON list in shared
                        // preferences, created if absent, and is written with a blocking commit
                        // before navigating.
                        if (AppState.get(activity).isReEnterPayment) {
                            SPManager spManager = AppComponentHolder.INSTANCE.get(activity).getSessionManager();
                            String transactionId = AppState.get(activity).booking.getmReferenceNumber();
                            ArrayList<String> reenteredPayments = spManager.getReenteredPayments();
                            if (reenteredPayments == null) {
                                reenteredPayments = new ArrayList<>();
                            }
                            // The contains check keeps a reference from being listed twice when
                            // the same booking is confirmed again.
                            if (!reenteredPayments.contains(transactionId)) {
                                reenteredPayments.add(transactionId);
                            }
                            String json = new Gson().toJson(reenteredPayments);
                            SharedPreferences.Editor editor = spManager.editor;
                            editor.putString("APISTORE_KEY_PAYMENT_REENTERED", json);
                            editor.commit();
                        } else if (AppState.get(activity).isPayBalance) {
                            SPManager spManager2 = AppComponentHolder.INSTANCE.get(activity).getSessionManager();
                            String transactionId2 = AppState.get(activity).booking.getmReferenceNumber();
                            ArrayList<String> balancePaid = spManager2.getBalancePaid();
                            if (balancePaid == null) {
                                balancePaid = new ArrayList<>();
                            }
                            if (!balancePaid.contains(transactionId2)) {
                                balancePaid.add(transactionId2);
                            }
                            String json2 = new Gson().toJson(balancePaid);
                            SharedPreferences.Editor editor2 = spManager2.editor;
                            editor2.putString("APISTORE_KEY_BALANCE_PAID", json2);
                            editor2.commit();
                        }
                        Intent createFragmentIntent = HomeActivity.createFragmentIntent(activity, 10, true);
                        String title = activity.getString(R.string.androidp_preload_details_received);
                        // The subtitle wording differs between a re-entered payment and a balance
                        // payment.
                        String subtitle = activity.getString(AppState.get(activity).isReEnterPayment ? R.string.androidp_preload_payment_reentered_confirmation_message : R.string.androidp_preload_thankyou);
                        String buttonLabel = activity.getString(R.string.androidp_preload_back_to_bookings);
                        Intent buildIntent = GenericConfirmationActivity.buildIntent(activity, R.string.rcicons_outlined_tick_in_circle, title, R.color.rc_vibrant_green, subtitle, buttonLabel, true, createFragmentIntent, createFragmentIntent, createFragmentIntent, false);
                        buildIntent.putExtra("extra.analytics_screenName", "BookingConfirmation");
                        // NEW_TASK with CLEAR_TASK empties the task so Back cannot return into the
                        // booking flow; the same home intent is passed for all three intent
                        // arguments of the confirmation screen.
                        buildIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(buildIntent);
                        activity.finish();
                    } else {
                        // The supplier-guarantee check, failed pre-authorisation and the account
                        // association from the event are passed as extras to the booking-complete
                        // screen.
                        boolean isPayLocalCor = TextAppender.isSupplierGuarantee(AppState.get(activity).booking);
                        boolean failedPreAuth = booking.getFailedPreAuth();
                        Intent intent = new Intent(activity, BookingCompleteActivity.class);
                        intent.putExtra("extra.userHasAssociatedAccount", userHasAssociatedAccount);
                        intent.putExtra("extra.isPayLocalCOR", isPayLocalCor);
                        intent.putExtra("extra.failedPreAuth", failedPreAuth);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                    // This runs after the activity is finished. The card is saved only when the
                    // flag check passes and the booking's card is marked to be saved, sending its
                    // token with the logged-in person's secure data.
                    if (CommonHelper.checkFlag(AppComponentHolder.INSTANCE.get(activity)) && AppState.get(activity).booking.getmCard() != null && AppState.get(activity).booking.getmCard().getSaveCard()) {
                        Secure secureObject = AppComponentHolder.INSTANCE.get(activity).loginModule().getLoginStore().getLogin().getIdentity().getPerson().getSecure();
                        String tokenId = AppState.get(activity).booking.getmCard().getToken();
                        RequestController bookingRequestController = activity.requestController;
                        bookingRequestController.doAddCardRequest(activity, secureObject, tokenId, false);
                    }
                }
                return Unit.INSTANCE;
            default:
                // Non-zero variants act only on LinkClicked states, parsing the link and opening
                // it in a custom tab with the fragment's context; requireContext throws if the
                // fragment is not attached.
                Fragment fragment = (SearchFormFragment) this.obj;
                MigrationState it = (MigrationState) obj;
                int i2 = SearchFormFragment.ZERO;
                fragment.getClass();
                if (it instanceof MigrationState.LinkClicked) {
                    Context requireContext = fragment.requireContext();
                    Intrinsics.checkNotNullParameter(requireContext, "context");
                    String url = ((MigrationState.LinkClicked) it).link;
                    Intrinsics.checkNotNullParameter(url, "link");
                    Uri parse = Uri.parse(url);
                    Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
                    CustomTabsLauncher.launchCustomTab(requireContext, parse);
                }
                return Unit.INSTANCE;
        }
    }

    public ScreenEventHandler(int i, Object obj) {
        this.variant = i;
        this.obj = obj;
    }
}
