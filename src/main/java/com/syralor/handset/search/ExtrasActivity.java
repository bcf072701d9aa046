/*
 * Runs the extras step of a booking. It builds an ExtrasFragment from the extras, currency and
 * booking flag held in AppState, then adjusts the header, notices and buttons for compact or full
 * layouts. On continue, onClick copies the fragment's extras with a positive count into the shared
 * AppState booking and keeps any DER extra already chosen there. It also saves the chosen extras
 * of the current search in a local SQLite table, then finishes with RESULT_OK. A back press with
 * pending items opens a discard dialog, whose choice comes back through onLeftClicked and
 * onRightClicked. initViews reads AppState's booking directly, so the booking must be set before
 * this screen opens.
 */
package com.syralor.handset.search;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.recentSearch.recentSearchExtras.model.RecentSearchExtra;
import com.syralor.handset.ui.VehicleHeader;
import com.syralor.handset.ui.activities.login.TermsAndConditionsActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import io.reactivex.Completable;

import unnamed.AnalyticsHelper;
import unnamed.AppComponentHolder;
import unnamed.AppState;
import unnamed.BaseBookingActivity;
import unnamed.BackgroundSchedulers;
import unnamed.CrashlyticsHolder;
import unnamed.DeviceCheck;
import unnamed.Logger3;
import unnamed.MainScheduler;
import unnamed.RecentSearchExtrasDbHelper;
import unnamed.StringUtils;

public class ExtrasActivity extends BaseBookingActivity implements View.OnClickListener {
    /**
     * Created in initViews and read again by onBackPressed and onClick, so both depend on
     * initViews having run first.
     */
    public ExtrasFragment extrasFragment;
    public TextView commentsView;
    /**
     * Set once in initViews from DeviceCheck; it decides which header, notices and containers are
     * shown.
     */
    public boolean isCompactLayout = false;

    @Override
    public final int getLayoutResource() {
        return R.layout.extras_activity;
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_select_your_extras;
    }

    @Override
    public final String getAnalyticsKey() {
        return "BookingExtrasList";
    }

    @Override
    public final AppState.BookingFlowStep getBookingStep() {
        return AppState.BookingFlowStep.EXTRAS;
    }

    @Override
    public final void initViews() {
        isCompactLayout = DeviceCheck.isCompactLayout(this);
        extrasFragment = ExtrasFragment.newInstance(AppState.get(this).extrasAvailable, AppState.get(this).localCurrency, AppState.get(this).isBookingProcess);
        final VehicleHeader vehicleHeader = (VehicleHeader) findViewById(R.id.vehicleHeader);
        // Compact layouts drop the vehicle header entirely; otherwise it is bound to the booked
        // vehicle using the currency field inherited from the base activity.
        if (isCompactLayout) {
            vehicleHeader.setVisibility(View.GONE);
        } else {
            vehicleHeader.bindVehicle(AppState.get(this).booking.getmVehicle(), currency);
        }
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        // The fragment goes in with replace rather than add, so another initViews call swaps in
        // the new fragment instead of stacking a second one in the container.
        ft.replace(R.id.fragmentEndContainer, extrasFragment, null);
        ft.commit();

        commentsView = (TextView) findViewById(R.id.tvBackToComments);
        // The view is hidden first and shown only when the booking has non-empty comments;
        // onActivityResult repeats the same check after returning from another screen.
        commentsView.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(AppState.get(this).booking.getComments())) {
            commentsView.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.tvTcs).setOnClickListener(this);

        final View continueButton;
        // With the continueToDetails feature on, the alternate continue button is shown and the
        // default one is hidden. Both ids lead to the same branch in onClick, so either button
        // continues the booking the same way.
        if (AppComponentHolder.INSTANCE.get(this).getFeatures().continueToDetails.isEnabled()) {
            continueButton = findViewById(R.id.button_continue_details);
            continueButton.setVisibility(View.VISIBLE);
            findViewById(R.id.button_continue).setVisibility(View.GONE);
        } else {
            continueButton = findViewById(R.id.button_continue);
        }
        continueButton.setOnClickListener(this);
        findViewById(R.id.rowSpecialRequests).setOnClickListener(this);

