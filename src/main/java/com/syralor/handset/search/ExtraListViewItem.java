/*
 * Shows one extra of a booking as a row, in one of two layouts chosen by a mode number. Mode 1
 * builds an editable row with a quantity spinner, an optional comment and an optional subtitle.
 * Mode 2 builds a compact row with the count and a delete control, whose click onClick handles.
 * Both modes call updateTitle, which shows the name and, when the converted price is nonzero, the
 * formatted price with a per-day suffix. Deleting zeroes the extra's count both here and in the
 * app-state booking, and removes its rows from the recent-search extras database.
 */
package com.syralor.handset.search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.utils.CurrencyFormatter;

import java.lang.ref.WeakReference;

import io.reactivex.Completable;

import unnamed.AppState;
import unnamed.AssetTextLoader;
import unnamed.CrashlyticsHolder;
import unnamed.DeviceCheck;
import unnamed.BackgroundSchedulers;
import unnamed.Logger3;
import unnamed.MainScheduler;
import unnamed.RecentSearchExtrasDbHelper;
import unnamed.SpinnerSelectionListener;
import unnamed.StringChecks;

public class ExtraListViewItem extends LinearLayout implements View.OnClickListener {
    /**
     * This field is static, so all rows share it. Each constructor overwrites it with its own
     * mode, and the last row built sets the value that every row sees afterwards.
     */
    public static int layoutMode = 1;
    public final Context context;
    public final Extra extra;
    public final Listener listener;
    public final Currency currency;
    public boolean pending;
    /**
     * Holds the count read from the extra at construction. Later changes to the extra, including
     * the zeroing in onClick, do not update it.
     */
    public final int quantity;
    public TextView countView;
    public TextView commentView;
    public Spinner quantitySpinner;
    public TextView subtitleView;
    public TextView titleView;

    public interface Listener {
    }

    /**
     * A mode other than 1 or 2 inflates nothing and returns early, leaving every view field null.
     */
    public ExtraListViewItem(FragmentActivity activity, Extra extra, Currency currency, int viewMode, CarDetailsActivity listener) {
        super(activity, null);
        this.context = activity;
        this.extra = extra;
        layoutMode = viewMode;
        this.currency = currency;
        this.quantity = extra.getmNumber();
        this.pending = false;
        this.listener = listener;
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(activity);
        int i = layoutMode;
        if (i != 1) {
            if (i == 2) {
                // Only this layout registers the delete control, so onClick acts only on rows
                // built in mode 2.
                View v = inflater.inflate(R.layout.booking_extra_item, this);
                this.titleView = (TextView) v.findViewById(R.id.extra_title);
                this.countView = (TextView) v.findViewById(R.id.extra_count);
                ((TextView) v.findViewById(R.id.delete_extra)).setOnClickListener(this);
                updateTitle();
                this.countView.setText("x " + extra.getmNumber());
                return;
            }
            return;
        }
        View v2 = inflater.inflate(R.layout.extra_item, this);
        this.titleView = (TextView) v2.findViewById(R.id.extra_title);
        this.quantitySpinner = (Spinner) v2.findViewById(R.id.extra_quantity);
        this.commentView = (TextView) v2.findViewById(R.id.extra_comment);
        this.subtitleView = (TextView) v2.findViewById(R.id.extra_subtitle);
        this.titleView.setText(extra.getmName());
        // The spinner offers every quantity from 0 up to the maximum inclusive. A maximum of 3
        // gives the choices 0, 1, 2, 3, and because each value equals its position, the current
        // count doubles as the selection index.
        Integer[] number = new Integer[extra.getmMaxNumber() + 1];
        for (int i2 = 0; i2 <= extra.getmMaxNumber(); i2++) {
            number[i2] = i2;
        }
        this.quantitySpinner.setVisibility(View.VISIBLE);
        this.quantitySpinner.setAdapter(new ArrayAdapter(activity, R.layout.simple_text, number));
        this.quantitySpinner.setSelection(extra.getmNumber());
        this.quantitySpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        if (StringChecks.isNotEmpty(extra.getmComments())) {
            this.commentView.setVisibility(View.VISIBLE);
            this.commentView.setText(extra.getmComments());
        } else {
            this.commentView.setVisibility(View.GONE);
        }
        // The subtitle shows only when DeviceCheck.isEnabled passes and the subtitle is not blank;
        // its text comes from AssetTextLoader, called with the subtitle. Otherwise the subtitle
        // view is hidden.
        if (DeviceCheck.isEnabled(getContext()) && StringChecks.isNotBlank(extra.getSubtitle())) {
            Context context = this.context;
            context.getAssets();
            this.subtitleView.setText(AssetTextLoader.loadText(context, extra.getSubtitle()));
            this.subtitleView.setVisibility(View.VISIBLE);
        } else {
            this.subtitleView.setVisibility(View.GONE);
        }
        updateTitle();
    }

