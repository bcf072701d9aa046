/*
 * Hosts the booking details screen and decides, from the launching intent, which
 * BookingDetailsFragment to place in the main content container. handleIntent runs on create and
 * again for each new intent. It copies the extras into fields, may log a notification event and
 * show a cover-added dialog, and then builds a fragment from test, payment, trip-list or URI data,
 * or finishes. URI data is split between customer-service links, dynamic links resolved
 * asynchronously, manage-booking links, internal trips paths that use the signed-in user's email,
 * and links opened in a custom tab. The fragment it builds is kept in bookingFragment, which
 * onBackPressed reads to choose between a toolbar collapse animation, a return home or the default
 * back handling.
 */
package com.syralor.handset.trips;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;

import android.view.View;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.syralor.datepickernew.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.ui.CollapsingToolbarLayout;
import com.syralor.handset.utils.DialogWithImageTitleTextButton;
import com.syralor.network.controller.RequestController;

import unnamed.AnalyticsHelper;
import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.AppState;
import unnamed.BookingDetailsContract;
import unnamed.BookingDetailsFragment;
import unnamed.CommonHelper;
import unnamed.CustomTabsLauncher;
import unnamed.DispatchingListener;
import unnamed.ChangedFlagsKt;
import unnamed.HandsetUtils;
import unnamed.HomeActivityCallback;
import kotlin.jvm.internal.Intrinsics;
import unnamed.CoroutineLauncher;
import unnamed.ScrollOffsetUpdateListener;
import kotlin.text.StringsKt;
import unnamed.ToolbarCollapseListener;
import unnamed.UriUtils;

public class BookingDetailsActivity extends HomeActivityCallback {
    public static final int DEFAULT_VALUE = 0;
    public boolean testing;
    public boolean fromTripList;
    public String tripJsonString;
    /**
     * Set whenever a fragment is built here and read by onBackPressed; the finish, custom-tab and
     * dynamic-link paths leave it unchanged.
     */
    public BookingDetailsFragment bookingFragment;
    /**
     * Set true by the deep-link paths that build a fragment; while the loading fragment is
     * showing, pressing back then also finishes the activity.
     */
    public boolean fromDeepLink;
    public boolean fromNotification;
    public boolean addedCoverPolicy;
    public boolean toPaymentDetails;
    /**
     * Cast to BookingDetailsFragment in onActivityResult, so whatever is assigned here must be of
     * that type.
     */
    public BookingDetailsContract presenter;

    /**
     * Intent for opening a trip from the trip list. The notification flag is always false here, so
     * handleIntent logs no notification event for it. addedCoverPolicy alone decides whether the cover-added
     * dialog is shown.
     */
    public static Intent createTripDetailsIntent(Context context, String tripJson, boolean addedCoverPolicy) {
        Intent intent = new Intent(context, BookingDetailsActivity.class);
        // With from_trip_list true, handleIntent passes the trip JSON to the fragment instead of
        // reading URI data, unless the testing or to_payment_details extras are also set.
        intent.putExtra("extra.from_trip_list", true);
        intent.putExtra("extra.trip_json_string", tripJson);
        intent.putExtra("extra.from_notification", false);
        intent.putExtra("extra.added_coverPolicy", addedCoverPolicy);
        return intent;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result for request 401 is handled: the fragment's activity shows a snackbar,
        // and the trip is refreshed only when ensureLoggedIn(203) returns true.
        if (requestCode == 401 && resultCode == RESULT_OK) {
            BookingDetailsFragment bookingDetailsFragment = (BookingDetailsFragment) this.presenter;
            bookingDetailsFragment.activity.showInfoSnackbar(R.string.androidp_preload_relax_during_your_rental_desc);
            if (bookingDetailsFragment.ensureLoggedIn(203)) {
                bookingDetailsFragment.refreshTrip();
            }
        }
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_booking_details;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Enable content transitions before the content is set
        requestWindowFeature(13);
        // The platform throws if a window feature is requested after content has been added, so
        // requestWindowFeature has to come before super.onCreate.
        super.onCreate(bundle);
        ChangedFlagsKt.handleDeepLinkIntent(this);
        // handleDeepLinkIntent runs before the intent is routed; onNewIntent repeats the routing
        // for later intents.
        handleIntent(getIntent());
    }

