/*
 * Shows a booked car-hire trip as an electronic voucher, rebuilt from a JSON trip passed in the
 * launching intent and laid out in a chosen language. onCreate parses the trip, sets up the
 * language spinner, then runs applyLabels and bindVoucherDetails, which fill every section from
 * the booking, the selected translation and the voucher terms. Choosing another spinner row
 * repeats those two calls. Print, save-to-photos and email first ask for storage permission
 * through shared callbacks. Saving captures the scroll view as a JPEG and relaunches the screen
 * with the language and photo path as extras, and onStop puts back the locale captured at
 * creation.
 */
package com.syralor.handset.trips;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.syralor.handset.R;
import com.syralor.handset.analytics.AppEventTrackingService;
import com.syralor.handset.ui.PromoBanner;
import com.syralor.network.response.Currency;
import com.syralor.rcnetwork.currencies.CurrencyFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import unnamed.AbTestFlags;
import unnamed.AdditionalFeesChecker;
import unnamed.AnalyticsHolder;
import unnamed.AnalyticsTracker;
import com.syralor.handset.model.response.gson.ApiExtra;
import unnamed.ArrayHelper;
import unnamed.AppUtils;
import com.syralor.handset.model.response.Booking;
import unnamed.BookingUtils;
import unnamed.ConfigHolder;
import unnamed.CurrencyCache;
import unnamed.CurrencyRateCallback;
import unnamed.CurrencyRateLoader;
import unnamed.DataProvider;
import unnamed.DateFormatter;
import unnamed.DialogHelper;
import unnamed.EmailPermissionCallback;
import unnamed.ExtraList;
import unnamed.InsuranceTextsContract;
import unnamed.LoginBaseActivity;
import unnamed.PermissionHelper;
import unnamed.PriceFormatter;
import unnamed.PrintWebViewClient;
import unnamed.ProtectionDetailsFactory;
import unnamed.RelaunchRunnable;
import unnamed.RepositoryProvider;
import unnamed.RxSchedulers;
import unnamed.SaveToPhotosPermissionCallback;
import unnamed.SaveWebViewClient;
import unnamed.ScaleAnimationListener;
import unnamed.ServiceProvider;
import unnamed.StringUtil;
import unnamed.TextStyle;
import unnamed.Translation;
import com.syralor.handset.model.response.Trip;
import unnamed.VoucherLinkSpan;
import unnamed.VoucherTerms;

/**
 * The activity is its own spinner listener and its own click listener, for the print and save
 * buttons and the snackbar action. The Trip field must be set before almost any other method runs,
 * because nearly every method reads it without a null check.
 */
