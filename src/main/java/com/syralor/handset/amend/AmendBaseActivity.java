/*
 * Base screen for the booking-amend steps. Static builders pack the trip, the amend data and
 * optional currencies into intent extras as JSON, and `onCreate` unpacks them with
 * `readIntentExtras`. It then inflates the subclass layout and either restarts the app from the
 * splash screen or calls `init`. Subclasses supply the amend type, the content layout, the view
 * setup and the action to run when continue is pressed. `showLoading` and `showContent` swap a
 * loading fragment with the content view around those actions. `onError` brings the content back
 * after logging.
 */
package com.syralor.handset.amend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.Gson;
import com.syralor.handset.R;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.gson.AppAmend;
import com.syralor.handset.ui.activities.login.SplashActivity;
import com.syralor.network.controller.RequestController;

import unnamed.ApiHeaderProvider;
import unnamed.AppComponentHolder;
import unnamed.AppDatabase;
import unnamed.BaseLoginActivity;
import unnamed.ErrorReporter;
import unnamed.HelloRequester;
import unnamed.LoadingFragmentFactory;
import unnamed.RequestParams;
import unnamed.StringUtils;
import unnamed.TripBookingMapper;

public abstract class AmendBaseActivity extends BaseLoginActivity implements View.OnClickListener {

    public Trip trip;
    public AppAmend amend;
    public Currency currency;
    public Currency newCurrency;
    public RequestController requestController;
    public Button continueButton;
    public View contentView;

    /**
     * Always targets `AmendNeedExtrasConfirmation`. Each currency is added only when non-null, so
     * a missing `currency` makes `readIntentExtras` fall back to the booking currency.
     */
    public static Intent createIntentWithCurrencies(Context context, Trip trip, AppAmend appAmend, Currency currency, Currency newCurrency) {
        Intent intent = createIntent(context, AmendNeedExtrasConfirmation.class, trip, appAmend);
        Gson gson = new Gson();
        if (currency != null) {
            intent.putExtra("extra.extra_currency", gson.toJson(currency));
        }

        if (newCurrency != null) {
            intent.putExtra("extra.extra_newcurrency", gson.toJson(newCurrency));
        }

        return intent;
    }

    /**
     * Null arguments add no extra, so the receiving screen keeps its field null.
     */
    public static Intent createIntent(Context context, Class activityClass, Trip trip, AppAmend appAmend) {
        Intent intent = new Intent(context, activityClass);
        Gson gson = new Gson();

        if (trip != null) {
            intent.putExtra("extra.trip", gson.toJson(trip));
        }

        if (appAmend != null) {
            intent.putExtra("extra.app_amend", gson.toJson(appAmend));
        }

        return intent;
    }

    /**
     * Must run after the layout is inflated, because the continue button and content view are
     * looked up here and both must exist in it. `requestController` and `contentView` are ready
     * before `setupViews`, so subclasses can use them there.
     */
    public final void init() {
        RequestParams provider = ApiHeaderProvider.from(this);
        requestController = new RequestController(this, provider);

        continueButton = (Button) findViewById(R.id.continue_button);
        continueButton.setOnClickListener(this);
        contentView = findViewById(R.id.view_content);

        showContent();

        setupViews();
    }

    @Override
    public void onClick(View view) {
        // Hides the content before the subclass action starts, and passes the subclass amend type
        // as the action name.
        if (view.getId() == R.id.continue_button) {
            showLoading();
            onActionSelected(getAmendType());
        }
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_get_amend;
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before `init`, so `setupViews` in subclasses sees `trip`, `amend` and
        // the currencies.
        readIntentExtras(getIntent());
        // Subclass content goes inside the container of `activity_get_amend`, the layout fixed by
        // `getLayoutResource`.
        getLayoutInflater().inflate(getContentLayout(), (ViewGroup) findViewById(R.id.view_container));
        // Without the stored session state the app is restarted from the splash screen
        if (HelloRequester.needsRefresh(AppComponentHolder.INSTANCE.get(this).userManager().hello())) {
            Intent appIntent = new Intent(this, SplashActivity.class);
            appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(appIntent);
            finish();
        } else {
            init();
        }
    }

    public void readIntentExtras(Intent intent) {
        Gson gson = new Gson();

        if (intent.hasExtra("extra.trip")) {
            trip = TripBookingMapper.parseTrip(intent.getStringExtra("extra.trip"));
        }

        if (intent.hasExtra("extra.app_amend")) {
            amend = gson.fromJson(intent.getStringExtra("extra.app_amend"), AppAmend.class);
        }

        // `newCurrency` is read before `currency` on purpose. When no currency extra exists and
        // `amend` is present, the fallback below replaces `newCurrency` even if it was sent.
        if (intent.hasExtra("extra.extra_newcurrency")) {
            newCurrency = gson.fromJson(intent.getStringExtra("extra.extra_newcurrency"), Currency.class);
        }

        // Without a currency extra, both currencies become the booking currency, which needs the
        // app_amend extra. Without that extra, amend is null here and currency stays null.
        if (intent.hasExtra("extra.extra_currency")) {
            currency = gson.fromJson(intent.getStringExtra("extra.extra_currency"), Currency.class);
        } else if (amend != null) {
            currency = amend.getAmendOptions().getBookingCurrencyFormat();
            newCurrency = currency;
        }
    }

    /**
     * Pairs with `showLoading`. `contentView` is only set in `init`, so neither may be called
     * earlier.
     */
    public final void showContent() {
        hideLoadingFragment();
        contentView.setVisibility(View.VISIBLE);
    }

    public final void showLoading() {
        showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);
        contentView.setVisibility(View.GONE);
    }

    public abstract void onActionSelected(String action);

    public abstract String getAmendType();

    public abstract int getContentLayout();

    public abstract void setupViews();

    @Override
    public final void onError(String error, int errorCode, String postErrorMessage) {
        // With an amend type such as `"supplier"`, error code 500 and message `"x"`, the logged
        // text is `"Amend_supplier|500|x"`. The screen then returns to its content instead of the
        // base error handling, which runs only for an empty type.
        if (StringUtils.isNotEmpty(getAmendType())) {
            String errorMessage = "Amend_" + getAmendType() + "|" + errorCode + "|" + postErrorMessage;
            ((ErrorReporter) AppDatabase.Companion.getInstance(this)).errorLogger().logError(errorMessage, false);
            showContent();
        } else {
            super.onError(error, errorCode, postErrorMessage);
        }
    }
}
