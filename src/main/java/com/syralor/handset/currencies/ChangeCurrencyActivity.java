/*
 * Shows the currencies a user can pick from, acting as the view of a CurrencyPresenter that holds
 * the current format, the loaded list and any pending load stream. onCreate restores the
 * presenter's state and sets the title from the current format. It then either shows the list the
 * presenter already holds or starts a load, with results delivered on the main thread. onDestroy
 * detaches the view and disposes the presenter's subscriptions, and onSaveInstanceState hands
 * state back to the presenter.
 */
package com.syralor.handset.currencies;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syralor.handset.R;
import com.syralor.network.response.Currency;
import com.syralor.rcnetwork.currencies.CurrencyFormat;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.CurrencyAdapter;
import unnamed.CurrencyContextHolder;
import unnamed.CurrencyDataSource;
import unnamed.CurrencyListObserver;
import unnamed.CurrencyPresenter;
import unnamed.CurrencyRates;
import unnamed.CurrencyRatesMapper;
import unnamed.CurrencyView;
import unnamed.DisposableBag;
import unnamed.HandsetUtils;
import unnamed.LoginBaseActivity;
import unnamed.ListUtils;
import unnamed.SearchSession;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;

public class ChangeCurrencyActivity extends LoginBaseActivity implements CurrencyView {

	public CurrencyAdapter adapter;
	public CurrencyPresenter presenter;
	public SearchSession helper;
	public ListView currencyListView;
	public ProgressBar loadingView;
	public TextView titleTextView;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		ButterKnife.bind(this);
		// The same session object is used by restore here and by save in onSaveInstanceState.
		helper = AppUtils.getSession(getSupportFragmentManager());
		presenter = new CurrencyPresenter(this);
		// The view is attached before restore because the steps below call getView() on the
		// presenter.
		presenter.attach(this);
		presenter.restore(helper, bundle);
		CurrencyPresenter currentPresenter = presenter;
		CurrencyFormat currencyFormat = currentPresenter.currencyFormat;
		if (currencyFormat != null) {
			String[] args = {currencyFormat.getCode()};
			String title = HandsetUtils.formatString(currentPresenter.context, R.string.androidp_preload_currencymessage, args);
			currentPresenter.getView().setTitle(title);
		}
		if (ListUtils.isListNotEmpty(currentPresenter.currencies)) {
			currentPresenter.displayCurrencies(currentPresenter.currencies);
		} else {
			currentPresenter.getView().showLoading();
			// If the presenter already holds a stream, it is reused rather than rebuilt.
			if (currentPresenter.currencyStream == null) {
				CurrencyContextHolder contextHolder = new CurrencyContextHolder(currentPresenter.context);
				CurrencyDataSource dataSource = new CurrencyDataSource(contextHolder.context);
				// A missing timestamp reads as 0, the epoch, so when no fetch has been recorded
				// the list always counts as stale and is fetched remotely.
				long lastFetchTime = PreferenceManager.getDefaultSharedPreferences(dataSource.context)
						.getLong("CurrencyDataSourceLogic.last_currency_list_fetch_time", 0L);
				DateTime lastFetch = new DateTime(lastFetchTime, DateTimeZone.UTC);
				// The stored list is used while the last fetch is at most 30 days old
				boolean isStale = new Duration(lastFetch, DateTime.now(DateTimeZone.UTC)).getMillis() / 86400000L > 30L;
				// Whole days come from integer division, so 30 days and 23 hours gives 30 and is
				// not stale, while 31 days gives 31 and is. When stale, the remote fetch is used;
				// otherwise the stored rates are queried and mapped, and the remote fetch runs
				// only if that query yields nothing.
				currentPresenter.currencyStream = (isStale
						? dataSource.fetchRemote()
						: Maybe.fromCallable(() -> CurrencyRates.getInstance(dataSource.context).query(null, null))
								.map(new CurrencyRatesMapper(dataSource))
								.switchIfEmpty(dataSource.fetchRemote())).toSingle();
			}
			DisposableBag disposables = currentPresenter.disposables;
			// Any failure becomes an empty list, so the observer receives a success instead of an
			// error, and results are switched to the main thread before reaching the views.
			Single<List<Currency>> stream = currentPresenter.currencyStream
					.onErrorReturnItem(new ArrayList())
					.observeOn(AndroidSchedulers.mainThread());
			CurrencyListObserver observer = new CurrencyListObserver(currentPresenter);
			stream.subscribe(observer);
			// The observer goes into the presenter's bag so that onDestroy can dispose of it.
			disposables.add(observer);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (presenter != null) {
			// Clearing the view first drops the presenter's reference to this activity as it is
			// destroyed.
			presenter.view = null;
			DisposableBag disposables = presenter.disposables;
			if (disposables != null) {
				disposables.dispose();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		presenter.save(helper, outState);
	}

	@Override
	public void showError(String error) {
		showErrorSnackbar(error);
	}

	@Override
	public void showLoading() {
		currencyListView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showCurrencies(List<Currency> currencies, String selectedCode) {
		// A new adapter is built on each call, carrying the selected code along with the list.
		adapter = new CurrencyAdapter(this, currencies, presenter, selectedCode);
		currencyListView.setAdapter(adapter);
		currencyListView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void setSelectedCode(String code) {
		// Only the selection changes here, so the existing adapter is updated and redrawn rather
		// than replaced.
		adapter.selectedCode = code;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setTitle(String title) {
		titleTextView.setText(title);
	}

	@Override
	public String getAnalyticsKey() {
		return "Currencies";
	}

	@Override
	public int getLayoutResource() {
		return R.layout.activity_change_currency;
	}

	@Override
	public int getRequestWindowFeature() {
		return Window.FEATURE_INDETERMINATE_PROGRESS;
	}

	@Override
	public boolean getDisplayHomeAsUpEnabled() {
		return true;
	}

	@Override
	public int getToolbarTitle() {
		return R.string.androidp_preload_currency;
	}
}