    /**
     * Builds a fragment that looks up a booking by email and reference rather than from trip JSON,
     * and records it in bookingFragment; the caller is responsible for committing it.
     */
    public final BookingDetailsFragment newBookingFragment(String email, String reference) {
        BookingDetailsFragment bookingDetailsFragment = new BookingDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg.from_trip_list", false);
        bundle.putString("arg.email", email);
        bundle.putString("arg.reference", reference);
        bookingDetailsFragment.setArguments(bundle);
        this.bookingFragment = bookingDetailsFragment;
        return bookingDetailsFragment;
    }

    private static String decodeHtml(String html) {
        // A null input is returned as null; otherwise legacy HTML mode turns markup and entities
        // into plain text.
        return html == null ? null : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /**
     * Reads the email and reference from the query, marks the launch as a deep link and commits a
     * fragment with arg.to_cr_case set; a null URI does nothing.
     */
    public final void handleCustomerServiceLink(Uri uri) {
        if (uri != null) {
            String queryParameter = uri.getQueryParameter("booking.contact.email");
            String queryParameter2 = uri.getQueryParameter("booking.reference");
            uri.getQueryParameter("tracking");
            this.fromDeepLink = true;
            BookingDetailsFragment bookingDetailsFragment = new BookingDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("arg.from_trip_list", false);
            bundle.putBoolean("arg.to_cr_case", true);
            bundle.putString("arg.email", queryParameter);
            bundle.putString("arg.reference", queryParameter2);
            bookingDetailsFragment.setArguments(bundle);
            this.bookingFragment = bookingDetailsFragment;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.main_content, bookingDetailsFragment, null);
            // This commit is separate from the one at the end of handleIntent, which is why that
            // caller sets its local fragment to null after calling here.
            transaction.commit();
        }
    }

