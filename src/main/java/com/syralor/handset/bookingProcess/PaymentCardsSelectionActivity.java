/*
 * The payment-card selection step of the booking flow, which hosts a PaymentCardsFragment and
 * optionally a Google Pay continue button. onCreate sends the user to the splash screen if the
 * hello data needs refreshing or no AppState exists. Outside post-booking, a stale search clears
 * AppState and just finishes; otherwise initViews runs. initViews creates the Google Pay view
 * model and button listener only when there is a non-zero price to pay, and onResume attaches its
 * observers once. When the fragment has asked for a new card, onActivityResult passes the result
 * straight back to this activity's caller.
 */
package com.syralor.handset.bookingProcess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.syralor.datepickernew.R;
import com.syralor.handset.ui.activities.login.SplashActivity;

import unnamed.ScreenStateObserver;
import unnamed.AppComponentHolder;
import unnamed.AppState;
import unnamed.GooglePayClickListener;
import unnamed.GooglePayViewModel;
import unnamed.HelloRequester;
import unnamed.HomeActivityCallback;
import unnamed.PaymentCardsFragment;
import unnamed.PaymentDetailsRules;
import unnamed.PostBookingState;
import unnamed.PostBookingStateFactory;
import unnamed.VisibilityConsumer;

public class PaymentCardsSelectionActivity extends HomeActivityCallback {
    public static final int DEFAULT_INDEX = 0;
    public PaymentCardsFragment cardsFragment;
    public View continueButton;
    public GooglePayViewModel viewModel;
    /**
     * Guards onResume so the loading and state observers are added at most once per activity
     * instance.
     */
    private boolean observersRegistered;

    public final void initViews() {
        continueButton = findViewById(R.id.continue_button);
        final String currency = AppState.get(this).booking.getmVehicle().getmPackage().getmPrice().getmBaseCurrency();
        final double totalPrice = PaymentDetailsRules.getPriceToPay(AppState.get(this));

        // A price of exactly 0.0 skips Google Pay: no view model is created and the continue
        // button gets no listener from this method.
        if (totalPrice != 0.0) {
            PostBookingState executionStateFactory = PostBookingStateFactory.create(this);
            if (executionStateFactory != null) {
                viewModel = new ViewModelProvider(this, executionStateFactory).get(GooglePayViewModel.class);
            }
            // The listener is attached only when both the button exists in the layout and the
            // factory produced a view model.
            if (continueButton != null && viewModel != null) {
                continueButton.setOnClickListener(
                        new GooglePayClickListener(this, totalPrice, currency));
            }
        }

        cardsFragment = new PaymentCardsFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("arg.mode", 121);
        cardsFragment.setArguments(arguments);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.payment_card_contents, cardsFragment, null);
        fragmentTransaction.commit();

        // Runs on every initViews, with no launch-count guard, unlike the driver-list step.
        triggerAction(38, true);
    }

    @Override
    public final String getAnalyticsKey() {
        return "SelectCard";
    }

    public final AppState.BookingFlowStep getBookingFlowStep() {
        return AppState.BookingFlowStep.CARD_LIST;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_payment_cards_selection;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_paymentdetails;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the fragment asked for a new card, the result code and data go straight back to
        // this activity's caller and the screen closes; otherwise normal handling applies.
        if (cardsFragment != null && cardsFragment.newCardRequested) {
            setResult(resultCode, data);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The AppState null check also protects the isPostBooking call in the next branch, which
        // is reached only when AppState is non-null.
        if (HelloRequester.needsRefresh(AppComponentHolder.INSTANCE.get(this).userManager().hello()) || AppState.get(this) == null) {
            final Intent home = new Intent(this, SplashActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(home);

            finish();
        } else if (!AppState.get(this).isPostBooking()
                && HelloRequester.isSearchStale(AppComponentHolder.INSTANCE.get(this).userManager().hello(),
                AppState.get(this).search)) {
            AppState.clear(this);
            finish();
        } else {
            initViews();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // viewModel is null when the price was zero or the factory returned null, and in that case
        // no observers are attached.
        if (viewModel != null && !observersRegistered) {
            viewModel.getLoadingState().observe(this, new VisibilityConsumer(this, 0));
            viewModel.getStateEvents().observe(this, new ScreenStateObserver(1, this));
            observersRegistered = true;
        }
    }
}