        // Compact layouts hide the protection container and use the compact extras title. Full
        // layouts instead hide the optional-extras row and its two notices.
        if (isCompactLayout) {
            findViewById(R.id.protectionContainer).setVisibility(View.GONE);
            final TextView headerTitle = (TextView) findViewById(R.id.headerTitle);
            headerTitle.setText(getResources().getString(R.string.androidp_preload_cma_extras_title));
        } else {
            // Optional Extras Text
            findViewById(R.id.rowOptionalExtras).setVisibility(View.GONE);
            findViewById(R.id.textOnAirportFee).setVisibility(View.GONE);
            findViewById(R.id.textNotAfterBookingConf).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Runs for every result, including the special requests screen started with request code
        // 111. The comments link therefore reflects any comments added or cleared there.
        commentsView.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(AppState.get(this).booking.getComments())) {
            commentsView.setVisibility(View.VISIBLE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // Ask before leaving if any extra still has a pending change
        boolean updatePending = false;
        // Stops at the first pending item, since one is enough to need the discard dialog. An
        // empty item list falls through to a normal back.
        for (ExtraListViewItem item : extrasFragment.extraItems) {
            if (item.pending) {
                updatePending = true;
                break;
            }
        }

        if (updatePending) {
            AnalyticsHelper.getInstance(this).
                    logEvent(getString(R.string.analytics_category_extras_list),
                            getString(R.string.analytics_event_discard_changes_dialog),
                            getString(R.string.analytics_label_display),
                            "1");
            extrasFragment.showDiscardDialog(this);
        } else {
            // wasHomePressed tells the toolbar Up arrow, logged as Click, apart from the hardware
            // back key, logged as Physical.
            AnalyticsHelper.getInstance(this).
                    logEvent(getString(R.string.analytics_category_extras_list),
                            "Back",
                            wasHomePressed ? "Click" : "Physical",
                            "1");
            super.onBackPressed();
        }
    }

    @Override
    public final void onLeftClicked(int resultType) {
        // Cancel in the discard dialog only logs the choice; the activity stays open and keeps the
        // pending changes.
        AnalyticsHelper.getInstance(this).
                logEvent(getString(R.string.analytics_category_extras_list),
                        getString(R.string.analytics_event_discard_changes_dialog_cancel),
                        getString(R.string.analytics_label_click),
                        "1");

    }

    @Override
    public final void onRightClicked(int resultType) {
        // Discard logs and then calls the base back handling directly. This skips the pending
        // check in this class's onBackPressed, so the dialog is not shown again.
        AnalyticsHelper.getInstance(this).
                logEvent(getString(R.string.analytics_category_extras_list),
                        getString(R.string.analytics_event_discard_changes_dialog_discard),
                        getString(R.string.analytics_label_click),
                        "1");
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_continue_details:
            case R.id.button_continue:
                // Remembers the first DER extra already in the booking with a positive count. The
                // booking's extra list is replaced below, and this extra is appended again at the
                // end.
                Extra extra = null;

                if (AppState.get(this).booking.getmExtras() != null) {
                    for (Extra o : AppState.get(this).booking.getmExtras()) {
                        if (o.getmIsDER() && o.getmNumber() > 0) {
                            extra = o;
                            break;
                        }
                    }
                }

                // The booking list is rebuilt from scratch, keeping only fragment extras with a
                // count above zero, so an extra set back to zero drops out. For counts [2, 0, 1],
                // two extras end up in the booking.
                AppState.get(this).booking.setmExtras(new ArrayList<>());
                ArrayList<Extra> transientExtras = extrasFragment.getExtras();
                if (transientExtras != null) {
                    for (Extra o : transientExtras) {
                        if (o.getmNumber() > 0) {
                            AppState.get(this).booking.getmExtras().add(o);
                        }
                    }
                }

                Context applicationContext = getApplicationContext();
                // The search's searchedAt value is the key that groups the stored rows of one
                // search.
                long location = AppState.get(this).search.getSearchedAt();
                FirebaseCrashlytics crashlytics = CrashlyticsHolder.crashlytics;

                // Remember the chosen extras of this search in the recent searches database
                Iterable<Extra> selectedExtras = transientExtras != null ? transientExtras : Collections.<Extra>emptyList();
                // Any non-zero count is stored. A null fragment list stores nothing, but the old
                // rows for this search are still cleared below.
                ArrayList<Extra> chosenExtras = new ArrayList<>();
                for (Extra o : selectedExtras) {
                    if (o.getmNumber() != 0) {
                        chosenExtras.add(o);
                    }
                }
                // Each stored row keeps the type id, count, currency and price of one chosen
                // extra.
                ArrayList<RecentSearchExtra> recentExtras = new ArrayList<>(chosenExtras.size());
                for (Extra o : chosenExtras) {
                    recentExtras.add(new RecentSearchExtra(o.getTypeID(), o.getmNumber(), o.getCurrency(), o.getmPrice()));
                }
                Context context = new WeakReference<>(applicationContext).get();
                // The helper is created lazily once and shared through a static field, so later
                // calls reuse the same database file.
                if (RecentSearchExtrasDbHelper.instance == null) {
                    RecentSearchExtrasDbHelper.instance = new RecentSearchExtrasDbHelper(context, "recentsearchextras.db", null, 1);
                }
                SQLiteOpenHelper dbHelper = RecentSearchExtrasDbHelper.instance;

                // Old rows for this search are deleted first, so a repeated continue replaces the
                // saved selection instead of adding duplicates. SQLite errors here are logged, and
                // the insert step still runs.
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                try {
                    Cursor cursor = database.rawQuery("SELECT * FROM recentsearchextras WHERE searched_at = ? ;",
                            new String[]{String.valueOf(location)});
                    try {
                        if (cursor.getCount() != 0) {
                            database.execSQL("DELETE FROM recentsearchextras WHERE searched_at = ? ;",
                                    new Object[]{Long.valueOf(location)});
                        }
                    } finally {
                        cursor.close();
                    }
                } catch (SQLiteException e) {
                    Logger3.log("hk4", e.toString(), true);
                }
                database.close();

                SQLiteDatabase insertDatabase = dbHelper.getWritableDatabase();
                // Runs one INSERT per chosen extra; a failed row is logged and the remaining rows
                // are still attempted.
                for (RecentSearchExtra recentExtra : recentExtras) {
                    try {
                        insertDatabase.execSQL("INSERT INTO recentsearchextras ( searched_at , type_id , number , currency , price )  VALUES ( ? , ? , ? , ? , ?);",
                                new Object[]{Long.valueOf(location), recentExtra.getTypeId(), Integer.valueOf(recentExtra.getNumber()), recentExtra.getCurrency(), recentExtra.getPrice()});
                    } catch (SQLiteException e) {
                        Logger3.log("hk4", e.toString(), true);
                    }
                }
                insertDatabase.close();

                // Drop the oldest search once too many are stored
                SQLiteDatabase cleanupDatabase = dbHelper.getWritableDatabase();
                try {
                    Cursor cursor = cleanupDatabase.rawQuery("SELECT DISTINCT(searched_at) FROM recentsearchextras ;",
                            null);
                    int count = cursor.getCount();
                    cursor.close();
                    // With more than eleven distinct searches stored, every row of the search that
                    // owns the lowest _id is deleted. For twelve searches one is dropped and
                    // eleven remain, and only one search is removed per continue.
                    if (count > 11) {
                        cursor = cleanupDatabase.rawQuery("SELECT searched_at FROM recentsearchextras WHERE _id=(SELECT MIN(_id)  FROM  recentsearchextras) ;",
                                null);
                        while (cursor.moveToNext()) {
                            cleanupDatabase.execSQL("DELETE FROM recentsearchextras WHERE searched_at = ? ;",
                                    new Object[]{Long.valueOf(cursor.getLong(0))});
                        }
                    }
                    cursor.close();
                } catch (SQLiteException e) {
                    Logger3.log("hk4", e.toString(), true);
                }
                cleanupDatabase.close();

                Completable completable = Completable.complete();
                Completable scheduled = completable.subscribeOn(BackgroundSchedulers.io).observeOn(MainScheduler.get());
                scheduled.subscribe();

                // The saved DER extra goes back into the new list, so the protection choice made
                // elsewhere survives leaving this screen.
                if (extra != null) {
                    AppState.get(this).booking.getmExtras().add(extra);
                }

                // RESULT_OK tells the caller that the booking's extras were updated.
                setResult(RESULT_OK);
                finish();
                break;

            case R.id.rowSpecialRequests:
                // Request code 111 comes back through onActivityResult, which refreshes the
                // comments link.
                Intent intent = new Intent(this, SpecialRequestsActivity.class);
                startActivityForResult(intent, 111);
                break;

            case R.id.tvTcs:
                // The terms screen is built from the current booking and opened without expecting
                // a result.
                Intent intentTCS = TermsAndConditionsActivity.intentFromBooking(this, AppState.get(this).booking);
                startActivity(intentTCS);
                break;
        }
    }
}