public class EVoucherActivity extends LoginBaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    public final static String EXTRA_TRIP_JSON = "extra.trip_json";
    public final static String EXTRA_LANGUAGUE = "extra.language";
    public final static String EXTRA_PHOTO_PATH = "extra.photo_path";
    public static final String TAG = "EVoucherActivity";
    /**
     * Stays null until setPhotoFile stores a file, and shareVoucher attaches this file, so sharing
     * needs it set first.
     */
    public File photoFile = null;
    /**
     * Permission callbacks are built once and passed to requestStoragePermission, which makes a
     * request end in either the save-to-photos path or the email path.
     */
    public PermissionHelper.Listener saveToPhotosCallback = new SaveToPhotosPermissionCallback(this);
    public PermissionHelper.Listener emailCallback = new EmailPermissionCallback(this);
    /**
     * Parsed from EXTRA_TRIP_JSON in onCreate. If that extra is missing it stays null and onCreate
     * binds nothing.
     */
    public Trip trip;
    /**
     * Null means the booking's own texts are shown. Otherwise it is the translation picked in the
     * spinner, and its names, terms and extras take the place of the booking's.
     */
    public Translation selectedTranslation;
    /**
     * The configuration locale captured in onCreate before updateLocale can change it, so onStop
     * can write it back.
     */
    public Locale locale;
    /**
     * Absolute path of the last voucher image. It goes into EXTRA_PHOTO_PATH on relaunch and is
     * opened by the snackbar action.
     */
    public String photoPath;
    /**
     * Language code that labels and terms are currently rendered in. It starts as the preference
     * language and is then overridden by the intent extra or the spinner choice.
     */
    public String language;
    /**
     * Separate web clients for printing and for saving. printVoucher gets the print client, and
     * the save client is reached through getSaveWebClient.
     */
    public WebViewClient printWebClient = new PrintWebViewClient(this);
    public WebViewClient saveWebClient = new SaveWebViewClient(this);
    /**
     * One shared span instance is attached to every linked range: terms links, the supplier phone
     * and the call-centre number.
     */
    public final ClickableSpan linkSpan = new VoucherLinkSpan(this);

    /**
     * Static forwarders that let separately defined helper classes read the activity's state or
     * start its actions. Each one only delegates to the matching field or instance method.
     */
    public static void showExtras(EVoucherActivity activity, CurrencyFormat format) {
        activity.populateExtras(format);
    }

    public static Trip getTrip(EVoucherActivity activity) {
        return activity.trip;
    }

    public static String getLanguage(EVoucherActivity activity) {
        return activity.language;
    }

    public static WebViewClient getSaveWebClient(EVoucherActivity activity) {
        return activity.saveWebClient;
    }

    public static void relaunch(EVoucherActivity activity) {
        activity.relaunchWithExtras();
    }

    public static String callCentreNumberOf(EVoucherActivity activity) {
        return activity.getCallCentreNumber();
    }

    public static File getPhotoFile(EVoucherActivity activity) {
        return activity.photoFile;
    }

    public static void share(EVoucherActivity activity) {
        activity.shareVoucher();
    }

    /**
     * Stores the file and returns the same file, so a caller can assign and use it in one
     * expression.
     */
    public static File setPhotoFile(EVoucherActivity activity, File file) {
        activity.photoFile = file;
        return file;
    }

    @Override
    public boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_evoucher;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.androidp_preload_app_trips_details_button_evoucher;
    }

    @Override
    public void onLeftClicked(int requestCode) {
    }

    /**
     * updateLocale changes the shared app resources when a language extra is given. Writing back
     * the locale captured in onCreate here keeps screens shown later from inheriting the voucher
     * language.
     */
    @Override
    public void onStop() {
        super.onStop();
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config, null);
    }

    @Override
    public String getAnalyticsKey() {
        return "NativeVoucherV2";
    }

    @Override
    public void onRightClicked(int requestCode) {
        // Request codes 124 and 125 re-run the storage permission request with the save-to-photos
        // and email callbacks. Any other code is ignored.
        switch (requestCode) {
            case 124:
                requestStoragePermission(saveToPhotosCallback);
                break;
            case 125:
                requestStoragePermission(emailCallback);
                break;
        }
    }

    /**
     * Does nothing when the extra is absent, so trip keeps its previous value, which is null on a
     * fresh launch.
     */
    public void loadTripFromIntent(Intent intent) {
        if (intent.hasExtra(EXTRA_TRIP_JSON)) {
            trip = AppUtils.parseTrip(intent.getStringExtra(EXTRA_TRIP_JSON));
        }
    }

    /**
     * Trips whose supplier is payable locally go to TripPayLocalVoucherActivity. The rest
     * serialise the whole trip with Gson into EXTRA_TRIP_JSON, which loadTripFromIntent parses
     * back.
     */
    public static Intent createIntent(Context context, Trip trip) {
        if (trip.getVehicleInfo().getSupplier().isPayableLocally()) {
            return TripPayLocalVoucherActivity.createIntent(context, trip);
        } else {
            Intent intent = new Intent(context, EVoucherActivity.class);
            intent.putExtra(EXTRA_TRIP_JSON, new Gson().toJson(trip));
            return intent;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before the language extra can change the configuration, so this is the device
        // or app locale that onStop restores.
        locale = getResources().getConfiguration().locale;
        loadTripFromIntent(getIntent());
        // The network state is reported once per creation, as "Connected" or "NotConnected", under
        // the "EVoucher" category.
        String statusEvent = AppUtils.isNetworkAvailable(this) ? "Connected" : "NotConnected";
        ((AnalyticsHolder) ServiceProvider.Companion.from(this)).getAnalytics().trackEvent("EVoucher", "NetworkStatus", statusEvent);
        // Without a parsed trip the layout stays as inflated: no listeners are set and no tracking
        // job is started.
        if (trip != null) {
            Spinner languagueSpinner = (Spinner) findViewById(R.id.spinner_language);
            // The spinner and its divider show only when at least one translation exists. The
            // adapter's first row stands for the preference language.
            if (trip.getTranslations() != null && trip.getTranslations().size() > 0) {
                LanguageSpinnerAdapter spinnerAdapter = new LanguageSpinnerAdapter(this, this.trip.getTranslations(), AppUtils.getPreferences(this).getmPrefLang());
                languagueSpinner.setAdapter(spinnerAdapter);
                languagueSpinner.setPrompt(getString(R.string.androidp_preload_change_language));
                languagueSpinner.setOnItemSelectedListener(this);
                languagueSpinner.setVisibility(View.VISIBLE);
                findViewById(R.id.divider_language).setVisibility(View.VISIBLE);
            } else {
                languagueSpinner.setVisibility(View.GONE);
                findViewById(R.id.divider_language).setVisibility(View.GONE);
            }
            // The preference language is the default, and a relaunch extra overrides it.
            // updateLocale also switches the shared resources, so plain getString calls resolve in
            // that language too.
            language = AppUtils.getPreferences(this).getmPrefLang();
            if (getIntent().hasExtra(EXTRA_LANGUAGUE)) {
                language = getIntent().getStringExtra(EXTRA_LANGUAGUE);
                updateLocale(this, language);

            }
            applyLabels(language);
            bindVoucherDetails(language);
            // Splits the booking reference into groups of three characters, each followed by a
            // space. For "ABC123456X" the loop takes "ABC", "123", "456", then the single "X" left
            // when i is 9, giving "ABC 123 456 X ".
            StringBuilder referenceBuilder = new StringBuilder();
            String referenceStr = trip.getBooking().getReference();
            if (!TextUtils.isEmpty(referenceStr)) {
                for (int i = 0; i < referenceStr.length(); ) {
                    // Near the end, where fewer than three characters remain, substring(i) takes
                    // the remainder. i then advances by the length actually taken, so the loop
                    // always ends.
                    String result = i + 3 > referenceStr.length() ? referenceStr.substring(i) : referenceStr.substring(i, i + 3);
                    referenceBuilder.append(result).append(" ");
                    i = i + result.length();
                }
                TextView bookingReference = (TextView) findViewById(R.id.txt_booking_reference);
                bookingReference.setText(referenceBuilder);
            }

            // When printing is unavailable for this trip the print button is hidden and gets no
            // listener. onCreateOptionsMenu applies the same check to the menu item.
            if (AppUtils.isPrintUnavailable(trip)) {
                findViewById(R.id.btn_print_voucher).setVisibility(View.GONE);
            } else {
                findViewById(R.id.btn_print_voucher).setOnClickListener(this);
            }

            findViewById(R.id.btn_save_to_photos).setOnClickListener(this);

            // Present only after relaunchWithExtras. A non-empty path means an image was just
            // saved, so a snackbar offers to open it, and the action click reaches onClick through
            // the snackbar_action id.
            if (getIntent().hasExtra(EXTRA_PHOTO_PATH)) {
                photoPath = getIntent().getStringExtra(EXTRA_PHOTO_PATH);
                if (!TextUtils.isEmpty(photoPath)) {
                    Snackbar.make(findViewById(android.R.id.content), R.string.androidp_preload_saved_to_photos, Snackbar.LENGTH_LONG)
                            .setAction(R.string.androidp_preload_show, this)
                            .show();
                }
            }
            // Starts a background tracking job that records this booking reference as viewed.
            AppEventTrackingService.startTrackingJob(this, AppEventTrackingService.eVoucherViewedIntent(this, trip.getBooking().getReference(), "voucher opened in app"));
        }
    }

    /**
     * Print shares its path with the menu's print item. Save asks for storage permission before
     * anything is written.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_to_photos:
                requestStoragePermission(saveToPhotosCallback);
                break;
            case R.id.btn_print_voucher:
                AppUtils.printVoucher(this, trip, language, printWebClient);
                break;
            case R.id.snackbar_action:
                // Wraps the saved file path in a content URI from the app's file provider and
                // grants read access, so an external image viewer can open it. photoPath must be
                // non-null here, which holds because the snackbar is shown only for a non-empty
                // path.
                Uri uri = FileProvider.getUriForFile(this, "com.syralor.handset.fileprovider", new File(photoPath));
                Intent photoAppIntent = new Intent();
                photoAppIntent.setAction(Intent.ACTION_VIEW);
                photoAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                photoAppIntent.setDataAndType(uri, "image/*");
                startActivity(photoAppIntent);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_evoucher, menu);
        // Reads trip without a null check, so the menu assumes onCreate found a trip.
        if (AppUtils.isPrintUnavailable(trip)) {
            menu.findItem(R.id.action_print).setVisible(false);
        }
        return true;
    }

    /**
     * Each menu action first logs a click event under the e-voucher analytics category with the
     * value "1", then runs the same action as the matching button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_print:
                AnalyticsTracker.getInstance(this).trackEvent(getString(R.string.analytics_category_e_voucher),
                        getString(R.string.analytics_event_print_e_voucher),
                        getString(R.string.analytics_label_click),
                        "1");
                AppUtils.printVoucher(this, trip, language, printWebClient);
                return true;
            case R.id.action_email:
                AnalyticsTracker.getInstance(this).trackEvent(getString(R.string.analytics_category_e_voucher),
                        getString(R.string.analytics_event_email_e_voucher),
                        getString(R.string.analytics_label_click),
                        "1");
                requestStoragePermission(emailCallback);
                return true;
            case R.id.action_save_to_photos:
                AnalyticsTracker.getInstance(this).trackEvent(getString(R.string.analytics_category_e_voucher),
                        getString(R.string.analytics_event_save_e_voucher),
                        getString(R.string.analytics_label_click),
                        "1");
                requestStoragePermission(saveToPhotosCallback);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 225 is the request code used when sharing the voucher
        if (requestCode == 225) {
            // Posts RelaunchRunnable on a new Handler to run 60000 ms, one minute, after the share
            // chooser returns.
            new Handler().postDelayed(new RelaunchRunnable(this), 60000);
        }
    }

    /**
     * Asks only for WRITE_EXTERNAL_STORAGE. The listener is assigned before request() so the
     * result goes to the given callback.
     */
    public final void requestStoragePermission(PermissionHelper.Listener callback) {
        PermissionHelper helper = PermissionHelper.from(this);
        helper.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        helper.listener = callback;
        helper.request();
    }

    /**
     * Static so that permission callbacks can call it. A failure at any step (directory, stream,
     * capture, compress, broadcast) is caught and ends in the error snackbar, not an exception.
     */
    public static void saveVoucherToPhotos(EVoucherActivity activity) {
        ScrollView scrollView = (ScrollView) activity.findViewById(R.id.scroll_view);

        FileOutputStream fos = null;
        boolean success = true;

        try {
            // Target folder is the public DCIM directory plus "/Camera". It is not created here,
            // so opening the stream fails if the folder is missing.
            String baseDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera";
            File photos = new File(baseDirectory);
            // The name joins the booking reference and the current time in milliseconds, for
            // example "voucher_ABC123_1700000000000.jpg", so repeated saves do not overwrite each
            // other.
            String fileName = "voucher_" + activity.trip.getBooking().getReference() + "_" + Calendar.getInstance().getTimeInMillis() + ".jpg";
            File photoFile = new File(photos, fileName);
            // Set before writing, so after a failure photoPath still holds the attempted path.
            activity.photoPath = photoFile.getAbsolutePath();

            fos = new FileOutputStream(photoFile);
            Bitmap notScalableBitmap = activity.captureView(scrollView);
            // JPEG at quality 100. The bitmap is recycled only after the stream is flushed and
            // closed, since compress reads from it.
            notScalableBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            notScalableBitmap.recycle();

            // A media-scanner broadcast for the new file makes it show up in gallery apps.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setData(Uri.fromFile(photoFile));
            activity.sendBroadcast(intent);
        } catch (Exception e) {
            success = false;
        } finally {
            StringUtil.closeQuietly(fos);
        }

        if (success) {
            scrollView.setPivotX(scrollView.getWidth() / 2);
            scrollView.setPivotY(scrollView.getWidth() / 2);
            // Success animation: the scroll view first shrinks to 60 percent, then slides up and
            // left by its own width. The AnimatorSet duration of 500 ms applies to each child, so
            // the two steps take about one second in all.
            ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(scrollView, PropertyValuesHolder.ofFloat(View.SCALE_X, 0.6f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.6f));
            scaleDown.setInterpolator(new AccelerateDecelerateInterpolator());

            ObjectAnimator translateUp = ObjectAnimator.ofPropertyValuesHolder(scrollView, PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -scrollView.getWidth()), PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -scrollView.getWidth()));
            translateUp.setInterpolator(new AccelerateDecelerateInterpolator());

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(scaleDown, translateUp);
            animatorSet.addListener(new ScaleAnimationListener(activity));
            // ScaleAnimationListener is notified when the set ends. Its behaviour after the
            // animation is defined in that class.
            animatorSet.setDuration(500);
            animatorSet.start();
        } else {
            activity.showErrorSnackbar(activity.getString(R.string.androidp_preload_could_not_save_to_photos));
        }
    }

    /**
     * Renders the whole view, including content below the visible area, into a half-size bitmap.
     */
    public final Bitmap captureView(View view) {
        // The width is forced to the screen width and the height is left unspecified, so a scroll
        // view measures to the full height of its content instead of the viewport.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(
                        getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.UNSPECIFIED);
        // Lays the view out at its measured size so that draw() renders all the measured content.
        view.layout(view.getLeft(), view.getTop(), view.getMeasuredWidth(),
                view.getMeasuredHeight());

        // Half width and half height with RGB_565, two bytes per pixel. A 1080 by 4000 view
        // becomes 540 by 2000, about 2.16 MB instead of roughly 17 MB at full size in ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        // The canvas is scaled by one half to match the smaller bitmap, so the view draws at its
        // normal coordinates.
        c.scale(0.5f, 0.5f);
        // RGB_565 has no alpha channel, so the view's background, or white when there is none, is
        // painted first to give transparent areas a defined colour.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(c);
        else
            c.drawColor(Color.WHITE);
        view.draw(c);
        return bitmap;
    }

    /**
     * Fills every voucher section for one language. It is called from onCreate and again on each
     * spinner change, so each section sets both its content and its visibility, and no state from
     * an earlier language is left behind.
     */
    public final void bindVoucherDetails(String language) {

        Configuration conf = new Configuration();
        Locale locale = new Locale(language);
        conf.locale = locale;

        // Resources built for the requested locale translate only the strings read through it.
        // Other getString calls follow the activity's own configuration.
        Resources resources = new Resources(getAssets(), getResources().getDisplayMetrics(), conf);

        setDateText((TextView) findViewById(R.id.txt_pickup_time), trip.getBooking().getPickUpLoc().getLocalDateTime());
        setDateText((TextView) findViewById(R.id.txt_dropoff_time), trip.getBooking().getDropOffLoc().getLocalDateTime());

        TextView pickupLocTxt = (TextView) findViewById(R.id.txt_pickup_location);
        // When a translation is selected, its location names replace the booking's.
        pickupLocTxt.setText(selectedTranslation == null ? trip.getBooking().getPickUpLoc().getName() : selectedTranslation.getPickUpLocName());
        TextView dropOfLocTxt = (TextView) findViewById(R.id.txt_dropoff_location);
        dropOfLocTxt.setText(selectedTranslation == null ? trip.getBooking().getDropOffLoc().getName() : selectedTranslation.getDropOffLocName());

        TextView pickupLocTypeTxt = (TextView) findViewById(R.id.txt_pickup_method);
        // Pickup and drop-off method lines are hidden when the chosen source has no text. The
        // source is the translation when one is selected, otherwise the supplier.
        String locType = selectedTranslation != null ? selectedTranslation.getLocType() : trip.getVehicleInfo().getSupplier().getLocType();
        if (!TextUtils.isEmpty(locType)) {
            pickupLocTypeTxt.setText(locType);
            pickupLocTypeTxt.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.txt_pickup_method).setVisibility(View.GONE);
        }
        TextView dropoffLocTypeTxt = (TextView) findViewById(R.id.txt_dropoff_method);
        String dropLocType = selectedTranslation != null ? selectedTranslation.getDropLocType() : trip.getVehicleInfo().getSupplier().getDropLocType();
        if (!TextUtils.isEmpty(dropLocType)) {
            dropoffLocTypeTxt.setText(dropLocType);
            dropoffLocTypeTxt.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.txt_dropoff_method).setVisibility(View.GONE);
        }

        // Builds text such as "Economy (Hatchback or similar)". Bold and dark blue cover only the
        // subgroup, for example the first seven characters "Economy".
        String carDetails = trip.getVehicleInfo().getVehicle().getSubgroup() + " (" + trip.getVehicleInfo().getVehicle().getName() + " " + getString(R.string.androidp_preload_orsimilar) + ")";

        SpannableString spanny = new SpannableString(carDetails);
        spanny.setSpan(new StyleSpan(Typeface.BOLD), 0, trip.getVehicleInfo().getVehicle().getSubgroup().length(), 0);
        spanny.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rc_darkest_blue)), 0, trip.getVehicleInfo().getVehicle().getSubgroup().length(), 0);

        ((TextView) findViewById(R.id.txt_car)).setText(spanny);

        String seatsDoors = trip.getVehicleInfo().getVehicle().getSeats() + " " + getString(R.string.androidp_preload_seats) +
                "  |  " +
                trip.getVehicleInfo().getVehicle().getDoors() + " " + getString(R.string.androidp_preload_doors);
        ((TextView) findViewById(R.id.txt_seats_doors)).setText(seatsDoors);

        // Air conditioning is shown only when the value equals "Yes" ignoring case. Any other
        // value hides the line.
        if (trip.getVehicleInfo().getVehicle().getAircon().equalsIgnoreCase("Yes")) {
            ((TextView) findViewById(R.id.txt_air_con)).setText(R.string.androidp_preload_airconditioning);
        } else {
            findViewById(R.id.txt_air_con).setVisibility(View.GONE);
        }

        String trasm = trip.getVehicleInfo().getVehicle().getTransmission();
        // An empty value or the literal text "null" hides the line. "manual" in any case shows the
        // manual label, and any other value shows the automatic label.
        if (!TextUtils.isEmpty(trasm) && !trasm.equals("null")) {
            ((TextView) findViewById(R.id.txt_transmission)).setText(getString((trasm.toLowerCase().equals("manual")) ? R.string.androidp_preload_manual_transmission : R.string.androidp_preload_automaticTransmission));
        } else {
            findViewById(R.id.txt_transmission).setVisibility(View.GONE);
        }

        // A booked extra of type 346 shows the premium package items
        boolean hasWiberPremiumProtection = false;
        if (trip != null) {
            Booking booking = trip.getBooking();
            if (booking != null) {
                ExtraList bookedExtras = booking.getExtras();
                if (bookedExtras != null && !bookedExtras.isEmpty()) {
                    for (ApiExtra bookedExtra : bookedExtras) {
                        if ("346".equals(bookedExtra.getExtraTypeId())) {
                            hasWiberPremiumProtection = true;
                            break;
                        }
                    }
                }
            }
        }

        if (hasWiberPremiumProtection) {
            ConstraintLayout wiberPremiumLayout = findViewById(R.id.premiumProductExtraCarDetails);
            TextView firstItem = wiberPremiumLayout.findViewById(R.id.firstItemText);
            TextView secondItem = wiberPremiumLayout.findViewById(R.id.secondItemText);

            firstItem.setText(formatBoldTitle(
                    getString(R.string.androidp_preload_premiumPackageExtrasUpsell_extras_priorityQueue),
                    getString(R.string.androidp_preload_voucher_wiberPremium_itemPriorityQueue)));

            secondItem.setText(formatBoldTitle(
                    getString(R.string.androidp_preload_insurance_panel_title),
                    getString(R.string.androidp_preload_voucher_wiberPremium_itemFullInsurance)));

            wiberPremiumLayout.setVisibility(View.VISIBLE);
        }

        // Terms come from the selected translation, or else from the trip's voucher. If neither
        // has terms, the whole terms block below is skipped and its views keep their layout
        // defaults.
        VoucherTerms voucherTerms = selectedTranslation != null ? selectedTranslation.getNewVoucherTerms() : (trip.getVoucher() != null ? trip.getVoucher().getNewVoucherTerms() : null);

        if (voucherTerms != null) {
            ArrayList<ApiExtra> extras = trip.getBooking().getExtras();

            // Protection details appear only when the booking has an excess-protection extra. Its
            // price feeds the title and subtitle.
            final ApiExtra excessExtra = extras != null && extras.size() > 0 ? AppUtils.getExcessProtectionExtra(extras) : null;

            ViewGroup lytExcess = (ViewGroup) findViewById(R.id.lyt_der);
            if (excessExtra != null) {
                lytExcess.setVisibility(View.VISIBLE);
                // An experiment flag from the experiments repository decides which variant of the
                // protection texts ProtectionDetailsFactory returns.
                boolean isFullProtectionPanelBannerEnabled = ((AbTestFlags) ((ConfigHolder) ((RepositoryProvider) DataProvider.Companion.from(this)).getExperimentsRepository()).value).isFullProtectionPanelBannerCarDetailsEnabled();
                InsuranceTextsContract insuranceTextsContract = ProtectionDetailsFactory.create(this, AppUtils.getExtraPrice(excessExtra), isFullProtectionPanelBannerEnabled);
                ((TextView) lytExcess.findViewById(R.id.txt_excess_protection_label)).setText(insuranceTextsContract.getTitle());
                ((TextView) lytExcess.findViewById(R.id.txt_excess_protection_subtitle_label)).setText(insuranceTextsContract.getSubtitle());
                // With no deposit, the template takes the supplier name twice. With a deposit, the
                // arguments are supplier, deposit, supplier.
                String deposit = voucherTerms.getDepositAmount();
                if (TextUtils.isEmpty(deposit)) {
                    TextView textDer = (TextView) lytExcess.findViewById(R.id.txt_protection_description);
                    String textDerTemplate = resources.getString(R.string.androidp_preload_voucher_protection_nodeposit);
                    textDer.setText(String.format(textDerTemplate, voucherSupplier(), voucherSupplier()));
                } else {
                    TextView textDer = (TextView) lytExcess.findViewById(R.id.txt_protection_description);
                    String textDerTemplate = resources.getString(R.string.androidp_preload_voucher_protection_info);
                    textDer.setText(String.format(textDerTemplate, voucherSupplier(), deposit, voucherSupplier()));
                }

                // Turns the text inside square brackets into a link. The brackets are located in
                // the raw string, and if removeBrackets drops both, subtracting one from the
                // closing bracket's index gives the exclusive end: "[Terms] apply" has brackets at
                // 0 and 6, so the span covers 0 to 5, the word "Terms".
                final String btnText = resources.getString(R.string.androidp_preload_voucher_refer_terms);
                int startBracket = TextUtils.indexOf(btnText, "[");
                int endBracket = TextUtils.indexOf(btnText, "]") - 1;

                final Spannable spanny1 = new SpannableString(DialogHelper.removeBrackets(btnText));
                // When the text has no opening bracket no span is added and the sentence shows as
                // plain text.
                if (startBracket != -1) {
                    spanny1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_hyperlink)), startBracket, endBracket, 0);
                    spanny1.setSpan(linkSpan, startBracket, endBracket, 0);
                }

                TextView textDerTncs = (TextView) lytExcess.findViewById(R.id.txt_der_tncs);

                textDerTncs.setText(spanny1);
                textDerTncs.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                lytExcess.setVisibility(View.GONE);
            }

            // What is included combines included-in-rental terms and insurance-and-waiver terms,
            // in that order, into one checked-icon list. The section is hidden again if no
            // non-empty term is left.
            ArrayList<String> includedTerms = new ArrayList<>();
            findViewById(R.id.lyt_included_free).setVisibility(View.VISIBLE);
            if (voucherTerms.getIncludedInRentalTerms() != null && voucherTerms.getIncludedInRentalTerms().size() > 0) {
                includedTerms.addAll(voucherTerms.getIncludedInRentalTerms());
            }
            if (voucherTerms.getInsuranceCoversAndWaiversTerms() != null && voucherTerms.getInsuranceCoversAndWaiversTerms().size() > 0) {
                includedTerms.addAll(voucherTerms.getInsuranceCoversAndWaiversTerms());
            }
            populateTermList(findViewById(R.id.lyt_mandatory_coverage), (ViewGroup) findViewById(R.id.lyt_mandatory_coverage_list), includedTerms, true, true);

            // The deposit row needs both a deposit amount and a tax state, because the template
            // formats both.
            if (!TextUtils.isEmpty(voucherTerms.getDepositAmount()) && !TextUtils.isEmpty(voucherTerms.getTaxState())) {
                findViewById(R.id.lyt_imp_deposit).setVisibility(View.VISIBLE);
                TextView depositTxt = (TextView) findViewById(R.id.txt_imp_deposit);
                depositTxt.setText(String.format(resources.getString(R.string.androidp_preload_voucher_deposit_amount), voucherTerms.getDepositAmount(), voucherTerms.getTaxState()));
            } else {
                findViewById(R.id.lyt_imp_deposit).setVisibility(View.GONE);
            }

            // Only the first fuel policy text is shown. An empty or missing array hides the row.
            String[] fuelpolicyTitle = AdditionalFeesChecker.getFuelPolicyTexts(trip.getVehicleInfo().getSupplier().getFuelPolicyType(), resources);

            if (!ArrayHelper.isEmpty(fuelpolicyTitle)) {
                findViewById(R.id.lyt_imp_fuel_policy).setVisibility(View.VISIBLE);
                TextView fuelPolicyTxt = (TextView) findViewById(R.id.txt_imp_fuel_policy);
                fuelPolicyTxt.setText(fuelpolicyTitle[0]);
            } else {
                findViewById(R.id.lyt_imp_fuel_policy).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(voucherTerms.getMileageTerms())) {
                findViewById(R.id.lyt_imp_mileage).setVisibility(View.VISIBLE);
                TextView mileageTxt = (TextView) findViewById(R.id.txt_imp_mileage);
                mileageTxt.setText(voucherTerms.getMileageTerms());
            } else {
                findViewById(R.id.lyt_imp_mileage).setVisibility(View.GONE);
            }

            // Each of these lists is passed as null when empty. populateTermList then hides its
            // container without adding rows.
            ArrayList<String> licenseTerms = null;
            if (voucherTerms.getLicenceTerms() != null && voucherTerms.getLicenceTerms().size() > 0) {
                licenseTerms = voucherTerms.getLicenceTerms();
            }
            // In this call the same view is both the container to hide and the list to fill.
            populateTermList(findViewById(R.id.lyt_license_terms_list), (ViewGroup) findViewById(R.id.lyt_license_terms_list), licenseTerms, false, false);

            ArrayList<String> identificationTerms = null;
            if (voucherTerms.getIdentificationTerms() != null && voucherTerms.getIdentificationTerms().size() > 0) {
                identificationTerms = voucherTerms.getIdentificationTerms();
            }
            populateTermList(findViewById(R.id.lyt_identification), (ViewGroup) findViewById(R.id.lyt_identification_list), identificationTerms, false, false);

            ArrayList<String> identityCardTerms = null;
            if (voucherTerms.getIdentityCardsTerms() != null && voucherTerms.getIdentityCardsTerms().size() > 0) {
                identityCardTerms = voucherTerms.getIdentityCardsTerms();
            }
            populateTermList(findViewById(R.id.lyt_identity_card), (ViewGroup) findViewById(R.id.lyt_identity_card_list), identityCardTerms, false, false);

            ((TextView) findViewById(R.id.txt_credit_card)).setText(!TextUtils.isEmpty(voucherTerms.getRequiredPaymentMethods()) ? voucherTerms.getRequiredPaymentMethods() : "-");

            // Joins the non-empty accepted card terms with " | ". For the entries "A", "", "B" the
            // result is "A | B", and with no terms the view gets an empty string.
            String acceptedCardTerms = "";
            if (voucherTerms.getAcceptedCardTerms() != null) {
                for (String term : voucherTerms.getAcceptedCardTerms()) {
                    if (!TextUtils.isEmpty(term)) {
                        if (!TextUtils.isEmpty(acceptedCardTerms)) {
                            acceptedCardTerms = BookingUtils.concat(acceptedCardTerms, " | ");
                        }
                        acceptedCardTerms = BookingUtils.concat(acceptedCardTerms, term);
                    }
                }

            }
            ((TextView) findViewById(R.id.txt_accepted_card)).setText(acceptedCardTerms);

            // The not-accepted banner appears only when that text is present, with the text as its
            // title.
            if (!TextUtils.isEmpty(voucherTerms.getPaymentMethodsNotAccepted())) {
                PromoBanner notAcceptedBanner = (PromoBanner) findViewById(R.id.banner_not_accepted);
                notAcceptedBanner.setVisibility(View.VISIBLE);
                notAcceptedBanner.setTitle(voucherTerms.getPaymentMethodsNotAccepted());
            } else {
                findViewById(R.id.banner_not_accepted).setVisibility(View.GONE);
            }

            // Same bracket-to-link handling as the protection terms link, except that this text is
            // read in the activity's configuration language and not through the per-language
            // resources.
            final String btnText = getString(R.string.androidp_preload_voucher_refer_terms);
            int startBracket = TextUtils.indexOf(btnText, "[");
            int endBracket = TextUtils.indexOf(btnText, "]") - 1;

            final Spannable spanny1 = new SpannableString(DialogHelper.removeBrackets(btnText));
            if (startBracket != -1) {
                spanny1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_hyperlink)), startBracket, endBracket, 0);
                spanny1.setSpan(linkSpan, startBracket, endBracket, 0);
            }

            TextView terms = (TextView) findViewById(R.id.txt_what_need_at_pickup_tncs);
            terms.setText(spanny1);
            terms.setMovementMethod(LinkMovementMethod.getInstance());

            // Excess information terms are passed straight in, so an empty list still hides the
            // section through the row count.
            populateTermList(findViewById(R.id.lyt_excess_information_terms), (ViewGroup) findViewById(R.id.lyt_excess_information_terms_list), voucherTerms.getExcessInformationTerms(), false, true);
        }

        ((VoucherSupplierInformationView) findViewById(R.id.voucher_supplier_info)).bind(trip, selectedTranslation, resources, language);

        // The first extra's currency sets the price format for every extra listed. A cached format
        // is applied at once.
        ApiExtra firstExtra = AppUtils.getFirstExtra(trip.getBooking().getExtras());
        if (firstExtra != null && CurrencyCache.getInstance(this).getFormat(firstExtra.getCurrency()) != null) {
            populateExtras(CurrencyCache.getInstance(this).getFormat(firstExtra.getCurrency()));
        } else if (firstExtra != null) {
            String currency = firstExtra.getCurrency();
            if (AppUtils.isNetworkAvailable(this)) {
                // With no cached format and a network connection, rates are loaded asynchronously
                // and observed on the scheduler from RxSchedulers. Without a network, or without
                // any extra, the extras section is hidden.
                new CurrencyRateLoader(this).load(currency).observeOn(RxSchedulers.get()).subscribe(new CurrencyRateCallback(this));
            } else {
                hideExtrasSection();
            }
        } else {
            hideExtrasSection();
        }

        // Special-request comments appear only when the request object exists and its comment text
        // is non-empty.
        if (trip.getBooking().getSpecialRequests() != null && !TextUtils.isEmpty(trip.getBooking().getSpecialRequests().getComments())) {
            findViewById(R.id.lyt_additional_comments).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txt_additional_comments)).setText(trip.getBooking().getSpecialRequests().getComments());
        } else {
            findViewById(R.id.lyt_additional_comments).setVisibility(View.GONE);
        }

        // The supplier phone line formats the supplier name and phone into the template, makes the
        // name bold and turns the number into a link.
        String phone = trip.getVehicleInfo().getSupplier().getPhone();

        if (!TextUtils.isEmpty(phone)) {

            TextView supplierPhone = (TextView) findViewById(R.id.txt_supplier_phone);
            supplierPhone.setVisibility(View.VISIBLE);
            String supplierName = voucherSupplier();
            String btnText = String.format(resources.getString(R.string.androidp_preload_voucher_call_supplier), supplierName, phone);

            // Removes only the first '{' and '}' when a brace is present, and then always the
            // first '[' and ']', so the marker characters do not appear in the text.
            if (btnText.indexOf('{') > -1)
                btnText = btnText.replaceFirst("\\{", "").replaceFirst("\\}", "");

            btnText = btnText.replaceFirst("\\[", "").replaceFirst("\\]", "");

            // Name and number offsets are looked up in the formatted text after the brace and
            // bracket markers are stripped. A negative index means the value was not found, and
            // that part is then left unstyled.
            int startname = TextUtils.indexOf(btnText, supplierName);
            int startookingnumber = TextUtils.indexOf(btnText, phone);
            Spannable spanny = new SpannableString(btnText);

            if (startname >= 0) {
                spanny.setSpan(new StyleSpan(Typeface.BOLD), startname, startname + supplierName.length(), 0);
            }
            if (startookingnumber >= 0) {
                spanny.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_hyperlink)), startookingnumber, startookingnumber + phone.length(), 0);
                spanny.setSpan(linkSpan, startookingnumber, startookingnumber + phone.length(), 0);
            }

            supplierPhone.setText(spanny);
            supplierPhone.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            findViewById(R.id.txt_supplier_phone).setVisibility(View.GONE);
        }

        // The call-centre line follows the same pattern with one argument: the number is located
        // in the formatted text and linked, and the line is hidden when the number is empty.
        String syralorPhone = getCallCentreNumber();

        if (!TextUtils.isEmpty(syralorPhone)) {

            TextView syralorPhoneTxt = (TextView) findViewById(R.id.txt_syralor_phone);
            syralorPhoneTxt.setVisibility(View.VISIBLE);
            String btnText = String.format(resources.getString(R.string.androidp_preload_voucher_call_us), syralorPhone);
            int start = TextUtils.indexOf(btnText, syralorPhone);

            Spannable spanny = new SpannableString(btnText);
            if (start >= 0) {
                spanny.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_hyperlink)), start, start + syralorPhone.length(), 0);
                spanny.setSpan(linkSpan, start, start + syralorPhone.length(), 0);
            }
            syralorPhoneTxt.setText(spanny);
            syralorPhoneTxt.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            findViewById(R.id.txt_syralor_phone).setVisibility(View.GONE);
        }

        // Not-included charges are rendered even when voucherTerms is null. The null list then
        // hides the section.
        ArrayList<String> notIncludedInRentalTerms = null;
        if (voucherTerms != null && voucherTerms.getNotIncludedInRental() != null && voucherTerms.getNotIncludedInRental().size() > 0) {
            notIncludedInRentalTerms = voucherTerms.getNotIncludedInRental();
        }
        populateTermList(findViewById(R.id.lyt_mandatory_local_charges), (ViewGroup) findViewById(R.id.lyt_mandatory_local_charges_list), notIncludedInRentalTerms, false, true);
    }

    /**
     * Hides the whole extras block. It is used both when no extra is shown and when no price
     * format can be obtained.
     */
    public final void hideExtrasSection() {
        findViewById(R.id.lyt_extras).setVisibility(View.GONE);
    }

    /**
     * Copies the current intent, so the trip JSON is kept, and adds the language of the current
     * configuration and the photo path. onCreate reads both back. FLAG_ACTIVITY_CLEAR_TOP removes
     * activities stacked above an existing instance.
     */
    public final void relaunchWithExtras() {
        Intent intentWithExtras = new Intent(getIntent());
        intentWithExtras.putExtra(EXTRA_LANGUAGUE, getResources().getConfiguration().locale.getLanguage());
        intentWithExtras.putExtra(EXTRA_PHOTO_PATH, photoPath);
        intentWithExtras.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentWithExtras);
    }

    /**
     * Rebuilds the list of extras paid at the counter, one line per extra that is not prepayable,
     * and hides the section when no line was added.
     */
    public final void populateExtras(CurrencyFormat priceFormat) {
        ViewGroup extrasLayout = (ViewGroup) findViewById(R.id.lyt_extras_list);
        extrasLayout.removeAllViews();
        // A selected translation supplies its own pay-local extras. Otherwise the booking's extras
        // are used.
        ArrayList<ApiExtra> extras = selectedTranslation == null ? trip.getBooking().getExtras() : selectedTranslation.getPayLocalExtras();
        int extraListSize = 0;

        if (extras == null || extras.size() <= 0) {
        } else {
            for (ApiExtra extra : extras) {
                // Prepayable extras are skipped. They do not count toward extraListSize.
                if (!extra.isPrePayable()) {

                    ApiExtra bookingExtra = null;
                    // An extra without a currency, typically a translated one, is matched by id to
                    // the booking extra that holds the amount and price. With no match, only its
                    // name is shown.
                    if (TextUtils.isEmpty(extra.getCurrency())) {
                        ArrayList<ApiExtra> bookingExtras = trip.getBooking().getExtras();
                        String extraId = extra.getId();
                        if (!TextUtils.isEmpty(extraId) && bookingExtras != null && bookingExtras.size() > 0) {
                            for (ApiExtra bookingExtra1 : bookingExtras) {
                                if (extraId.equals(bookingExtra1.getId())) {
                                    bookingExtra = bookingExtra1;
                                    break;
                                }
                            }
                        }
                    } else {
                        bookingExtra = extra;
                    }

                    // Lines read "• 2 x Name", and when a format is available " (price text)" is
                    // added, the price text coming from the per-rental template.
                    String amount = "\u2022 ";
                    amount = bookingExtra != null ? (amount + bookingExtra.getAmount() + " x " + extra.getName()) : (amount + extra.getName());
                    if (bookingExtra != null && priceFormat != null) {
                        Currency currencyFormat = new Currency(priceFormat.getCode(),
                                priceFormat.getPrefix(),
                                priceFormat.getSuffix(),
                                priceFormat.getDecimals(),
                                priceFormat.getDecPoint(),
                                priceFormat.getThousandsSep());

                        StringBuilder amountBuilder = BookingUtils.joinToBuilder(amount, " (");

                        String formatText = getResources().getString(R.string.androidp_preload_voucher_per_rental);
                        String price = PriceFormatter.formatPrice(bookingExtra.getPrice(), currencyFormat);
                        String text;
                        // If the per-rental template does not accept the price argument and
                        // String.format throws, the template text is shown unformatted.
                        try {
                            text = String.format(formatText, price);
                        } catch (Exception ex) {
                            text = formatText;
                        }

                        amount = BookingUtils.appendAndBuild(amountBuilder, text, ")");
                    }
                    TextView extraTxt = new TextView(this);
                    extraTxt.setText(amount);
                    extraTxt.setTextAppearance(this, R.style.RC_Text_Body);
                    extraTxt.setPadding(0, getResources().getDimensionPixelSize(R.dimen.quarter_inset), 0, getResources().getDimensionPixelSize(R.dimen.quarter_inset));
                    extrasLayout.addView(extraTxt);
                    extraListSize = extraListSize + 1;
                }
            }
        }
        // Also hides the section when the list was null or empty, because the count is still 0.
        if (extraListSize == 0) {
            hideExtrasSection();
        }
    }

    /**
     * Shares the saved voucher image via a chooser, copying in the driver's email and a localised
     * subject. It uses request code 225, which onActivityResult watches for.
     */
    public final void shareVoucher() {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        sharingIntent.setType("text/*|application/pdf|image/*");
        sharingIntent.putExtra(Intent.EXTRA_CC, new String[]{trip.getBooking().getDriverInfo().getEmail()});
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.androidp_preload_email_my_evoucher));
        // photoFile must already be set through setPhotoFile. The file provider authority is the
        // same one used to open saved photos.
        sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.syralor.handset.fileprovider", photoFile));

        startActivityForResult(Intent.createChooser(sharingIntent, ""), 225);
    }

    /**
     * Row 0 means the default preference language and no translation. Row n means translation n-1,
     * matching the adapter's getView.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A position past the translation count is treated like row 0, so the index used below
        // stays within bounds.
        if (position > trip.getTranslations().size() || position == 0) {
            selectedTranslation = null;
            language = AppUtils.getPreferences(this).getmPrefLang();
        } else {
            selectedTranslation = trip.getTranslations().get(position - 1);
            language = selectedTranslation.getLanguage();
        }

        applyLabels(language);
        bindVoucherDetails(language);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Formats the date and time with an abbreviated weekday and month plus the year, using the
     * device's date rules through DateUtils.
     */
    public final void setDateText(TextView dateView, DateFormatter dateFormatter) {
        dateView.setText(DateUtils.formatDateTime(this, dateFormatter.toDate().getTime(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH));
    }

    /**
     * Labels down to mileage are read through resources built for the selected language. Later
     * labels pass resource ids to setText, so they follow the activity's current configuration,
     * which updateLocale may have changed at launch.
     */
    public final void applyLabels(String selectedLang) {

        Configuration conf = new Configuration();
        Locale locale = new Locale(selectedLang);
        conf.locale = locale;

        Resources res = new Resources(getAssets(), getResources().getDisplayMetrics(), conf);

        ((TextView) findViewById(R.id.txt_label_your_evoucher)).setText(res.getString(R.string.androidp_preload_app_trips_details_button_evoucher));
        ((TextView) findViewById(R.id.txt_label_reference)).setText(res.getString(R.string.androidp_preload_yourquotereferenceis));
        ((TextView) findViewById(R.id.txt_label_trip_details)).setText(res.getString(R.string.androidp_preload_voucher_trip_details));
        ((TextView) findViewById(R.id.txt_label_pickup)).setText(res.getString(R.string.androidp_preload_pickup));
        ((TextView) findViewById(R.id.txt_label_dropoff)).setText(res.getString(R.string.androidp_preload_dropoff));
        ((TextView) findViewById(R.id.txt_label_car_and_extras)).setText(res.getString(R.string.androidp_preload_car));
        ((TextView) findViewById(R.id.txt_label_included_free)).setText(res.getString(R.string.androidp_preload_voucher_included_free));
        ((TextView) findViewById(R.id.txt_label_car_hire_company)).setText(res.getString(R.string.androidp_preload_car_hire_company));
        ((TextView) findViewById(R.id.txt_label_imp_info)).setText(res.getString(R.string.androidp_preload_voucher_imp_info));
        ((TextView) findViewById(R.id.txt_label_imp_deposit)).setText(res.getString(R.string.androidp_preload_security_deposit));
        ((TextView) findViewById(R.id.txt_label_imp_fuel_policy)).setText(res.getString(R.string.androidp_preload_fuelpolicy));
        ((TextView) findViewById(R.id.txt_label_imp_mileage)).setText(res.getString(R.string.androidp_preload_voucher_mileage_kilometres));
        ((TextView) findViewById(R.id.txt_label_need_at_pickup)).setText(R.string.androidp_preload_voucher_need_at_pickup);
        ((TextView) findViewById(R.id.txt_label_license)).setText(R.string.androidp_preload_voucher_licence);
        ((TextView) findViewById(R.id.txt_license)).setText(R.string.androidp_preload_voucher_licence_info);
        ((TextView) findViewById(R.id.txt_label_identification)).setText(R.string.androidp_preload_voucher_identification);
        ((TextView) findViewById(R.id.txt_label_credit_card)).setText(R.string.androidp_preload_creditcard);
        ((TextView) findViewById(R.id.txt_label_accepted_card)).setText(R.string.androidp_preload_voucher_accepted_creditcards);
        ((TextView) findViewById(R.id.txt_label_must_present_voucher)).setText(R.string.androidp_preload_voucher_driver_present);
        ((TextView) findViewById(R.id.txt_label_road_help)).setText(R.string.androidp_preload_voucher_road_help);
        ((TextView) findViewById(R.id.txt_label_not_included)).setText(R.string.androidp_preload_voucher_not_included);
        ((TextView) findViewById(R.id.txt_label_mandatory_local_charges)).setText(R.string.androidp_preload_voucher_mandatory_local_charges);
        ((TextView) findViewById(R.id.txt_label_extras_local)).setText(R.string.androidp_preload_voucher_extras_local);
        ((TextView) findViewById(R.id.txt_label_additional_comments)).setText(R.string.androidp_preload_voucher_additional_comments);

        ((Button) findViewById(R.id.btn_print_voucher)).setText(R.string.androidp_preload_print);
        ((Button) findViewById(R.id.btn_save_to_photos)).setText(R.string.androidp_preload_save_to_photos);
    }

    /**
     * Wraps the title in square brackets so styleEnclosedText can make the enclosed part bold, for
     * example "[Title] - details".
     */
    public final Spannable formatBoldTitle(String title, String subtitle) {
        String text = "[" + title + "] - " + subtitle;
        return AppUtils.styleEnclosedText(getAssets(), text, '[', ']', TextStyle.BOLD);
    }

    /**
     * Fills vg with one row per non-empty term and shows or hides v based on how many rows were
     * added. A null list leaves vg's existing children in place but still hides v.
     */
    public final void populateTermList(View v, ViewGroup vg, ArrayList<String> terms, boolean icon, boolean bullet) {

        int tvTermsSize = 0;
        if (terms != null) {
            vg.removeAllViews();
            for (String term : terms) {
                if (!TextUtils.isEmpty(term)) {
                    tvTermsSize = tvTermsSize + 1;
                    TextView tvTerm = null;
                    if (icon) {
                        tvTerm = (TextView) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_checked_icon_text, vg, false);
                        tvTerm.setText(term);
                    } else {
                        tvTerm = new TextView(this);
                        // A bullet is added only when the list holds more than one entry, counting
                        // empty entries. A single term is shown bare.
                        tvTerm.setText((bullet && terms.size() > 1 ? "\u2022 " : "") + term);
                        tvTerm.setTextAppearance(this, R.style.RC_Text_Body);
                        tvTerm.setPadding(0, getResources().getDimensionPixelSize(R.dimen.quarter_inset), 0, getResources().getDimensionPixelSize(R.dimen.quarter_inset));

                    }
                    vg.addView(tvTerm);
                }
            }
        }
        if (tvTermsSize == 0) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Spinner adapter with one row more than there are translations. Row 0 is the preference
     * language and row n is translation n-1.
     */
    private static class LanguageSpinnerAdapter extends BaseAdapter {

        public ArrayList<Translation> translations;
        public Context context;
        public String selectedLanguage;

        public LanguageSpinnerAdapter(Context context, ArrayList<Translation> list, String selectedLanguage) {
            this.translations = list;
            this.context = context;
            this.selectedLanguage = selectedLanguage;
        }

        @Override
        public int getCount() {
            // The extra row at position 0 stands for the preference language.
            return translations.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < translations.size() ? translations.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the row view and its holder when convertView is given. Otherwise it inflates the
         * row layout and stores the holder in the view tag.
         */
        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            LanguageViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.simple_spinner_item, parent, false);
                holder = new LanguageViewHolder();
                holder.languageLabel = (TextView) convertView.findViewById(R.id.langauge);
                convertView.setTag(holder);
            } else {
                holder = (LanguageViewHolder) convertView.getTag();
            }

            // Converts the language code to a display name and upper-cases its first character, so
            // "english" becomes "English".
            String language = DialogHelper.getLanguageDisplayName(position == 0 ? selectedLanguage : translations.get(position - 1).getLanguage());
            final String langName = language.substring(0, 1).toUpperCase() + language.substring(1);
            holder.languageLabel.setText(langName);

            return convertView;
        }

        private class LanguageViewHolder {
            public TextView languageLabel;
        }
    }

    /**
     * Changes the configuration of the given context's resources with a fresh Configuration, so
     * later getString calls resolve in that language until onStop restores the saved locale.
     */
    public void updateLocale(Context context, String language) {
        Configuration config = new Configuration();
        Locale locale = new Locale(language);
        config.locale = locale;
        context.getResources().updateConfiguration(config, null);
    }

    /**
     * Uses the call-centre number from the country data when that data has been loaded, and the
     * bundled contact-number string otherwise.
     */
    public final String getCallCentreNumber() {
        return ((RepositoryProvider) DataProvider.Companion.from(this)).getHelloRepository().getCountryData() != null
                ? ((RepositoryProvider) DataProvider.Companion.from(this)).getHelloRepository().getCountryData().getCallCentreNumber()
                : getResources().getString(R.string.androidp_preload_contact_number);
    }

    /**
     * Supplier name from the voucher's pickup details, or an empty string when the trip has no
     * voucher.
     */
    private String voucherSupplier() {
        return trip.getVoucher() != null ? trip.getVoucher().getPickUp().getSupplier() : "";
    }
}