    /**
     * Falls back to the bare name when the price or currency is missing, or when the converted
     * price is 0. Otherwise the title is the name, a newline, the formatted price and a suffix;
     * the suffix uses one string resource when the maximum number is 1 and another otherwise.
     */
    public final void updateTitle() {
        Extra extra = this.extra;
        if (extra.getmPrice() == null || this.currency == null || CurrencyFormatter.convertPriceAsFloat(extra.getmPrice(), this.currency) == 0.0f) {
            TextView textView = this.titleView;
            textView.setText(extra.getmName());
            return;
        }
        float f_price = CurrencyFormatter.convertPriceAsFloat(extra.getmPrice(), this.currency);
        String perday = extra.getmMaxNumber() == 1 ? " " + this.context.getString(R.string.androidp_preload_perday_1) : " " + this.context.getString(R.string.androidp_preload_eachperday);
        StringBuilder sb = new StringBuilder();
        sb.append(extra.getmName());
        sb.append("\n").append(CurrencyFormatter.formatPrice(f_price, this.currency));
        sb.append(perday);
        String title = sb.toString();
        SpannableString spannableTitle = new SpannableString(title);
        // The colour runs from the end of the name to the end of the text, covering the newline,
        // price and suffix; for a three-character name it starts at index 3.
        // SPAN_EXCLUSIVE_INCLUSIVE makes text later appended at the end take the colour as well.
        spannableTitle.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.rc_text_color_primary)), extra.getmName().length(), title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        TextView textView2 = this.titleView;
        textView2.setText(spannableTitle);
    }

    public Extra getmExtra() {
        return this.extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (view.getId() == R.id.delete_extra) {
            setVisibility(View.GONE);
            final Extra extra = this.extra;
            extra.setmNumber(0);
            Listener listener = this.listener;
            if (listener != null) {
                Context carDetailsActivity = (CarDetailsActivity) listener;
                if (AppState.get(carDetailsActivity).booking.getmExtras() != null) {
                    for (Extra extra2 : AppState.get(carDetailsActivity).booking.getmExtras()) {
                        // Matches by id, so every booking extra that shares this id is zeroed, not
                        // only the first.
                        if (extra2.getmId().equals(extra.getmId())) {
                            extra2.setmNumber(0);
                        }
                    }
                    Context contextApplicationContext = carDetailsActivity.getApplicationContext();
                    long searchedAt = AppState.get(carDetailsActivity).search.getSearchedAt();
                    FirebaseCrashlytics crashlytics = CrashlyticsHolder.crashlytics;
                    String typeID = extra.getTypeID();
                    extra.getmNumber();
                    // Remove the extra from the stored recent search
                    Context helperContext = (Context) new WeakReference<>(contextApplicationContext).get();
                    // Creates the shared helper on first use, on the recentsearchextras.db file at
                    // version 1; later deletes reuse the same instance.
                    if (RecentSearchExtrasDbHelper.instance == null) {
                        RecentSearchExtrasDbHelper.instance = new RecentSearchExtrasDbHelper(helperContext, "recentsearchextras.db", null, 1);
                    }
                    SQLiteDatabase writableDatabase = RecentSearchExtrasDbHelper.instance.getWritableDatabase();
                    try {
                        // Deletes only the rows that match both the current search's time and this
                        // extra's type id, so rows for other searches and other extras stay.
                        writableDatabase.execSQL("DELETE FROM recentsearchextras WHERE searched_at = ? AND type_id = ? ;",
                                new Object[]{Long.valueOf(searchedAt), typeID});
                    } catch (SQLiteException e) {
                        // The error is logged and execution continues, so the database is still
                        // closed below.
                        Logger3.logWithFlag("hk4", e.toString(), true);
                    }
                    writableDatabase.close();
                    Completable completed = Completable.complete();
                    Completable scheduled = completed.subscribeOn(BackgroundSchedulers.io).observeOn(MainScheduler.get());
                    scheduled.subscribe();
                }
            }
        }
    }
}
