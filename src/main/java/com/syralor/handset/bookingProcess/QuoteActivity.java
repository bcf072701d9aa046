/*
 * Requests a quote for the current booking session and shows the result on a confirmation screen.
 * initialize shows a waiting message, wraps the session booking in a Quote, creates the request
 * controller if needed and sends the quote request with two hello flags and the experiments. For
 * the quote request code, handleResponse either records the quote reference and opens a thank-you
 * screen that leads home, or opens a failure screen that offers a call to support. Either path
 * starts its screen in a cleared task and finishes this activity, but only success clears the
 * booking session.
 */
package com.syralor.handset.bookingProcess;

import android.content.Intent;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Quote;
import com.syralor.handset.session.SPManager;
import com.syralor.handset.utils.app.GenericConfirmationActivity;
import com.syralor.network.controller.RequestController;
import com.syralor.network.requests.gson.MicroConversionEvent;

import unnamed.AnalyticsHelper;
import unnamed.ApiHeaderProvider;
import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.AppDatabase;
import unnamed.BaseBookingActivity;
import unnamed.AppState;
import unnamed.CallIntents;
import unnamed.OnHandlePersistedResponseListener;

public class QuoteActivity extends BaseBookingActivity implements OnHandlePersistedResponseListener
{
	/**
	 * Created lazily in initialize and reused if already set.
	 */
	public RequestController requestController;
	public Quote quote;

	@Override
	public final void initialize()
	{
		((TextView) findViewById(R.id.fragment_waiting_message)).setText(R.string.androidp_preload_requestingyourquote);

		// The quote wraps the session booking; its id is set later from the response reference.
		quote = new Quote(AppState.getSession(this).booking);

		if(requestController == null)
		{
			requestController = new RequestController(this,
					ApiHeaderProvider.getHeaders(this));
		}
		AppComponent appComponent = AppComponentHolder.INSTANCE.get(this);
		requestController.doQuoteRequest(this, quote,
				appComponent.userManager().hello().isShowSyralorRecommendsEnabled(),
				appComponent.userManager().hello().isShowBestPriceEnabled(),
				mRCApplication.getExperiments());
	}

	@Override
	public final int getLayoutResource()
	{
		return R.layout.fragment_generic_wait;
	}

	@Override
	public final AppState.BookingFlowStep getPageType()
	{
		return AppState.BookingFlowStep.MAKE_QUOTE;
	}

	@Override
	public final String getAnalyticsKey()
	{
		return null;
	}

	@Override
	public final void handleResponse(int requestCode, int responseCode, Object obj)
	{
		// Responses that arrive while the activity is finishing or destroyed are ignored.
		if(isDestroyed() || isFinishing())
		{
			return;
		}

		// 18 is the quote request
		if(requestCode == 18)
		{
			// Only response code 0 counts as success; any other code shows the failure screen.
			if(responseCode == 0)
			{
				Quote quote = (Quote) obj;

				AnalyticsHelper.getInstance(this)
						.logEvent("ConversionType", "Q", quote.getQuoteRef(), "1");

				AppDatabase.Companion.getInstance(this).dao()
						.trackScreen("QuoteConfirmation");

				// The returned reference is copied to this activity's quote and becomes the
				// booking reference number.
				this.quote.setmQuoteId(quote.getQuoteRef());
				AppState.getSession(this).booking.setmReferenceNumber(quote.getQuoteRef());

				// Saves the reference with the driver's email through SPManager.
				BookingStore bookingStore = new BookingStore();
				bookingStore.setBookingRef(quote.getQuoteRef());
				bookingStore.setEmail(AppState.getSession(this).booking.getmDriver().getmEmail());
				new SPManager(this).putBooking(bookingStore);

				final Intent homeIntent = HomeActivity.createFragmentIntent(
						getApplicationContext(), 12, true);

				// The same home intent fills all three intent arguments; the message joins two
				// strings and ends with the quote reference and a full stop.
				Intent intent = GenericConfirmationActivity.buildIntent(this,
						R.string.rcicons_outlined_tick_in_circle,
						getString(R.string.androidp_preload_thankyou),
						R.color.rc_blue,
						getString(R.string.androidp_preload_we_have_emailed_quote_updated) + " "
								+ getString(R.string.androidp_preload_yourquotereferenceis_updated)
								+ " " + this.quote.getQuoteRef() + ".",
						getString(R.string.androidp_preload_view_quotes),
						true, homeIntent, homeIntent, homeIntent, false);

				intent.putExtra("extra.analytics_screenName", "QuoteConfirmation");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

				// The session is cleared only after the confirmation screen has been started.
				AppState.setBookingSessionData(this, null);

				finish();
			}
			else
			{
				Intent homeIntent = HomeActivity.createFragmentIntent(
						getApplicationContext(), 0, false);

				// On failure, the call intent dials the support number from hello and is passed as
				// the second intent argument, between two home intents.
				Intent callIntent = CallIntents.createCallIntent(this, "ConvertQuote", MicroConversionEvent.ContactPointEventType.CALL_SUPPORT_CENTRE,
						AppComponentHolder.INSTANCE.get(this).userManager().hello().getDirectDialPhoneNumber());

				Intent intent = GenericConfirmationActivity.buildIntent(this,
						R.string.rcicons_outlined_cross_in_circle,
						getString(R.string.androidp_preload_failedquotetitle),
						R.color.rc_bright_red,
						getString(R.string.androidp_preload_failedquotemessage),
						getString(R.string.androidp_preload_callnow),
						true, homeIntent, callIntent, homeIntent, false);

				intent.putExtra("extra.analytics_screenName", "QuoteFailed");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

				finish();
			}
		}
	}
}
