/*
 * Shows a loyalty points history as a list whose first row is a balance header and whose other
 * rows are transactions, fetched ten at a time. onCreate creates the request controller, asks for
 * the first page through loadPoints and keeps a spinner up until a reply arrives. Replies with id
 * 86 reach handleResponse, which advances offset, stores the server total, and either builds the
 * adapter or appends to its list. onScroll only records list positions, and onScrollStateChanged
 * uses them when scrolling stops to ask for the next page while a footer spinner shows. isLoading,
 * offset and the adapter's list are the state these steps share.
 */
package com.syralor.handset.hub;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.hub.ui.HubTearDropView;
import com.syralor.handset.model.response.AppLoyaltyPointsHistory;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.Secure;
import com.syralor.network.response.gson.AppLoyaltyTransaction;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

import org.joda.time.LocalDateTime;

import unnamed.ApiHeaderProvider;
import unnamed.RequestParams;
import unnamed.BaseLoginActivity;
import unnamed.AppComponentHolder;
import unnamed.PointsHistoryRequest;
import unnamed.BaseRequest;
import unnamed.ErrorMessages;
import unnamed.StringUtils;

public class HubYourPointsActivity extends BaseLoginActivity implements AbsListView.OnScrollListener {

    /**
     * Starting value of offset, so the first request asks from the first transaction.
     */
    public static final int DEFAULT_ZERO = 0;
    /**
     * Ten transactions per request. offset grows by pageSize after every response with request id
     * 86 that carries no error, so a refused page is asked for again.
     */
    public final int   pageSize;
    /**
     * offset grows by the full pageSize even when a page holds fewer rows. totalTransactions is
     * the server's count from the latest successful reply. The last three fields are copied in
     * onScroll and read only when scrolling stops.
     */
    public int         offset, totalTransactions, firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * True from loadPoints until a reply with id 86 arrives, which keeps a second page request
     * from starting in between.
     */
    public boolean     isLoading;
    public ListView    listView;
    /**
     * loadingView is the full-screen spinner for the first page; footerView is a spinner row under
     * the list while later pages load.
     */
    public View        loadingView, footerView;
    public TransactionAdapter adapter;
    public RequestController requestController;

    public HubYourPointsActivity() {
        pageSize  = 10;
        offset    = DEFAULT_ZERO;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_hub_your_points;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_hub_your_points;
    }

    @Override
    public final String getAnalyticsKey() {
        return "HubPointsList";
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listView    = (ListView) findViewById(R.id.lv_hub_your_points);
        loadingView = findViewById(R.id.pb_common_loading);

        listView.setOnScrollListener(this);

        // Inflate our footer view
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the list as parent but attachToRoot false, so it gets list layout params
        // without being added; it is attached in handleResponse and onScrollStateChanged.
        footerView = inflater.inflate(R.layout.view_common_loadingfooter, listView, false);

        this.requestController = new RequestController(this, ApiHeaderProvider.getRequestParams(this));
        this.loadPoints();

        // The list stays hidden behind the spinner until the first reply, whether that reply
        // succeeds or fails.
        this.loadingView.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.GONE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The controller is set in onCreate; the null check covers teardown before that line ran.
        if (this.requestController != null) {
            this.requestController.cancelRequestNew(this);
        }
    }