    public final void handleIntent(Intent intent) {
        BookingDetailsFragment bookingDetailsFragment;
        // All six flags are overwritten on every call, so a new intent that lacks an extra resets
        // that field to false or null.
        this.testing = intent.getBooleanExtra("extra.testing", false);
        this.fromTripList = intent.getBooleanExtra("extra.from_trip_list", false);
        this.tripJsonString = intent.getStringExtra("extra.trip_json_string");
        this.fromNotification = intent.getBooleanExtra("extra.from_notification", false);
        this.addedCoverPolicy = intent.getBooleanExtra("extra.added_coverPolicy", false);
        this.toPaymentDetails = intent.getBooleanExtra("extra.to_payment_details", false);
        if (this.fromNotification) {
            AnalyticsHelper instance = AnalyticsHelper.getInstance(this);
            instance.getClass();
            AnalyticsHelper.logEvent("Notification", "BookingStatusUpdate", "InteractedNavBar", "1");
        }
        if (this.addedCoverPolicy) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            String title = getString(R.string.androidp_preload_rentalcover_fp_added_modal_header);
            String message = getString(R.string.androidp_preload_rentalcover_fp_added_modal_body);
            Bundle dialogBundle = new Bundle();
            dialogBundle.putString("args.title_text", title);
            dialogBundle.putString("args.message_text", message);
            dialogBundle.putInt("args.image_id", R.drawable.rentalcover_shield);
            DialogWithImageTitleTextButton dialog = new DialogWithImageTitleTextButton();
            dialog.setArguments(dialogBundle);
            HandsetUtils.runOnHandler(this, dialog, fragmentManager);
        }
        // The enter transition is held back here, and nothing in this class resumes it.
        postponeEnterTransition();
        // Fragment choice follows a fixed priority: testing, then to_payment_details, then
        // from_trip_list, then the intent's URI. Each branch leaves bookingDetailsFragment set or
        // null, and null means nothing is committed at the end.
        if (this.testing) {
            bookingDetailsFragment = newBookingFragment(intent.getStringExtra("booking.contact.email"), intent.getStringExtra("booking.reference"));
        } else if (this.toPaymentDetails) {
            BookingDetailsFragment fragment = new BookingDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("arg.from_trip_list", true);
            bundle.putString("arg.trip_json", this.tripJsonString);
            bundle.putBoolean("arg.to_payment_details", true);
            fragment.setArguments(bundle);
            this.bookingFragment = fragment;
            bookingDetailsFragment = fragment;
        } else if (this.fromTripList) {
            BookingDetailsFragment fragment = new BookingDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("arg.from_trip_list", true);
            bundle.putString("arg.trip_json", this.tripJsonString);
            fragment.setArguments(bundle);
            this.bookingFragment = fragment;
            bookingDetailsFragment = fragment;
        } else {
            Uri data = intent.getData();
            if (data == null) {
                finish();
                bookingDetailsFragment = null;
            } else if (!CoroutineLauncher.isInternalLink(data) || CoroutineLauncher.isManageBookingLink(data)) {
                String uri = data.toString();
                Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
                boolean m1 = StringsKt.contains(uri, "CustomerService.do", false);
                boolean containsKey = UriUtils.getQueryParameters(data).containsKey("booking.contact.email");
                boolean containsKey2 = UriUtils.getQueryParameters(data).containsKey("booking.reference");
                // A customer-service link needs all three parts: "CustomerService.do" in the URI,
                // plus both the email and the reference query keys. If any one is missing, the URI
                // goes on to the dynamic-link, manage-booking and custom-tab checks.
                if (!containsKey || !containsKey2 || !m1) {
                    String uri2 = data.toString();
                    Intrinsics.checkNotNullExpressionValue(uri2, "toString(...)");
                    if (StringsKt.contains(uri2, "syralor.page.link", false)) {
                        // The dynamic link resolves asynchronously, so no fragment is committed
                        // now. Success goes to DispatchingListener and failure to CommonHelper,
                        // and both listeners are scoped to this activity.
                        FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(this, new DispatchingListener(0, this)).addOnFailureListener(this, new CommonHelper());
                        bookingDetailsFragment = null;
                    } else if (CoroutineLauncher.isManageBookingLink(data)) {
                        AnalyticsHelper instance2 = AnalyticsHelper.getInstance(this);
                        String b = UriUtils.getFirstPathSegment(data);
                        instance2.getClass();
                        AnalyticsHelper.logEvent("App Launch", "DeepLink", b, "1");
                        // Query values are HTML-decoded before use, e.g. "&amp;" becomes "&".
                        BookingDetailsFragment newBookingFragment = newBookingFragment(decodeHtml(data.getQueryParameter("booking.contact.email")), decodeHtml(data.getQueryParameter("booking.reference")));
                        this.fromDeepLink = true;
                        bookingDetailsFragment = newBookingFragment;
                    } else {
                        // Any other link in this branch opens in a custom tab, and this activity
                        // closes.
                        CustomTabsLauncher.launchCustomTab(this, data);
                        finish();
                        bookingDetailsFragment = null;
                    }
                } else {
                    handleCustomerServiceLink(data);
                    bookingDetailsFragment = null;
                }
            } else if (data.getPathSegments().size() == 3 && Intrinsics.areEqual(data.getPathSegments().get(0), "trips") && Intrinsics.areEqual(data.getPathSegments().get(2), "pickupinfo")) {
                String reference = data.getPathSegments().get(1);
                this.fromDeepLink = true;
                AppComponent appComponent = AppComponentHolder.INSTANCE.get(this);
                appComponent.getClass();
                String emailAddress = appComponent.loginModule().getLoginStore().getLogin().getIdentity().getPrimaryEmail().getEmailAddress();
                BookingDetailsFragment fragment = new BookingDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("arg.from_trip_list", false);
                bundle.putString("arg.email", emailAddress);
                bundle.putString("arg.reference", reference);
                bundle.putBoolean("arg.to_pickup_information", true);
                fragment.setArguments(bundle);
                this.bookingFragment = fragment;
                bookingDetailsFragment = fragment;
            } else if (data.getPathSegments().size() == 3 && Intrinsics.areEqual(data.getPathSegments().get(0), "trips") && Intrinsics.areEqual(data.getPathSegments().get(2), "dropoffinfo")) {
                String reference = data.getPathSegments().get(1);
                this.fromDeepLink = true;
                AppComponent appComponent = AppComponentHolder.INSTANCE.get(this);
                appComponent.getClass();
                String emailAddress = appComponent.loginModule().getLoginStore().getLogin().getIdentity().getPrimaryEmail().getEmailAddress();
                BookingDetailsFragment fragment = new BookingDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("arg.from_trip_list", false);
                bundle.putString("arg.email", emailAddress);
                bundle.putString("arg.reference", reference);
                bundle.putBoolean("arg.to_dropoff_information", true);
                fragment.setArguments(bundle);
                this.bookingFragment = fragment;
                bookingDetailsFragment = fragment;
            } else if (data.getPathSegments().size() == 2 && Intrinsics.areEqual(data.getPathSegments().get(0), "trips")) {
                String reference = data.getPathSegments().get(1);
                this.fromDeepLink = true;
                AppComponent appComponent = AppComponentHolder.INSTANCE.get(this);
                appComponent.getClass();
                bookingDetailsFragment = newBookingFragment(appComponent.loginModule().getLoginStore().getLogin().getIdentity().getPrimaryEmail().getEmailAddress(), reference);
            } else if (data.getPathSegments().size() != 3 || !Intrinsics.areEqual(data.getPathSegments().get(0), "trips") || !Intrinsics.areEqual(data.getPathSegments().get(2), "insurance")) {
                finish();
                bookingDetailsFragment = null;
            } else {
                String reference = data.getPathSegments().get(1);
                this.fromDeepLink = true;
                AppComponent appComponent = AppComponentHolder.INSTANCE.get(this);
                appComponent.getClass();
                String emailAddress = appComponent.loginModule().getLoginStore().getLogin().getIdentity().getPrimaryEmail().getEmailAddress();
                BookingDetailsFragment fragment = new BookingDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("arg.from_trip_list", false);
                bundle.putBoolean("arg.to_insurance", true);
                bundle.putString("arg.email", emailAddress);
                bundle.putString("arg.reference", reference);
                fragment.setArguments(bundle);
                this.bookingFragment = fragment;
                bookingDetailsFragment = fragment;
            }
        }
        // replace swaps out any fragment that an earlier intent left in main_content.
        if (bookingDetailsFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.main_content, bookingDetailsFragment, null);
            transaction.commit();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // notifyAdjustUrl runs after routing and only for later intents; the first intent goes
        // through handleDeepLinkIntent in onCreate instead.
        ChangedFlagsKt.notifyAdjustUrl(getApplicationContext(), intent.getData());
    }

    @Override
    public final String getAnalyticsKey() {
        return "TripDetails";
    }

    @Override
    public final int getMainContentContainer() {
        return R.id.main_content;
    }

    @Override
    public final void onBackPressed() {
        // A loading fragment on screen means back cancels the request and hides the loader instead
        // of leaving, unless the screen was opened by a deep link, in which case the activity also
        // finishes.
        if (getSupportFragmentManager().findFragmentById(getLoadingFragmentContainer()) != null) {
            new RequestController(this).cancelRequestNew(this);
            hideLoadingFragment();
            if (this.fromDeepLink) {
                finish();
            }
            // finish does not return early here, so the toolbar padding is still reapplied
            // whenever a fragment exists.
            BookingDetailsFragment bookingDetailsFragment = this.bookingFragment;
            if (bookingDetailsFragment != null) {
                bookingDetailsFragment.applyToolbarPadding();
                return;
            }
            return;
        }
        BookingDetailsFragment bookingDetailsFragment2 = this.bookingFragment;
        // With no fragment, or when the screen was not opened from the trip list, back starts
        // HomeActivity via createFragmentIntent(this, 10, true) and then runs the default back
        // handling.
        if (bookingDetailsFragment2 == null || !this.fromTripList) {
            startActivity(HomeActivity.createFragmentIntent(this, 10, true));
            super.onBackPressed();
            return;
        }
        // Collapse the toolbar before leaving the screen
        CollapsingToolbarLayout collapsingToolbarLayout = bookingDetailsFragment2.toolbarLayout;
        ToolbarCollapseListener collapseListener = new ToolbarCollapseListener(bookingDetailsFragment2);
        // Animates from the current scrollProgress down to 0 over 200 ms, passing each value to
        // ScrollOffsetUpdateListener; ToolbarCollapseListener receives the animation events, and
        // this method itself never leaves the screen.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{collapsingToolbarLayout.scrollProgress, 0.0f});
        ofFloat.setDuration(200);
        ofFloat.addUpdateListener(new ScrollOffsetUpdateListener(collapsingToolbarLayout));
        ofFloat.addListener(collapseListener);
        ofFloat.start();
    }

    /**
     * Runs the default back handling directly, bypassing the loading check, the home redirect and
     * the collapse animation in onBackPressed.
     */
    public final void navigateBack() {
        super.onBackPressed();
    }

    public final void initialise() {
    }

    @Override
    public final void customizeWindow() {
        // Draw behind a transparent status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(getResources().getColor(17170445));
    }

    public final AppState.BookingFlowStep getPageType() {
        return AppState.BookingFlowStep.BOOKING_DETAILS;
    }
}
