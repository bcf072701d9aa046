/*
 * Builds and runs the payment-details step of a booking, using the shared session data for every
 * decision. onCreate reads the hello config, the experiments and the session. In a post-booking
 * session it only resolves a display currency asynchronously and hands the result to callback
 * objects; otherwise it takes the stored currency and calls startBookingFlow, which restarts at
 * the splash screen, returns home, or calls loadContent. loadContent decides which views appear
 * from session flags, sets up the price presenter and may request additional fees; the fees
 * response arrives in handleResponse. A book-button click checks the fees, address and postcode,
 * writes them and the card into the session booking, then starts the next step. The currency field
 * must be set before loadContent runs, because the presenters and discount views read it.
 */
package com.syralor.handset.bookingProcess;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.account.AddPaymentCardActivity;
import com.syralor.handset.bookingProcess.components.PayableTodayViewImpl;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.hub.ui.HubDiscountsView;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.AppAdditionalFeeRS;
import com.syralor.handset.model.response.AppLoyaltyPointsAndDiscountsRS;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Contract;
import com.syralor.handset.model.response.CreditCard;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.model.response.Secure;
import com.syralor.handset.trips.captureInsurance.customView.view.CaptureInsuranceView;
import com.syralor.handset.ui.AddressView;
import com.syralor.handset.ui.SwitchTextView;
import com.syralor.handset.ui.activities.login.SplashActivity;
import com.syralor.network.controller.RequestController;

import unnamed.AnalyticsHelper;
import unnamed.ApiHeaderProvider;
import unnamed.AppComponent;
import com.syralor.handset.session.SPManager;
import androidx.lifecycle.ViewModelProvider;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.AppComponentHolder;
import unnamed.BaseRequest;
import unnamed.KeyEncoder;
import unnamed.BookingIntentResolver;
import unnamed.AppState;
import unnamed.BooleanHolder;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import unnamed.CommonHelper;
import unnamed.DeviceCheck;
import unnamed.CurrencyHelper;
import unnamed.CurrencyLoader;
import unnamed.ExperimentsProvider;
import unnamed.GooglePayViewModel;
import unnamed.PostBookingState;
import unnamed.HandsetUtils;
import unnamed.HelloRequester;
import unnamed.InsuranceCheckFunction;
import unnamed.LoadingFragmentFactory;
import unnamed.MainScheduler;
import unnamed.GooglePayClickListener;
import unnamed.PaymentDetailsRules;
import unnamed.PaymentSummaryPresenter;
import unnamed.PostBookingStateFactory;
import unnamed.ValueFormatter;
import unnamed.PaymentDetailsCallbacks;
import unnamed.PricePresenter;
import unnamed.PriceSummaryPresenter;
import unnamed.RentalCoverHelper;
import unnamed.SearchTextFormatter;
import unnamed.ScreenStateObserver;
import unnamed.SummaryCallbacks;
import unnamed.TextAppender;
import unnamed.VisibilityConsumer;

public class PaymentDetailsActivity extends AddPaymentCardActivity implements View.OnClickListener, HubDiscountsView.DiscountSelectionListener
{
	public static final int DEFAULT_VALUE = 0;
	/**
	 * Hello config from the hello store; startBookingFlow checks it for refresh and staleness, and
	 * the insurance check and insurance view use it.
	 */
	public Hello hello;
	public ExperimentsProvider appConfig;
	/**
	 * Shared booking session; almost every method reads it or mutates its booking, so it must be
	 * non-null once loadContent runs.
	 */
	public BookingSessionData sessionData;
	public AddressView addressView;
	/**
	 * Result of the NEW_CARD_DETAILS step check; it gates the hub discounts, the additional-fees
	 * request and fee validation on click.
	 */
	public boolean showNewCardDetails;
	public ScrollView scrollView;
	/**
	 * Stays null until a fees response is accepted in handleResponse; onClick validates fees only
	 * when it is set.
	 */
	public AdditionalFeesView additionalFeesView;
	/**
	 * Set in loadContent to one of two presenter types, and bound again after activity results and
	 * discount selection.
	 */
	public PricePresenter priceCalculator;
	public PayableTodayViewImpl payableTodayView;
	public BookingIntentResolver navigator;
	public CaptureInsuranceView captureInsuranceView;
	/**
	 * Copied from the insurance check in loadContent; when true the postcode must be valid to
	 * book, and it is then written to the driver.
	 */
	public boolean insuranceRequired;
	/**
	 * Display currency for prices and discounts; switchToLocalCurrency replaces it and then
	 * rebuilds the screen.
	 */
	public Currency currency;
	/**
	 * Filled by validateAndSaveAddress from the insurance view, and applied to the driver in
	 * prepareBookingPayment.
	 */
	public String postcode = "";
	public View payNowView;
	/**
	 * Created only when the amount to pay is non-zero and the factory is non-null; onResume
	 * attaches observers only if it exists.
	 */
	public GooglePayViewModel paymentViewModel;