    @Override
    public final void handleResponse(final int requestId, final int resultCode, final Object data) {
        super.handleResponse(requestId, resultCode, data);
    }

    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        // The counts include the header row and any footer row the list holds.
        this.firstVisibleItem   = firstVisibleItem;
        this.visibleItemCount   = visibleItemCount;
        this.totalItemCount     = totalItemCount;
    }

    @Override
    public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Loads only when the last row is visible, the list is not empty, fewer rows are
            // loaded than the server total, and no request is in flight. The loaded transactions
            // are counted without the header row.
            if (this.firstVisibleItem + this.visibleItemCount >= this.totalItemCount && this.totalItemCount > 0 && this.adapter.transactions.size() < this.totalTransactions && !this.isLoading) {
                // Only add the footer if it isn't shown yet.
                if (this.listView.getFooterViewsCount() < 1) {
                    this.listView.addFooterView(this.footerView);
                }

                // Example: with 10 transactions the list has 12 rows (header, 10 rows, footer);
                // when rows 5 to 11 show, 5 + 7 >= 12 holds, and with a total of 25 and nothing
                // pending the page from offset 10 is requested. Before the first page the list has
                // no rows, so the count check ends the test before the adapter is read.
                this.loadPoints();
            }
        }
    }

    public final void loadPoints() {
        // Set before sending so that idle scroll events arriving before the reply do not ask for
        // the same page again.
        this.isLoading      = true;
        // offset is the number of transactions already received; the first call asks from 0.
        final PointsHistoryRequest request = new PointsHistoryRequest(this.offset, this.pageSize);
        final RequestParams params = ApiHeaderProvider.getRequestParams(this);
        final String trackingCode = RequestController.getTrackingCode(this);
        // Secure comes from the stored login when there is one and is sent as null otherwise.
        final Secure secure = AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore().getLogin() != null
                ? AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore().getLogin().getSecure()
                : null;
        // 86 is the id the reply carries back; handleResponse below matches on it.
        this.requestController.doRequest(this, new BaseRequest(request, params, trackingCode, secure, 86), this);
    }

    @Override
    public final void handleResponse(final int messageId, final BaseResponse response) {
        switch (messageId) {
        case 86:
            this.loadingView.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);

            // Loading state changes before the error check; the offset moves on only past a page
            // that arrived, so after an error response the next scroll asks for the same page.
            this.isLoading = false;

            // Check for errors
            if (!response.hasError()) {
                // Example: three successful replies move offset from 0 to 10, 20 and 30.
                this.offset += this.pageSize;
                final AppLoyaltyPointsHistory history = (AppLoyaltyPointsHistory) response;

                // Refreshed from every page, so a total that changes between pages changes when
                // loading stops.
                this.totalTransactions = history.getTotalLoyaltyTransactions();

                // Does an adapter exist?
                if (this.adapter == null) {
                    // Only the first successful page builds the adapter; later pages are appended
                    // to its transactions list.
                    this.adapter = new TransactionAdapter(history, this);
                    // The footer is added even when the first page holds every transaction; the
                    // check below then removes it again.
                    this.listView.addFooterView(this.footerView);
                    this.listView.setAdapter(this.adapter);
                } else {
                    // runOnUiThread runs the block at once when already on the UI thread and posts
                    // it otherwise.
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final TransactionAdapter currentAdapter = HubYourPointsActivity.this.adapter;
                            final ArrayList<AppLoyaltyTransaction> transactions = history.getLoyaltyTransactions();
                            // A page with a null transaction list adds no rows but has still
                            // advanced offset.
                            if (transactions != null) {
                                for (final AppLoyaltyTransaction transaction : transactions) {
                                    currentAdapter.transactions.add(transaction);
                                    currentAdapter.notifyDataSetChanged();
                                }
                            }
                            HubYourPointsActivity.this.adapter.notifyDataSetChanged();
                        }
                    });
                }

                // Remove footer view if we don't need to display any more
                if (this.adapter.transactions.size() >= this.totalTransactions && this.listView.getFooterViewsCount() > 0) {
                    // With a total of 25, the footer stays after 10 and 20 rows and goes once all
                    // 25 are in; a total of 0 removes it with the first page.
                    this.listView.removeFooterView(this.footerView);
                }
            } else {
                // A refusal (signed out) shows the server's message.
                this.showErrorSnackbar(ErrorMessages.getFallbackMessage(this, response.getError().getId(), response.getError().getMessage()));
            }
            break;
        default:
            super.handleResponse(messageId, response);
            break;
        }
    }


    /**
     * Serves position 0 as the balance header and positions from 1 as transactions, so each
     * position is one more than its list index. As an inner class it reads strings through the
     * activity's getString.
     */
    public final class TransactionAdapter extends ArrayAdapter<AppLoyaltyTransaction> {

        public final Context                       context;
        public final AppLoyaltyPointsHistory       history;
        /**
         * Taken from history.getLoyaltyTransactions(), like the list given to the ArrayAdapter
         * base; getCount, getItem and the appends in handleResponse all use this field.
         */
        public final ArrayList<AppLoyaltyTransaction> transactions;

        public TransactionAdapter(final AppLoyaltyPointsHistory history, final Context context) {
            super(context, R.layout.view_hub_points_item, history.getLoyaltyTransactions());

            this.transactions   = history.getLoyaltyTransactions();
            this.history        = history;
            this.context        = context;
        }

        @Override
        public final boolean isEnabled(final int position) {
            // Every row, header included, reports itself disabled, so none can be selected or
            // clicked.
            return false;
        }

        @Override
        public final void add(final AppLoyaltyTransaction transaction) {
            // Appends to the field list without notifying, so callers refresh the list themselves.
            this.transactions.add(transaction);
        }

        @Override
        public final AppLoyaltyTransaction getItem(final int position) {
            // Position 0 and positions past the list get an empty AppLoyaltyTransaction instead of
            // null. For 10 transactions, position 10 reads index 9 and position 11 gets an empty
            // one.
            if (position == 0 || position > this.transactions.size()) {
                return new AppLoyaltyTransaction();
            }

            return this.transactions.get(position - 1);
        }

        @Override
        public final int getCount() {
            // Add one to deal with including the header
            return this.transactions.size() + 1;
        }

        @Override
        public final long getItemId(final int position) {
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, final ViewGroup parent) {
            // convertView is never reused: the header and each row are inflated fresh on every
            // call, so nothing carries over between rows.
            if (position == 0) {
                final LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.view_hub_your_points, parent, false);

                // Text views
                final AutofitTextView activePoints       = (AutofitTextView) convertView.findViewById(R.id.hub_active_points);
                final AutofitTextView pendingPoints      = (AutofitTextView) convertView.findViewById(R.id.hub_pending_points);
                final TextView yourPointsText    = (TextView) convertView.findViewById(R.id.hub_your_points_text);
                final TextView pointsBreakdown  = (TextView) convertView.findViewById(R.id.hub_points_breakdown);

                // Header values come from the first page's history only; later pages do not
                // refresh them.
                activePoints.setText(this.history.getActivePoints());
                final HubTearDropView pendingView = (HubTearDropView) convertView.findViewById(R.id.hub_pending_tear_drop);

                // With no pending points the tear drop is hidden and the pending text is left as
                // inflated.
                if (StringUtils.isNotEmpty(this.history.getPendingPoints())) {
                    pendingPoints.setText(this.history.getPendingPoints());
                } else {
                    pendingView.setVisibility(View.GONE);
                }

                yourPointsText.setText(getString(R.string.androidp_preload_hub_your_points));
                pointsBreakdown.setText(getString(R.string.androidp_preload_hub_points_breakdown_description));

                // Set the background color of the header
                convertView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.white));

            } else {
                final LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.view_hub_points_item, parent, false);

                final TextView lightningView         = (TextView) convertView.findViewById(R.id.hub_lightning_icon);
                final TextView titleView             = (TextView) convertView.findViewById(R.id.hub_transaction_title);
                final TextView transactionExpired    = (TextView) convertView.findViewById(R.id.hub_transaction_not_expiring);
                final AutofitTextView unlockCondition = (AutofitTextView) convertView.findViewById(R.id.hub_transaction_condition);
                final AutofitTextView transactionPoints = (AutofitTextView) convertView.findViewById(R.id.hub_transaction_points);
                final HubTearDropView tearDropView  = (HubTearDropView) convertView.findViewById(R.id.hub_tear_drop);

                final AppLoyaltyTransaction transaction  = this.getItem(position);

                // Fill with data
                titleView.setText(transaction.getAlternativeTransactionTitle());
                // The default text has a plus sign, so 40 shows as +40; the discount branch below
                // replaces it with the bare number.
                transactionPoints.setText(String.format("+%1$s", Integer.toString(transaction.getPoints())));

                titleView.setTextColor(ContextCompat.getColor(this.context, R.color.rc_med_grey));
                transactionPoints.setTextColor(ContextCompat.getColor(this.context, R.color.white));
                unlockCondition.setTextColor(ContextCompat.getColor(this.context, R.color.rc_dark_grey));

                // Set the background color of the row
                convertView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.white));

                // Hide 'transaction expired' by default
                transactionExpired.setVisibility(View.GONE);

                // The branches are tried in order: the discount flag wins over any status, then
                // any status other than ACTIVE, SPLIT or USED counts as inactive, and the last
                // branch takes those three.
                if (transaction.isDiscountUsed()) {
                    //transaction has been used as discount
                    tearDropView.setColorType(1);
                    unlockCondition.setText(transaction.getUnlockCondition());
                    lightningView.setTextColor(ContextCompat.getColor(this.context, R.color.rc_vibrant_green));
                    transactionPoints.setText(String.format("%1$s", Integer.toString(transaction.getPoints())));
                    // Set the background color of the row
                    convertView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.rc_green_promo_light));

                } else if (transaction.getPointStatus() != AppLoyaltyTransaction.PointStatus.ACTIVE && transaction.getPointStatus() != AppLoyaltyTransaction.PointStatus.SPLIT && transaction.getPointStatus() != AppLoyaltyTransaction.PointStatus.USED) {
                    //inactive or expired transaction

                    titleView.setTextColor(ContextCompat.getColor(this.context, R.color.rc_text_disabled_hub));
                    unlockCondition.setTextColor(ContextCompat.getColor(this.context, R.color.rc_text_disabled_hub));
                    lightningView.setVisibility(View.INVISIBLE);
                    // The tear drop gets colour type 1, 2 or 0 by branch: discount, inactive,
                    // active.
                    tearDropView.setColorType(2);
                    unlockCondition.setText(transaction.getUnlockCondition());

                    // Cancelled rows add the last-updated date, hide the tear drop and show the
                    // label hidden by default above.
                    if (transaction.getPointStatus() ==  AppLoyaltyTransaction.PointStatus.CANCELLED) {
                        final LocalDateTime cancelledDateTime = transaction.getLastUpdated().getDate();
                        // These flags print the month, abbreviated, and the year, with no day of
                        // the month.
                        final String date = DateUtils.formatDateTime(this.getContext(), cancelledDateTime.toDate().getTime(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH);
                        unlockCondition.setText(transaction.getUnlockCondition() + " - " + date);
                        tearDropView.setVisibility(View.GONE);
                        transactionExpired.setVisibility(View.VISIBLE);
                    }

                } else {
                    //active transaction
                    lightningView.setTextColor(ContextCompat.getColor(this.context, R.color.rc_dark_grey));
                    tearDropView.setColorType(0);
                    // The activation date is added only when present, in the same format as the
                    // cancelled branch.
                    if (transaction.getActivationDate() != null) {
                        final LocalDateTime date = transaction.getActivationDate().getDate();
                        final String activationDate = DateUtils.formatDateTime(this.getContext(), date.toDate().getTime(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH);
                        unlockCondition.setText(transaction.getUnlockCondition() + " - " + activationDate);
                    } else {
                        unlockCondition.setText(transaction.getUnlockCondition());
                    }
                    tearDropView.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }
    }
}