	public static Intent createIntent(Context context)
	{
		return new Intent(context, PaymentDetailsActivity.class);
	}

	@Override
	public final String getAnalyticsKey()
	{
		return "PaymentDetails";
	}

	@Override
	public final int getToolbarTitle()
	{
		return R.string.androidp_preload_paymentdetails_1;
	}

	/**
	 * Rebuilds the whole screen from sessionData and currency, and is called again by
	 * onActivityResult and switchToLocalCurrency, so each call recreates the price presenter and
	 * sets all visibilities again.
	 */
	public final void loadContent()
	{
		payNowView = findViewById(R.id.fragment_payment_details_pay_now);
		String baseCurrency = AppState.getSession(this).booking.getmVehicle().getmPackage().getmPrice().getmBaseCurrency();
		double totalAmount = PaymentDetailsRules.getPriceToPay(AppState.getSession(this));

		// Google Pay is wired only for a non-zero amount; with a zero amount, or with no factory
		// or no pay-now view, the pay-now view gets no listener.
		if(totalAmount != 0)
		{
			PostBookingState factory = PostBookingStateFactory.create(this);
			if(factory != null)
			{
				paymentViewModel = new ViewModelProvider(this, factory).get(GooglePayViewModel.class);
			}
			if(payNowView != null && paymentViewModel != null)
			{
				payNowView.setOnClickListener(new GooglePayClickListener(this, totalAmount, baseCurrency));
			}
		}

		showNewCardDetails = AppState.isStepRequired(this, AppState.BookingFlowStep.NEW_CARD_DETAILS, sessionData);
		scrollView = (ScrollView) findViewById(R.id.fragment_payment_details_scrollview);

		final AppComponent appComponent = AppComponentHolder.INSTANCE.get(this);
		// The marketing save switch is found and shown only when this flag holds.
		if(CommonHelper.checkFlag(appComponent))
		{
			saveSwitch = (SwitchTextView) findViewById(R.id.fragment_payment_details_marketing_checkbox);
			saveSwitch.labelView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
			saveSwitch.setVisibility(View.VISIBLE);
		}

		// Keeps a card already attached to the booking, otherwise starts from an empty card.
		bookingCard = sessionData.booking.getmCard() != null ? sessionData.booking.getmCard()
				: new CreditCard();

		Button buttonView;
		// The submitButton experiment chooses which of the two book buttons is shown; onClick
		// treats both ids the same way.
		if(appComponent.experimentsModule().getExperiments().isEnabled("submitButton"))
		{
			buttonView = (Button) findViewById(R.id.fragment_payment_details_book);
			buttonView.setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.fragment_payment_details_book_green)).setVisibility(View.GONE);
		}
		else
		{
			buttonView = (Button)findViewById(R.id.fragment_payment_details_book_green);
			buttonView.setVisibility(View.VISIBLE);
		}

		buttonView.setText(getString(R.string.androidp_preload_booknow)
				+ " - " + getString(R.string.androidp_preload_hundred_percent_secure));

		buttonView.setOnClickListener(this);
		findViewById(R.id.fragment_payment_details_force_en_checkout_button).setOnClickListener(this);

		// With a supplier guarantee, the info text depends on the rental cover CDW: the CDI prompt
		// if it was taken, otherwise a message that names the supplier.
		if(TextAppender.isSupplierGuarantee(sessionData.booking))
		{
			findViewById(R.id.fragment_payment_details_card_supplier_guarantee_container).setVisibility(View.VISIBLE);
			TextView guaranteeInfo = findViewById(R.id.fragment_payment_details_card_supplier_guarantee_info_text);
			if(RentalCoverHelper.getHasRentalCoverCdwBeenTaken(sessionData.booking))
			{
				guaranteeInfo.setText(R.string.androidp_preload_crediCardCDIPromtInfo_updated);
			}
			else
			{
				guaranteeInfo.setText(HandsetUtils.formatString(this,
						R.string.androidp_preload_crediCardSupplierGuaranteeInfo_updated,
						new String[] {sessionData.booking.getmVehicle().getmPackage().getmSupplier().getSupplierName()}));
			}
		}
		else
		{
			findViewById(R.id.fragment_payment_details_card_supplier_guarantee_container).setVisibility(View.GONE);
		}

		final Contract contract = sessionData.booking.getContract();
		// The card number field is hidden only in one case: a supplier guarantee, no CDW taken,
		// and no guarantee needed by the contract. For example, guarantee true, CDW false and
		// guarantee not necessary gives GONE; any other mix shows it.
		if(!TextAppender.isSupplierGuarantee(sessionData.booking)
				|| RentalCoverHelper.getHasRentalCoverCdwBeenTaken(sessionData.booking)
				|| contract.isGuaranteeNecessary())
		{
			cardNumberField.setVisibility(View.VISIBLE);
			findViewById(R.id.fragment_payment_details_marketing_au).setVisibility(View.VISIBLE);
		}
		else
		{
			cardNumberField.setVisibility(View.GONE);
			findViewById(R.id.fragment_payment_details_marketing_au).setVisibility(View.GONE);
		}

		addressView = (AddressView) findViewById(R.id.fragment_payment_details_address_edit);
		// The view gets the booking, the address display view, and whether KeyEncoder says this
		// session needs an address.
		addressView.bindBooking(sessionData.booking, findViewById(R.id.fragment_payment_details_address),
				KeyEncoder.requiresAddress(sessionData));
		addressView.setupScrolling(scrollView);

		payableTodayView = (PayableTodayViewImpl) findViewById(R.id.fragment_payment_details_payment_summary);
		payableTodayView.setVisibility(View.VISIBLE);
		payableTodayView.setOnBookingSummaryClickListener(new SummaryCallbacks(this));
		payableTodayView.setOnPayablePriceClickListener(new PaymentDetailsCallbacks(this));

		// The fuller PriceSummaryPresenter is used only on a supported device and only when the
		// session is not an amend, a balance payment or a re-entered payment. Every other case
		// falls back to PaymentSummaryPresenter.
		if(DeviceCheck.isSupported(this)
				&& !sessionData.isAmendBooking
				&& !sessionData.isPayBalance
				&& !sessionData.isReEnterPayment)
		{
			Single<Currency> currentCurrencyObservable = CurrencyHelper.getCurrencyByCode(this,
					sessionData.booking.getmVehicle().getmPackage().getmPrice().getmBaseCurrency());

			// Inside this branch isAmendBooking is already false, so the value comes from step
			// availability or the post-booking cover policy.
			final boolean isAmendBookingOrHasInsurance =
					AppState.isStepAvailable(this, sessionData) || sessionData.isAmendBooking ||
							sessionData.isAddCoverPolicyPostBooking();

			priceCalculator = new PriceSummaryPresenter(
					new SPManager(this).getCountry(),
					currency, currentCurrencyObservable, isAmendBookingOrHasInsurance, new ValueFormatter(7));
		}
		else
		{
			priceCalculator = new PaymentSummaryPresenter(this, currency);
		}

		// The view is attached before bind, so the first bind can render into it.
		priceCalculator.attachView(payableTodayView);
		priceCalculator.bind(sessionData);

		TextView payLocalTextView = (TextView) findViewById(R.id.fragment_payment_details_pay_local_note);
		TextView payLocalWithPPSNTextView =
				(TextView) findViewById(R.id.fragment_payment_details_pay_local_with_ppsn_note);
		TextView payLocalWithCDIOrInsuranceTextView =
				(TextView) findViewById(R.id.fragment_payment_details_pay_local_with_cdi_insurance_note);
		// A Japanese country setting shows one of two pay-local notes, chosen by whether insurance
		// or a rental cover policy was added; any other country shows the generic note.
		if(new SPManager(this).getCountry() != null
				&& new SPManager(this).getCountry().getmCode().equalsIgnoreCase("jp"))
		{
			Booking booking = sessionData.booking;
			if((booking != null) && (booking.isInsuranceAdded() || sessionData.booking.isRentalCoverPolicyAdded()))
			{
				payLocalWithCDIOrInsuranceTextView.setVisibility(View.VISIBLE);
			}
			else
			{
				payLocalWithPPSNTextView.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			payLocalTextView.setVisibility(View.VISIBLE);
		}

		final AppLoyaltyPointsAndDiscountsRS points = sessionData.hubPointsDiscounts;
		// Hub discounts appear only on the new-card step, and only when the discount list is
		// non-null and non-empty. The fees and disclaimer views shown here may be hidden again
		// below if the booking is not same-site eligible.
		if(showNewCardDetails && points != null && points.getAvailableDiscounts() != null
				&& points.getAvailableDiscounts().size() > 0)
		{
			HubDiscountsView hubDiscountsView = (HubDiscountsView) findViewById(R.id.fragment_payment_details_hub_discounts_view);
			Login login = AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore().getLogin();

			if(login != null)
			{
				hubDiscountsView
						.showDiscounts(login.getIdentity().getPerson().getFirstName(), currency, points, this);
			}
			else
			{
				// Without a login the discounts are shown with an empty first name.
				hubDiscountsView.showDiscounts("", currency, points, this);
			}

			findViewById(R.id.fragment_payment_details_additional_fees).setVisibility(View.VISIBLE);
			findViewById(R.id.hub_disclaimer).setVisibility(View.VISIBLE);
			findViewById(R.id.fragment_payment_details_hub_discounts_view).setVisibility(View.VISIBLE);
			findViewById(R.id.h1000_divider).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.fragment_payment_details_hub_discounts_view).setVisibility(View.GONE);
			findViewById(R.id.h1000_divider).setVisibility(View.GONE);
		}

		if(showNewCardDetails)
		{
			// The fees request goes out only for same-site eligible bookings; the loading fragment
			// it shows is hidden in handleResponse.
			if(SearchTextFormatter.isSameSiteEligible(sessionData.booking))
			{
				showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);
				// 81 identifies the additional fees response in handleResponse
				requestController.doRequest(this,
						new BaseRequest(SearchTextFormatter.bookingToSearchParams(sessionData.booking),
								ApiHeaderProvider.getHeaders(this),
								RequestController.getTrackingCode(this),
								RequestController.getCRMLoginSecure(this),
								81), this);
			}
			else
			{
				findViewById(R.id.fragment_payment_details_additional_fees).setVisibility(View.GONE);
				findViewById(R.id.hub_disclaimer).setVisibility(View.GONE);
			}
		}
		else
		{
			findViewById(R.id.fragment_payment_details_additional_fees).setVisibility(View.GONE);
		}

		captureInsuranceView = (CaptureInsuranceView) findViewById(R.id.fragment_payment_details_capture_insurance);
		// The check writes its result into the holder
		BooleanHolder insuranceResult = new BooleanHolder();
		InsuranceCheckFunction insuranceCheck = new InsuranceCheckFunction(sessionData, insuranceResult);
		// The check runs only when the session, hello and config are all present; otherwise
		// insuranceRequired takes the holder's initial value.
		if(sessionData != null && hello != null && appConfig != null)
		{
			insuranceCheck.invoke(sessionData, hello, appConfig);
		}
		insuranceRequired = insuranceResult.value;
		if(insuranceRequired)
		{
			// The presenter is set up with hello before the view is shown.
			captureInsuranceView.initPresenter(hello);
			captureInsuranceView.setVisibility(View.VISIBLE);
		}
		else
		{
			captureInsuranceView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// super.onCreate runs first so the layout exists before findViewById below.
		super.onCreate(savedInstanceState);
		AppComponent appComponent = AppComponentHolder.INSTANCE.get(this);
		hello = appComponent.helloModule().getHelloStore().get();
		appConfig = appComponent.experimentsModule().getExperiments();
		sessionData = AppState.getSession(this);
		navigator = new BookingIntentResolver(this);

		// The multicurrency information container is always hidden on this screen.
		findViewById(R.id.fragment_payment_details_multicurrency_connected_information_container).setVisibility(View.GONE);

		// A post-booking session skips startBookingFlow here and waits for the currency to load
		// instead.
		if(sessionData != null && sessionData.isPostBooking())
		{
			showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);

			String currencyCode = sessionData.booking.getmVehicle().getmPackage()
					.getmPrice()
					.getmCurrency();

			// During an amend, a display currency in the amend options replaces the package price
			// currency.
			if(sessionData.isAmendBooking
					&& sessionData.appAmend.getAmendOptions().getAdditionalInfo().getDisplayPrices()
					.getDisplayCurrency() != null)
			{
				currencyCode = sessionData.appAmend.getAmendOptions().getAdditionalInfo().getDisplayPrices()
						.getDisplayCurrency();
			}

			// Observing on the main scheduler lets the callbacks update views.
			Single<Currency> currencyStream = CurrencyHelper.getCurrencyFromRates(this, currencyCode)
					.observeOn(MainScheduler.get());
			SummaryCallbacks summaryCallbacks = new SummaryCallbacks(this);
			PaymentDetailsCallbacks priceCallbacks = new PaymentDetailsCallbacks(this);

			// RxJava's ConsumerSingleObserver passes the loaded currency to the first consumer and
			// any error to the second.
			ConsumerSingleObserver<Currency> currencySubscription = new ConsumerSingleObserver<>(summaryCallbacks, priceCallbacks);
			currencyStream.subscribe(currencySubscription);

			// The subscription is held in disposables, which are disposed in onDestroy.
			disposables.add(currencySubscription);
		}
		else
		{
			// The currency must be set before startBookingFlow, because loadContent reads it.
			currency = new CurrencyLoader(this).getCurrency();
			startBookingFlow();
		}
	}

	/**
	 * Checks run in this order: missing session or a hello needing refresh restarts at the splash
	 * screen with a cleared task; a stale search outside post-booking clears the app state and
	 * goes home; any other case builds the screen.
	 */
	public final void startBookingFlow()
	{
		if(HelloRequester.needsRefresh(hello) || sessionData == null)
		{
			Intent intent = new Intent(this, SplashActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}
		else if(!sessionData.isPostBooking() && HelloRequester.isSearchStale(hello, sessionData.search))
		{
			AppState.clear(this);
			Intent home = HomeActivity.createFragmentIntent(this, 0, false);
			home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(home);
			finish();
		}
		else
		{
			loadContent();
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// One result pair reads the card back from the session and clears the number field; the
		// other rebuilds the whole screen.
		if(requestCode == 100 && resultCode == 1001)
		{
			bookingCard = sessionData.booking.getmCard();
			cardNumberField.setText("");
		}
		else if(requestCode == 200 && resultCode == 2001)
		{
			loadContent();
		}

		// After any result, the presenter binds again when it reports that it needs a refresh;
		// priceCalculator is assigned in loadContent.
		if(priceCalculator.needsRefresh())
		{
			priceCalculator.bind(sessionData);
		}
	}

	@Override
	public final void handleResponse(int requestCode, BaseResponse response)
	{
		// The loading fragment is hidden for every response, even one that arrives after the
		// activity is finishing.
		hideLoadingFragment();

		if(isDestroyed() || isFinishing())
		{
			return;
		}

		if(requestCode == 81)
		{
			if(response.hasError() == false)
			{
				AppAdditionalFeeRS additionalFees = (AppAdditionalFeeRS) response;
				// setFees decides whether fees apply; on true the view is bound with the three fee
				// ids and stored for click-time validation. A false result or an error response
				// hides the section.
				if(sessionData.booking.setFees(additionalFees))
				{
					additionalFeesView = (AdditionalFeesView) findViewById(R.id.fragment_payment_details_additional_fees);
					Booking booking = sessionData.booking;
					additionalFeesView.bindFees(this,
							booking.getOneWayFeeId(),
							booking.getYoungDriverFeeId(),
							booking.getSeniorDriverFeeId(),
							additionalFees);
					additionalFeesView.setVisibility(View.VISIBLE);
				}
				else
				{
					findViewById(R.id.fragment_payment_details_additional_fees).setVisibility(View.GONE);
				}
			}
			else
			{
				findViewById(R.id.fragment_payment_details_additional_fees).setVisibility(View.GONE);
			}
		}
		else
		{
			// Every other request code is left to the parent card screen.
			super.handleResponse(requestCode, response);
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		if(paymentViewModel != null)
		{
			// Removing earlier observers first stops repeated resumes from stacking new observer
			// instances on the same owner.
			paymentViewModel.getLoadingState().removeObservers(this);
			paymentViewModel.getStateEvents().removeObservers(this);
			paymentViewModel.getLoadingState().observe(this, new VisibilityConsumer(this, 1));
			paymentViewModel.getStateEvents().observe(this, new ScreenStateObserver(2, this));
		}
	}

	/**
	 * Returns false if any check fails. Address data goes into the contract and driver only when
	 * the address is validated and valid.
	 */
	public final boolean validateAndSaveAddress()
	{
		// The card form result is the starting value; the later checks can only turn it false.
		boolean addressIsValid = validateForm();

		if(TextAppender.isSupplierGuarantee(sessionData.booking))
		{
			// The address is checked only under a supplier guarantee with either a CDW taken or a
			// guarantee needed by the contract.
			if(RentalCoverHelper.getHasRentalCoverCdwBeenTaken(sessionData.booking)
					|| sessionData.booking.getContract().isGuaranteeNecessary())
			{
				if(addressView.validate())
				{
					sessionData.booking.getContract()
							.setCountryCode(addressView.getCountry().getmCode());
					// The state code is null when the address has no state.
					sessionData.booking.getContract()
							.setStateCode(
									addressView.getState() == null ? null : addressView.getState().getmCode());
					sessionData.booking.getmDriver().setmCountry(addressView.getCountry().getmCode());
					sessionData.booking.getmDriver().setmCity(addressView.getCity());
					sessionData.booking.getmDriver().setmAddress(addressView.getAddress());
					sessionData.booking.getmDriver().setmPostCode(addressView.getZip());
				}
				else
				{
					addressIsValid = false;
				}
			}
		}

		// The captured postcode is applied to the driver in prepareBookingPayment
		if(insuranceRequired && !captureInsuranceView.isPostcodeValid())
		{
			addressIsValid = false;
		}
		else if(insuranceRequired && captureInsuranceView.isPostcodeValid())
		{
			postcode = captureInsuranceView.getPostcode();
		}

		return addressIsValid;
	}

	/**
	 * Called from onClick only after validateAndSaveAddress returned true, which supplies the
	 * postcode written here.
	 */
	public final void prepareBookingPayment()
	{
		if(insuranceRequired && sessionData != null)
		{
			sessionData.booking.getmDriver().setmPostCode(postcode);
		}

		Secure secure;
		SPManager sessionRepository = new SPManager(this);
		Login loginData = AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore().getLogin();
		// For a logged-in user with a stored login, the secure email and pass are copied onto the
		// booking; otherwise those booking fields are left as they are.
		if(sessionRepository.isLoggedIn() && loginData != null)
		{
			secure = loginData.getIdentity().getPerson().getSecure();
			String email = secure.getEmailAddress();
			String info = secure.getPass();

			sessionData.booking.setInfo(info);
			sessionData.booking.setEmailForPayment(email);
		}

		// The old card object's token is cleared, then the card is rebuilt from the form, marked
		// with the save-switch state, and stored on the booking for the next step.
		bookingCard.setToken("");
		bookingCard = buildCreditCard();
		bookingCard.setSaveCard(saveSwitch.switchView.isChecked());
		sessionData.booking.setmCard(bookingCard);
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.fragment_payment_details_book:
			case R.id.fragment_payment_details_book_green:

				// Fees are validated only on the new-card step after a fees response was bound. On
				// failure the scroll view animates to the fees view over 500 ms, and break stops
				// the booking.
				if(showNewCardDetails && additionalFeesView != null)
				{
					Booking booking = sessionData.booking;

					if(additionalFeesView.validateFees(booking.getOneWayFeeId(),
							booking.getYoungDriverFeeId(),
							booking.getSeniorDriverFeeId()) == false)
					{
						int top = additionalFeesView.getTop();

						ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollY", top);
						animator.setDuration(500);
						animator.start();
						break;
					}
				}

				// Only valid input leads on, through the navigator, from NEW_CARD_DETAILS to the
				// MAKE_BOOKING step.
				if(validateAndSaveAddress())
				{
					prepareBookingPayment();
					startActivity(navigator
							.resolveTwoStepIntent(AppState.BookingFlowStep.NEW_CARD_DETAILS, AppState.BookingFlowStep.MAKE_BOOKING));
				}
				break;

			case R.id.add_payment_card_more_button:

				HandsetUtils.hideKeyboard(this);

				// Toggles the card info panel after hiding the keyboard.
				if(infoView.getVisibility() == View.VISIBLE)
				{
					infoView.setVisibility(View.GONE);
				}
				else
				{
					infoView.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.pay_with_local_currency:
				switchToLocalCurrency();
				break;
			case R.id.inpExpiryDate:
				showExpiryDatePicker();
				break;
		}
	}

	/** Prices are shown again in the currency of the pick-up country. */
	public final void switchToLocalCurrency()
	{
		// Does nothing when the session has no local currency; otherwise the full rebuild
		// recreates the presenter with the new currency.
		if(sessionData.localCurrency != null)
		{
			currency = sessionData.localCurrency;
			loadContent();
		}
	}

	@Override
	public final void onDiscountSelected(AppLoyaltyPointsAndDiscountsRS.HubDiscount discount)
	{
		// Only a non-null discount is logged, but a null discount is still set on the booking.
		if(discount != null)
		{
			AnalyticsHelper.getInstance(this)
					.logEvent("Hub", "BookingProcess", discount.getAmount() + "", "1");
		}

		sessionData.booking.setHubDiscount(discount);
		// The total is recomputed in the current currency before the presenter binds again.
		sessionData.booking.addTotalPrice(currency);

		Animator.AnimatorListener animListener = new Animator.AnimatorListener()
		{
			public void onAnimationStart(Animator animator)
			{
			}

			// Android also calls onAnimationEnd after a cancel, so the presenter binds in either
			// case.
			public void onAnimationEnd(Animator animator)
			{
				priceCalculator.bind(sessionData);
			}

			public void onAnimationCancel(Animator animator)
			{
			}

			public void onAnimationRepeat(Animator animator)
			{
			}
		};
		// The view scrolls to the payable-today summary first, so the updated price is drawn once
		// it is on screen.
		int top = payableTodayView.getTop();

		ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollY", top);
		animator.setDuration(500);
		animator.addListener(animListener);
		animator.start();
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		// Disposes the post-booking currency subscription and cancels any pending request for this
		// activity.
		disposables.dispose();
		if(requestController != null)
		{
			requestController.cancelRequestNew(this);
		}
	}

	@Override
	public final void onStop()
	{
		super.onStop();
	}

	/**
	 * Created with the activity; it holds the currency subscription that onCreate adds.
	 */
	public final CompositeDisposable disposables = new CompositeDisposable();
}
