/*
 * Renders a car hire booking voucher from trip JSON carried in the launching intent. onCreate
 * parses the trip, finishes with result 177 when there is none, sends pay-locally suppliers to
 * another screen, then binds labels and values. Most texts go through DialogHelper.getLocaleString
 * with the language field, which setLanguage can change before a rebind. bindVoucher chooses
 * header, action button and status badge from the booking status and sets the cancelled, quote and
 * paymentRequired flags that static accessors expose. bindDerSection moves one shared excess
 * protection view between two containers and may offer adding protection, which onAddDerClicked
 * requests and onDerResult or showDerAddFailure settles.
 */
package com.syralor.handset.trips;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syralor.handset.R;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Currency;
import com.syralor.network.response.Extra;
import com.syralor.network.response.Supplier;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.response.gson.FormattedPrepayableExtra;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.TermSection;
import unnamed.IndentedBulletSpan;
import unnamed.LoginBaseActivity;
import unnamed.TermsClickSpan;
import unnamed.LanguageSelectedListener;
import com.syralor.handset.model.response.gson.VehicleInfo;
import unnamed.BookingUtils;
import unnamed.PrintWebViewClient;
import unnamed.TermGroup;
import unnamed.TermsV3;
import unnamed.ActionClickListener;
import unnamed.LanguageAdapter;
import unnamed.TripVoucherCallback;
import unnamed.CurrencyHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AddProtectionClickListener;
import com.syralor.handset.model.response.Trip;
import unnamed.DerInfoClickListener;
import unnamed.ProgressSpinnerManager;
import unnamed.PriceFormatter;
import unnamed.DialogHelper;
import unnamed.ListUtils;
import com.syralor.handset.model.response.gson.ApiExtra;
import com.syralor.network.controller.RequestController;
import com.syralor.handset.model.response.gson.ApiSupplier;
import com.syralor.handset.model.response.gson.ApiVehicle;
import unnamed.BookingNavigator;
import unnamed.AppState;
import com.syralor.handset.model.other.BookingSessionData;
import unnamed.ImageLoader;
import unnamed.AppUtils;
import unnamed.AnalyticsHelper;
import unnamed.ApiHeaderProvider;
import unnamed.AppComponentHolder;
import unnamed.BaseRequest;
import unnamed.BookingIntentFactory;
import unnamed.DerRequest;
import unnamed.NetworkChecker;
import unnamed.TripBookingMapper;
import unnamed.VehicleConverter;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.JSONRequestObserver;
import java.util.List;

/**
 * This class displays the Voucher for a booking
 */

public class TripVoucherActivity extends LoginBaseActivity {

    static {
        TripVoucherActivity.class.getSimpleName();
    }

    //UI components
    public TextView headerLabel;
    /**
     * Together with headerLabel and actionButton, this label takes its text from the status branch
     * bindVoucher picks. The completed and declined-check branches hide it, and only
     * bindCheckStatus with declined false makes it visible again.
     */
    public TextView headerDescLabel;
    public TextView voucherAcceptanceText;
    /**
     * This label, derAddedErrorLabel, derLabel, the three noDer views and
     * addProtectionDisclaimerText live inside excessProtectionView rather than the activity
     * layout. They are on screen only after bindDerSection attaches that view to derIncludedLayout
     * or derNotIncludedLayout.
     */
    public TextView derAddedLabel;
    public TextView derAddedErrorLabel;
    public TextView derLabel;
    public TextView noDerHeading;
    public TextView noDerRadio1Text;
    public TextView noDerPriceText;

    public TextView addProtectionDisclaimerText;
    /**
     * Rebuilt on every bindVoucher. All children are removed, then a heading, one row per extra
     * that is not prepayable and a closing italic note are added, so repeated binds do not stack
     * rows.
     */
    public LinearLayout payableAtDepotLayout;
    /**
     * noDerInfoLayout, derAddedLayout and derInfoLayout are also found inside
     * excessProtectionView. bindDerSection and the DER result handlers switch between them to show
     * the add offer, the success or error message, or the included-protection information.
     */
    public LinearLayout noDerInfoLayout;
    public LinearLayout derAddedLayout;
    public LinearLayout derInfoLayout;
    /**
     * Its background marks the status: pink for cancelled, green for completed or confirmed, grey
     * for quote, failed payment and deposit, and orange for every state set through
     * bindCheckStatus.
     */
    public LinearLayout bookingStatusLayout;
    public TextView bookingStatusText;
    public TextView bookingStatusLabel;
    public TextView bookingRefText;
    public RelativeLayout supplierDetailsLayout;
    public View supplierSeparator;
    /**
     * Each bind starts these price rows hidden, and bindVoucher shows only those that fit the
     * status. derChargeLayout is driven by bindDerSection instead, which shows it only when a DER
     * extra is booked.
     */
    public LinearLayout derChargeLayout;
    public LinearLayout amountPaidLayout;
    public LinearLayout depositPaidLayout;
    public LinearLayout depositDueLayout;
    public LinearLayout balanceDueLayout;
    public LinearLayout amountDueLayout;
    public LinearLayout cancelFeeLayout;
    public LinearLayout totalInPaymentCurrencyLayout;

    /**
     * The two containers that host the DER content. bindDerSection empties both before adding
     * anything, because excessProtectionView is a single instance, and adding a view that still
     * has a parent throws IllegalStateException.
     */
    public LinearLayout derIncludedLayout;
    public LinearLayout derNotIncludedLayout;
    /**
     * Separators above the DER containers. bindVoucher hides derIncludedSeparator first, and
     * bindDerSection then turns each separator on or off for its branch.
     */
    public View derIncludedSeparator;
    public View derNotIncludedSeparator;

    public TextView derChargeText;
    public TextView carHireChargeText;
    public TextView creditCardChargeText;
    public TextView amountPaidText;
    public TextView depositPaidText;
    public TextView depositDueText;
    public TextView balanceDueText;
    public TextView amountDueText;
    public TextView totalPriceText;
    public TextView cancelFeeText;
    public TextView totalInPaymentCurrencyText;

    /**
     * Both prepaid tags follow one rule: they show only when the formatted total price minus the
     * paid amount is exactly zero.
     */
    public TextView carHirePrepaidText;
    public TextView derPrepaidText;

    /**
     * Vehicle views filled from the Vehicle that VehicleConverter builds from the trip's vehicle
     * info. The name, image and offer line are set in bindVoucher, and transmission, seats, air
     * conditioning and doors are set in bindVehicle.
     */
    public ImageView newVehicleImage;
    public TextView newVehicleNameText;
    public TextView newFreeExtrasText;
    public TextView newManualText;
    public TextView newSeatsText;
    public TextView newAirconText;
    public TextView newDoorsText;

    public TextView supplierNameText;
    public TextView supplierGroupText;
    public TextView supplierRateCodeText;
    /**
     * The rate code, account number and confirmation number rows, each with its header, appear
     * only for confirmed, deposit or in-check-with-deposit bookings, and then only when their
     * value is non-empty.
     */
    public TextView supplierRateCodeHeader;
    public TextView supplierAccountNoHeader;
    public TextView supplierConfirmNoHeader;
    public TextView supplierAccountNoText;
    public TextView supplierConfirmNoText;
    public ImageView supplierImage;

    public TextView driverNameText;
    public TextView flightNumberText;
    public TextView pickUpDateLabel;
    public TextView dropOffDateLabel;
    public TextView pickUpAddressText;
    public TextView pickUpLocationText;
    public TextView instructionsLabel;
    public TextView pickUpInstructionsText;
    public TextView dropOffInstructionsLabel;
    public TextView dropOffInstructionsText;
    public TextView pickUpDateText;
    public TextView dropOffLocationText;
    public TextView dropOffDateText;
    /**
     * Both address blocks follow the same status rule as the supplier numbers. For other statuses
     * their phone, fax and address views are hidden and not filled at all.
     */
    public LinearLayout pickUpAddressLayout;
    public LinearLayout dropOffAddressLayout;
    public TextView pickUpTelephoneText;
    public TextView pickUpFaxText;
    public TextView dropOffAddressText;
    public TextView dropOffTelephoneText;

    public TextView dropOffFaxText;
    public TextView whatsIncludedText;

    /**
     * The pick-up and deposit term blocks, with their tick images, are filled only from the older
     * terms list. bindVoucher hides both when it renders TermsV3 instead.
     */
    public RelativeLayout pickUpTermsLayout;
    public TextView pickUpTermsText;
    public ImageView pickUpCheckImage;

    public RelativeLayout depositTermsLayout;
    public TextView depositTermsText;
    public ImageView depositCheckImage;

    /**
     * fuelPolicyText, mandatoryFeesText, youngDriverText and oneWayText are set only in the older
     * terms branch. With TermsV3 or no terms they keep whatever the layout or an earlier bind
     * left.
     */
    public TextView fuelPolicyText;
    public TextView mandatoryFeesText;
    public TextView youngDriverText;
    public TextView oneWayText;
    public TextView specialOfferText;
    public TextView customerCommentsText;
    public TextView deliveryCollectionText;
    public TextView additionalInfoText;
    public TextView termsAndConditionsText;
    /**
     * Inflated once in onCreate without a parent, then moved between derIncludedLayout and
     * derNotIncludedLayout by bindDerSection. The DER labels and layouts are looked up inside it.
     */
    public View excessProtectionView;
    /**
     * Its text comes from the status branch, and the check, completed and confirmed branches hide
     * it. Clicks go to an ActionClickListener that is created with the bound trip at the end of
     * bindVoucher.
     */
    public Button actionButton;
    public Button addProtectionButton;

    /**
     * Anchors the loading spinner shown while DER is being added, and is scrolled after a
     * successful add.
     */
    public ScrollView voucherScrollView;
    //Class members
    public Trip tripData;
    /**
     * The raw JSON the trip was parsed from, kept so that getTripJson can return it.
     */
    public String tripJson;
    /**
     * The last entry of the trip's formatted prepayable extras, or null while there is none. A
     * non-null value drives the add-protection offer. onAddDerClicked takes the extra id from it,
     * and onDerResult rebinds the DER section with its extra.
     */
    public FormattedPrepayableExtra prepayableDer;
    /**
     * Read from the launching intent, default false, and set once DER is added on this screen. It hides the add-protection offer in
     * bindDerSection and selects result code 1 instead of 0 on back.
     */
    public boolean derAddedToVoucher;
    /**
     * Visible only when the trip carries at least one translation. Its adapter starts from the
     * preferred language in the API headers.
     */
    public Spinner languageSpinner;

    //Utils. Objects available through the whole activity
    public BookingIntentFactory navigator;
    /**
     * tracker and requestManager are created in onCreate. onAddDerClicked uses both, and
     * onBackPressed cancels this activity's pending requests through requestManager.
     */
    public AnalyticsHelper tracker;
    public RequestController requestManager;

    //Language the voucher is displayed in
    public String language;

    /**
     * Print jobs started by printVoucher. A new job is created only when no stored job remains
     * after the completed-or-cancelled check.
     */
    public AbstractCollection<PrintJob> printJobs;

    //Constructor
    public TripVoucherActivity() {
        // termsSpan is final and needs this activity, so it is built here. The flags start false.
        // bindVoucher only ever sets cancelled, quote and paymentRequired to true, so a rebind
        // with a different status keeps an earlier true value.
        this.termsSpan = new TermsClickSpan(this);
        cancelled = false;
        paymentRequired = false;
        quote = false;
        prepayableDer = null;
        derAddedToVoucher = false;
        printJobs = new ArrayList<PrintJob>();
    }

    @Override
    public String getAnalyticsKey() {
        return "NativeVoucher";
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_voucher;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.androidp_preload_app_trips_details_button_evoucher;
    }

    /**
     * Views are looked up before the trip check, and bindLabels runs before bindVoucher. Both
     * write to these fields and to the children of excessProtectionView without null checks, so
     * every id must exist in the layouts in use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first, because the branch at the end reads tripData to decide between
        // finishing, redirecting and binding.
        loadTripFromIntent(getIntent());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Built with the current API headers and this activity. The same controller sends the DER
        // request and is told to cancel on back.
        requestManager = new RequestController(this, ApiHeaderProvider.getHeaders(this));
        tracker = AnalyticsHelper.getInstance(this);

        String mEmail = getIntent().getStringExtra("email");
        String mBookingReference = getIntent().getStringExtra("ref");

        // The initial display language. Every later getLocaleString call passes this field, so
        // changing it affects only texts bound afterwards.
        language = ApiHeaderProvider.getHeaders(this).getmPrefLang();

        voucherScrollView = (ScrollView) findViewById(R.id.voucherScrollView);

        final LinearLayout carSelectionLayout = (LinearLayout) findViewById(R.id.carClassLayout);
        // The car class block is hidden unconditionally on this screen.
        carSelectionLayout.setVisibility(View.GONE);

        // Getting all UI controls
        actionButton = (Button) findViewById(R.id.voucherActionButton);

        headerLabel = (TextView) findViewById(R.id.voucherLabel1);
        headerDescLabel = (TextView) findViewById(R.id.voucherLabel2);
        voucherAcceptanceText = (TextView) findViewById(R.id.voucherAcceptance);
        bookingStatusLayout = (LinearLayout) findViewById(R.id.voucherBookingStatusLayout);
        bookingStatusLabel = (TextView) findViewById(R.id.voucherBookingStatusLabel);
        bookingStatusText = (TextView) findViewById(R.id.voucherBookingStatus);
        bookingRefText = (TextView) findViewById(R.id.voucherBookingRef);
        supplierDetailsLayout = (RelativeLayout) findViewById(R.id.supplierDetails);
        supplierSeparator = findViewById(R.id.supplierSeperator);

        derChargeLayout = (LinearLayout) findViewById(R.id.derChargeLayout);
        amountPaidLayout = (LinearLayout) findViewById(R.id.amountPaidLayout);
        depositPaidLayout = (LinearLayout) findViewById(R.id.depositPaidLayout);
        depositDueLayout = (LinearLayout) findViewById(R.id.depositDueLayout);
        balanceDueLayout = (LinearLayout) findViewById(R.id.balanceDueLayout);
        amountDueLayout = (LinearLayout) findViewById(R.id.amountDueLayout);
        cancelFeeLayout = (LinearLayout) findViewById(R.id.cancelFeeLayout);
        totalInPaymentCurrencyLayout = (LinearLayout) findViewById(R.id.totalInPaymentCurrencyLayout);

        // Inflated with a null root, so the root's layout_ attributes are not turned into layout
        // params. bindDerSection attaches the view later.
        excessProtectionView = ((LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.voucher_excess_protection,
                null, false);

        derIncludedLayout = (LinearLayout) findViewById(R.id.derIncludedLayout);
        derNotIncludedLayout = (LinearLayout) findViewById(R.id.derNotIncludedLayout);

        derIncludedSeparator = findViewById(R.id.derIncludedSeperator);
        derNotIncludedSeparator = findViewById(R.id.derNotIncludedSeperator);

        // derNameLabel sits in the activity layout. derLabel and the views below come from the
        // detached excessProtectionView.
        derNameLabel = (TextView) findViewById(R.id.derNameLabel);
        derChargeText = (TextView) findViewById(R.id.derChargePrice);
        derLabel = (TextView) excessProtectionView.findViewById(R.id.derLabel);

        derInfoLayout = (LinearLayout) excessProtectionView.findViewById(R.id.derInfoLayout);
        noDerInfoLayout = (LinearLayout) excessProtectionView.findViewById(R.id.noDerInfoLayout);
        derAddedLayout = (LinearLayout) excessProtectionView.findViewById(R.id.derAddedLayout);

        derAddedLabel = (TextView) excessProtectionView.findViewById(R.id.derAddedLabel);
        derAddedErrorLabel = (TextView) excessProtectionView.findViewById(R.id.derAddedErrorLabel);

        noDerHeading = (TextView) excessProtectionView.findViewById(R.id.noDerHeading);
        noDerRadio1Text = (TextView) excessProtectionView.findViewById(R.id.noDerRadio1);
        noDerPriceText = (TextView) excessProtectionView.findViewById(R.id.noDerPrice);
        addProtectionButton = (Button) excessProtectionView.findViewById(R.id.addProtectionButton);
        addProtectionDisclaimerText = (TextView) excessProtectionView.findViewById(R.id.addProtectionDisclaimer);

        carHireChargeText = (TextView) findViewById(R.id.carHireChargePrice);
        creditCardChargeText = (TextView) findViewById(R.id.creditCardChargePrice);
        amountPaidText = (TextView) findViewById(R.id.amountPaidPrice);
        depositPaidText = (TextView) findViewById(R.id.depositPaidPrice);
        depositDueText = (TextView) findViewById(R.id.depositDuePrice);
        balanceDueText = (TextView) findViewById(R.id.balanceDuePrice);
        amountDueText = (TextView) findViewById(R.id.amountDuePrice);
        totalPriceText = (TextView) findViewById(R.id.totalPriceAmount);
        cancelFeeText = (TextView) findViewById(R.id.cancelFee);
        totalInPaymentCurrencyText = (TextView) findViewById(R.id.totalInPaymentCurrency);

        carHirePrepaidText = (TextView) findViewById(R.id.carHirePrepaid);
        derPrepaidText = (TextView) findViewById(R.id.derPrepaid);

        newVehicleImage = (ImageView) findViewById(R.id.newImage);
        newVehicleNameText = (TextView) findViewById(R.id.newVehiclename);
        newFreeExtrasText = (TextView) findViewById(R.id.newFreeExtras);
        newManualText = (TextView) findViewById(R.id.newManual);
        newSeatsText = (TextView) findViewById(R.id.newSeats);
        newAirconText = (TextView) findViewById(R.id.newAircon);
        newDoorsText = (TextView) findViewById(R.id.newDoors);

        supplierNameText = (TextView) findViewById(R.id.supplierName);
        supplierGroupText = (TextView) findViewById(R.id.supplierGroup);
        supplierRateCodeText = (TextView) findViewById(R.id.supplierRateCode);
        supplierRateCodeHeader = (TextView) findViewById(R.id.supplierRateCodeHeader);
        supplierAccountNoHeader = (TextView) findViewById(R.id.supplierAccountNoHeader);
        supplierConfirmNoHeader = (TextView) findViewById(R.id.supplierConfirmNoHeader);
        supplierAccountNoText = (TextView) findViewById(R.id.supplierAccountNo);
        supplierConfirmNoText = (TextView) findViewById(R.id.supplierConfirmNo);
        supplierImage = (ImageView) findViewById(R.id.supplierImage);

        driverNameText = (TextView) findViewById(R.id.driverName);
        flightNumberText = (TextView) findViewById(R.id.flightNumber);
        pickUpDateLabel = (TextView) findViewById(R.id.pickUpDateLabel);
        dropOffDateLabel = (TextView) findViewById(R.id.dropOffDateLabel);
        pickUpLocationText = (TextView) findViewById(R.id.pickUpLoc);
        pickUpDateText = (TextView) findViewById(R.id.pickUpDate);
        dropOffLocationText = (TextView) findViewById(R.id.dropOffLoc);
        dropOffDateText = (TextView) findViewById(R.id.dropOffDate);
        pickUpAddressLayout = (LinearLayout) findViewById(R.id.pickUpAddressLayout);
        dropOffAddressLayout = (LinearLayout) findViewById(R.id.dropOffAddressLayout);
        pickUpTelephoneText = (TextView) findViewById(R.id.pickUpTelephone);
        instructionsLabel = (TextView) findViewById(R.id.instructions_label);
        pickUpInstructionsText = (TextView) findViewById(R.id.pickup_instructions);
        dropOffInstructionsLabel = (TextView) findViewById(R.id.dropoff_instructions_label);
        dropOffInstructionsText = (TextView) findViewById(R.id.dropoff_instructions);
        pickUpAddressText = (TextView) findViewById(R.id.pickUpAddress);
        pickUpFaxText = (TextView) findViewById(R.id.pickUpFax);
        dropOffTelephoneText = (TextView) findViewById(R.id.dropOffTelephone);
        dropOffAddressText = (TextView) findViewById(R.id.dropOffAddress);
        dropOffFaxText = (TextView) findViewById(R.id.dropOffFax);
        whatsIncludedText = (TextView) findViewById(R.id.whatsIncluded);

        pickUpTermsLayout = (RelativeLayout) findViewById(R.id.pickUpTermsLayout);
        pickUpTermsText = (TextView) findViewById(R.id.pickUpTerms);
        pickUpCheckImage = (ImageView) findViewById(R.id.pickUpCheckon);

        depositTermsLayout = (RelativeLayout) findViewById(R.id.depositTermsLayout);
        depositTermsText = (TextView) findViewById(R.id.depositTerms);
        depositCheckImage = (ImageView) findViewById(R.id.depositCheckon);

        fuelPolicyText = (TextView) findViewById(R.id.fuelPolicyTextView);
        mandatoryFeesText = (TextView) findViewById(R.id.mandatoryFeesTextView);
        youngDriverText = (TextView) findViewById(R.id.youngDriverTextView);
        oneWayText = (TextView) findViewById(R.id.oneWayTextView);
        specialOfferText = (TextView) findViewById(R.id.specialOffer);
        customerCommentsText = (TextView) findViewById(R.id.custComments);
        deliveryCollectionText = (TextView) findViewById(R.id.deliveryCollection);
        additionalInfoText = (TextView) findViewById(R.id.addInfo);
        termsAndConditionsText = (TextView) findViewById(R.id.termsnConds);
        payableAtDepotLayout = (LinearLayout) findViewById(R.id.payableAtDepot);
        languageSpinner = (Spinner) findViewById(R.id.voucherLanguageSpinner);
        // Defaults to false. A true value suppresses the add-protection offer and makes
        // onBackPressed return result 1.
        derAddedToVoucher = getIntent().getBooleanExtra("derAddedToVoucher", false);

        // With no parsed trip, the launching intent is returned with noNetwork set to true and
        // result code 177, and the activity finishes without binding anything.
        if (tripData == null) {
            Intent intent = getIntent();
            intent.putExtra("noNetwork", true);
            this.setResult(177, intent);
            this.finish();
        } else if (tripData.getVehicleInfo().getSupplier().isPayableLocally()) {
            // Pay-locally suppliers are shown by TripPayLocalVoucherActivity instead. This
            // activity finishes right after starting it, so nothing here is bound.
            startActivity(TripPayLocalVoucherActivity.createIntent(this, tripData));
            finish();
        } else {
            // Language selector for backend translations
            if (!(tripData.getTranslations() == null || tripData.getTranslations().size() <= 0)) {
                // Reached only when the translations list is non-null and non-empty.
                languageSpinner.setVisibility(View.VISIBLE);

                // Loading preferred language
                String defaultLang = ApiHeaderProvider.getHeaders(this).getmPrefLang();
                // The adapter receives the trip's translations and the preferred language.
                // Selections go to a LanguageSelectedListener that holds this activity.
                LanguageAdapter langAdapter = new LanguageAdapter(this, tripData.getTranslations(), defaultLang);
                languageSpinner.setAdapter(langAdapter);
                languageSpinner.setPrompt("Change Language");
                languageSpinner.setOnItemSelectedListener(new LanguageSelectedListener(this));
            } else {
                languageSpinner.setVisibility(View.GONE);
            }

            // Binding Labels to voucher screen
            bindLabels(tripData);

            // Bind Voucher to voucher screen
            bindVoucher(tripData, tripData.getBooking().getPickUpLoc().getName(), tripData.getBooking().getDropOffLoc().getName(), null, tripData.getTerms(), tripData.getTermsV3());
        }
    }

    /**
     * The print item is inflated only for a trip whose status is confirmed. A null trip, app info
     * or status leaves the menu without it. bindVoucher calls invalidateOptionsMenu at its end, so
     * this runs again after each bind.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (tripData != null) {
            if (tripData.getAdditionalAppInfo() != null && tripData.getAdditionalAppInfo().getBookingStatus() != null) {
                if (tripData.getAdditionalAppInfo().getBookingStatus().isConfirmed()) {
                    getMenuInflater().inflate(R.menu.print, menu);

                    MenuItem printMenuItem = menu.findItem(R.id.menu_print);
                    printMenuItem.setVisible(true);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_print: {
                // When offline, only an error snackbar shows and no WebView is created.
                if (NetworkChecker.isNetworkAvailable(this)) {
                    // A fresh off-screen WebView loads the booking page, and PrintWebViewClient
                    // receives its load events. printVoucher builds the print job from such a
                    // WebView.
                    WebView webView = new WebView(this);

                    webView.setWebViewClient(new PrintWebViewClient(this));

                    showInfoSnackbar(R.string.androidp_preload_pleasewait);

                    // The driver's email is percent-encoded with Uri.encode, so "a@b" is sent as
                    // "a%40b". The booking reference follows as the second query parameter.
                    String url = "https://xml.voucherhost.example/MyRes.do?"
                            + "booking.contact.email=" + Uri.encode(tripData.getBooking().getDriverInfo().getEmail())
                            + "&booking.reference=" + tripData.getBooking().getReference();
                    webView.loadUrl(url);
                } else {
                    showErrorSnackbar(R.string.androidp_preload_networkerror);
                }
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    /**
     * Removes every square bracket: "Read [terms] now" becomes "Read terms now". bindDerSection
     * finds the bracket positions before calling this, so it can colour the formerly bracketed
     * part.
     */
    public String stripBrackets(String text) {
        text = text.replaceAll("\\[|\\]", "");
        return text;
    }

    /**
     * The trip extra is added only when tripJson is not empty. An intent without it makes
     * onCreate finish with result 177.
     */
    public static Intent createIntent(Context context, String tripJson) {
        Intent intent = new Intent(context, TripVoucherActivity.class);
        if (!TextUtils.isEmpty(tripJson)) {
            intent.putExtra("extra.trip_json", tripJson);
        }
        return intent;
    }

    /**
     * Only the first stored job is examined, and it is removed if it has completed or been
     * cancelled. A new job, named from the voucher_ prefix and the booking reference, starts only
     * when the list is then empty. While a job is pending, another tap starts nothing.
     */
    public static void printVoucher(TripVoucherActivity activity, WebView webView) {

        PrintJob job;
        Iterator i = activity.printJobs.iterator();
        if (i.hasNext()) {
            job = (PrintJob) i.next();
            if (job.isCompleted() || job.isCancelled()) {
                activity.printJobs.remove(job);
            }
        }

        if (activity.printJobs.size() == 0) {
            // Get a PrintManager instance
            PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);

            // Get a print adapter instance
            String jobName = BookingUtils.newBuilder("voucher_")
                    .append(activity.tripData.getBooking().getReference())
                    .toString();
            // The adapter prints the content the WebView holds at this point.
            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);

            // Create a print job with name and adapter instance
            if ((printManager != null) & !activity.isFinishing()) {
                // No job is started while the activity is finishing or when no PrintManager is
                // returned. Default print attributes are used.
                job = printManager.print(jobName, printAdapter,
                        new PrintAttributes.Builder().build());

                // Save the job object for later status checking
                activity.printJobs.add(job);
            }
        }
    }

    /**
     * Cancels this activity's outstanding requests, hides the shared progress spinner and clears
     * ProgressSpinnerManager.instance before returning. The result code is 1 after a successful
     * add here or when the activity was launched with derAddedToVoucher true. Otherwise it is 0.
     */
    @Override
    public void onBackPressed() {
        if (requestManager != null) {
            requestManager.cancelRequestNew(this);
            ProgressSpinnerManager.getInstance().hideSpinner();
        }
        if (ProgressSpinnerManager.getInstance() == null) {
            ProgressSpinnerManager.spinnerVisible = false;
        }
        ProgressSpinnerManager.getInstance().hideSpinner();
        ProgressSpinnerManager.instance = null;
        Intent intent = new Intent();
        if (derAddedToVoucher) {
            this.setResult(1, intent);
        } else {
            this.setResult(0, intent);
        }
        super.onBackPressed();
    }

    /**
     * Reads the trip JSON and parses it with TripBookingMapper. Without the extra, tripData stays
     * as it was, which is null on a fresh activity, so onCreate finishes with result 177.
     */
    public void loadTripFromIntent(Intent intent) {
        if (intent.hasExtra("extra.trip_json")) {
            tripJson = getIntent().getStringExtra("extra.trip_json");
            tripData = TripBookingMapper.parseTrip(tripJson);
        }
    }

    /**
     * routine to bind trip to the view.
     * every field is filled here
     */
    public final void bindVoucher(final Trip trip, String pickUpLocation, String dropOffLocation, String specialOffer, List<List<Trip.Term>> terms, TermsV3 termsV3) {
        //check Header statuses
        if (!trip.getVehicleInfo().getSupplier().isEticket()) {
            // Suppliers without e-tickets get the must-print notice, which is hidden for all
            // others.
            voucherAcceptanceText.setVisibility(View.VISIBLE);
            voucherAcceptanceText.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_mybooking_vouchermustprint));
        } else {
            voucherAcceptanceText.setVisibility(View.GONE);
        }

        // The branches are tested top to bottom and only the first match applies, so a cancelled
        // booking never reaches the others. Because && binds tighter than ||, the completed test
        // reads (past and past drop-off) or (past and quote). A status that matches no branch
        // leaves the header, button and badge unchanged.
        if (trip.getAdditionalAppInfo().getBookingStatus().isCancelled()) {
            headerLabel.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_cancel_header));

            headerDescLabel.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_cancel_headerDesc));
            actionButton.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_cancel_searchButton));
            cancelled = true;

            bookingStatusText.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_cancel_status).toUpperCase());
            bookingStatusLayout.setBackgroundResource(R.drawable.voucher_curved_pink_border);
            BookingUtils.setTextColor(this, R.color.voucher_red_status, bookingStatusLabel);
            BookingUtils.setTextColor(this, R.color.voucher_red_status, bookingStatusText);
        } else if (trip.getBooking().isPastBooking() &&
                trip.getAdditionalAppInfo().getBookingStatus().isPastDropOffDate() ||
                (trip.getBooking().isPastBooking() && BookingUtils.isQuote(trip))) {
            // A booking counts as completed when it is past and its drop-off date has passed, or
            // when it is a past quote. The header description and the action button are hidden.
            headerLabel.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_completed_header));
            headerDescLabel.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);

            bookingStatusText.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_completed_status).toUpperCase());
            bookingStatusLayout.setBackgroundResource(R.drawable.voucher_curved_green_border);
            BookingUtils.setTextColor(this, R.color.calendarCellToday, bookingStatusLabel);
            BookingUtils.setTextColor(this, R.color.calendarCellToday, bookingStatusText);
        } else if (BookingUtils.isQuote(trip)) {
            // A quote reaching this branch is not past. It gets the quote header and the payment
            // button, and quote becomes true, which isQuote exposes.
            headerLabel.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_quote_header));
            headerDescLabel.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_quote_headerDesc));
            actionButton.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_enterPaymentDetails));
            quote = true;
            bookingStatusText.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_quote_status).toUpperCase());
            bookingStatusLayout.setBackgroundResource(R.drawable.voucher_curved_grey_border);
            BookingUtils.setTextColor(this, R.color.voucher_header_black, bookingStatusLabel);
            BookingUtils.setTextColor(this, R.color.voucher_header_black, bookingStatusText);
        } else if (trip.getAdditionalAppInfo().getBookingStatus().isMoneyFromClientTakenNo() ||
                trip.getAdditionalAppInfo().getBookingStatus().isMoneyFromClientTakenAdd()) {
            // When money is not taken or additional money is pending, an in-check booking shows
            // the check state. Otherwise the booking is shown as a failed payment and
            // paymentRequired is set.
            if (trip.getAdditionalAppInfo().getBookingStatus().isInCheck()) {
                bindCheckStatus(trip, false);
            } else {
                headerLabel.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_paymentFailedTitle));
                headerDescLabel.setText("");
                actionButton.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_reenter));
                paymentRequired = true;
                bookingStatusLayout.setBackgroundResource(R.drawable.voucher_curved_grey_border);
                bookingStatusText.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_paymentFailedTitle).toUpperCase());
                BookingUtils.setTextColor(this, R.color.voucher_header_black, bookingStatusLabel);
                BookingUtils.setTextColor(this, R.color.voucher_header_black, bookingStatusText);
            }
        } else if (trip.getAdditionalAppInfo().getBookingStatus().isInCheck() && trip.getAdditionalAppInfo().getBookingStatus().isMoneyFromClienTakenYes()) {
            // In-check bookings with money taken, and waiting bookings, show the check state with
            // the expected confirmation date.
            bindCheckStatus(trip, false);
        } else if (trip.getAdditionalAppInfo().getBookingStatus().isWait()) {
            bindCheckStatus(trip, false);
        } else if (trip.getAdditionalAppInfo().getBookingStatus().isAccp() ||
                trip.getAdditionalAppInfo().getBookingStatus().isRefused() ||
                trip.getAdditionalAppInfo().getBookingStatus().isModified() ||
                trip.getAdditionalAppInfo().getBookingStatus().isConfMfcNo()) {
            // Accepted, refused, modified and confirmed-without-money statuses use the check
            // layout with declined set to true, which hides the date line.
            bindCheckStatus(trip, true);
        } else if (trip.getAdditionalAppInfo().getBookingStatus().isConfirmed()) {
            // Confirmed bookings need no action, so the action button is hidden.
            headerLabel.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_confirm_header));
            headerDescLabel.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_confirm_headerDesc));

            actionButton.setVisibility(View.GONE);
            bookingStatusText.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_confirm_status).toUpperCase());
            bookingStatusLayout.setBackgroundResource(R.drawable.voucher_curved_green_border);
            BookingUtils.setTextColor(this, R.color.calendarCellToday, bookingStatusLabel);
            BookingUtils.setTextColor(this, R.color.calendarCellToday, bookingStatusText);

        } else if (trip.getAdditionalAppInfo().getBookingStatus().isDeposit() ||
                (trip.getAdditionalAppInfo().getBookingStatus().isInCheck() && trip.getAdditionalAppInfo().getBookingStatus().isMoneyFromClienDep())) {
            // Deposit bookings, and in-check bookings whose money is a deposit, put the final
            // balance date into the header description and ask for the balance.
            headerLabel.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_deposit_header));
            headerDescLabel.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_deposit_headerDesc, new String[]{trip.getBooking().getPrice().getFinalBalanceDate()}));
            actionButton.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_deposit_payBalanceButton));
            paymentRequired = true;
            bookingStatusText.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_deposit_status).toUpperCase());
            bookingStatusLayout.setBackgroundResource(R.drawable.voucher_curved_grey_border);
            BookingUtils.setTextColor(this, R.color.voucher_header_black, bookingStatusLabel);
            BookingUtils.setTextColor(this, R.color.voucher_header_black, bookingStatusText);

        }
        // Getting booking reference
        bookingRefText.setText(trip.getBooking().getReference());
        //If content for Booking object exists
        if (trip.getBooking() != null) {
            // Each bind starts with every optional price row hidden and both DER containers empty.
            // Rebinding with another status or language therefore leaves no stale rows.
            amountPaidLayout.setVisibility(View.GONE);
            depositPaidLayout.setVisibility(View.GONE);
            depositDueLayout.setVisibility(View.GONE);
            balanceDueLayout.setVisibility(View.GONE);
            amountDueLayout.setVisibility(View.GONE);
            cancelFeeLayout.setVisibility(View.GONE);
            totalInPaymentCurrencyLayout.setVisibility(View.GONE);
            derIncludedSeparator.setVisibility(View.GONE);
            derIncludedLayout.removeAllViews();
            derNotIncludedLayout.removeAllViews();

            ApiExtra der = AppUtils.findDerExtra(trip.getBooking().getExtras());
            // Prepaid means nothing is left to pay. A total of 250.0 and a paid amount of 250.0
            // give 0, so both prepaid tags show. A paid amount of 200.0 leaves 50.0 and hides
            // them.
            boolean isPrePaid = (trip.getAdditionalAppInfo().getFormattedPrices().getTotalPrice() - trip.getBooking().getPrice().getPaidAmount()) == 0;

            carHireChargeText.setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedCarHire());
            if (isPrePaid) {
                carHirePrepaidText.setVisibility(View.VISIBLE);
                derPrepaidText.setVisibility(View.VISIBLE);

            } else {
                carHirePrepaidText.setVisibility(View.GONE);
                derPrepaidText.setVisibility(View.GONE);

            }

            if (trip.getAdditionalAppInfo().getFormattedPrepayableExtrasPrices() != null) {
                for (FormattedPrepayableExtra extra : trip.getAdditionalAppInfo().getFormattedPrepayableExtrasPrices()) {
                    // The loop keeps only the last entry: with two prepayable extras, the second
                    // becomes prepayableDer. A null or empty list leaves the field as it was.
                    prepayableDer = extra;
                }
            }

            // With a DER extra booked, fullProtection comes from comparing its type id with
            // "2". Otherwise it comes from the prepayable offer. With neither, it keeps its
            // previous value, which is false at first. onDerResult reads this field later, so it
            // must be settled before bindDerSection runs.
            if (der != null) {
                fullProtection = TextUtils.equals(der.getDerTypeId(), "2");
            } else if (prepayableDer != null) {
                fullProtection = prepayableDer.getExtraInfo().isDerFullProtection();
            }

            bindDerSection(der, fullProtection);

            creditCardChargeText.setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedCCCharge());
            totalPriceText.setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedTotalPrice());

            // The cancellation fee row shows only for cancelled bookings.
            if (trip.getAdditionalAppInfo().getBookingStatus().isCancelled()) {
                cancelFeeLayout.setVisibility(View.VISIBLE);
                cancelFeeText.setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedCancelFee());
            }

            // Quotes and bookings whose money was not taken show what is still due. All other
            // bookings show what was paid.
            if (BookingUtils.isQuote(trip) || trip.getAdditionalAppInfo().getBookingStatus().isMoneyFromClientTakenNo()) {

                // A deposit equal to the total, for example 300.0 and 300.0, means the whole
                // amount is collected at once. In that case a single amount-due row is used
                // instead of the deposit and balance rows.
                boolean isCollectAtCounter = trip.getBooking().getPrice().getDeposit() == trip.getBooking().getPrice().getTotal();

                if (isCollectAtCounter) {
                    String formattedCarHire = trip.getAdditionalAppInfo().getFormattedPrices().getFormattedTotalPrice();
                    // The row shows only if amountDueText itself is already visible. Its layout
                    // was hidden above, but the text view keeps its own visibility.
                    if (amountDueText != null && amountDueText.getVisibility() == View.VISIBLE) {
                        amountDueLayout.setVisibility(View.VISIBLE);
                        amountDueText.setVisibility(View.VISIBLE);
                        amountDueText.setText(formattedCarHire);
                    }
                } else {
                    depositDueText.setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedDeposit());
                    depositDueLayout.setVisibility(View.VISIBLE);
                    balanceDueText.setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedBalance());
                    balanceDueLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // For paid bookings, a deposit status shows deposit paid and balance due, and
                // additional money pending shows only the balance. Every other status shows the
                // amount paid.
                if (trip.getAdditionalAppInfo().getBookingStatus().isDeposit()) {
                    depositPaidText.setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedDeposit());
                    depositPaidLayout.setVisibility(View.VISIBLE);
                    balanceDueText.setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedBalance());
                    balanceDueLayout.setVisibility(View.VISIBLE);
                } else if (trip.getAdditionalAppInfo().getBookingStatus().isMoneyFromClientTakenAdd()) {
                    balanceDueText.setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedBalance());
                    balanceDueLayout.setVisibility(View.VISIBLE);
                } else {
                    amountPaidText.setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedPaidAmount());
                    amountPaidLayout.setVisibility(View.VISIBLE);
                }
            }

            // The total in payment currency appears only when a base currency exists and differs
            // from the display currency, ignoring case. "gbp" against "GBP" counts as the same
            // currency.
            if (BookingUtils.getBaseCurrency(trip) != null && !BookingUtils.getBaseCurrency(trip).equalsIgnoreCase(trip.getBooking().getPrice().getDisplayCurrency())) {
                totalInPaymentCurrencyText.setText(trip.getAdditionalAppInfo().getFormattedPrices().getFormattedBaseTotalPrice());
                totalInPaymentCurrencyLayout.setVisibility(View.VISIBLE);
            }

            // Bind loyalty price changes
            if (trip.getBooking().getPrice().getLoyaltyDiscount() > 0) {
                double loyaltyDiscount = trip.getBooking().getPrice().getLoyaltyDiscount();
                // The discount is added back to the car hire charge to get the undiscounted price.
                // A discount of 20.0 and a charge of 180.0 give 200.0, and 20 / 200 * 100 rounds
                // to 10, shown as "10%". The cost line shows the discount as a negative price.
                double nativeCarHirePrice = trip.getAdditionalAppInfo().getFormattedPrices().getCarHireCharge() + loyaltyDiscount;
                int discountPercentage = (int) Math.round((loyaltyDiscount / nativeCarHirePrice) * 100);

                ((TextView) findViewById(R.id.txt_hub_discount_label)).setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_hub_x_discount_applied, new String[]{discountPercentage + "%"}));
                ((TextView) findViewById(R.id.txt_hub_discount_cost)).setText(PriceFormatter.formatPrice(-loyaltyDiscount, AppUtils.getLocale(this)));

                findViewById(R.id.lyt_hub_discount).setVisibility(View.VISIBLE);
                findViewById(R.id.hub_seperator).setVisibility(View.VISIBLE);
            } else {
                // Without a discount, both the discount row and its separator are hidden.
                BookingUtils.setVisibilities(this, R.id.lyt_hub_discount, View.GONE, R.id.hub_seperator, View.GONE);
            }
        }

        // The trip's vehicle info is converted to the search Vehicle model. Its package supplies
        // the name, image URL and special offer, and the details that bindVehicle shows.
        Vehicle vehicle = VehicleConverter.convertApiVehicleToSearchVehicle(trip.getVehicleInfo(), null);

        Vehicle.Package packageInfo = vehicle.getmPackage();
        // The title is the package name, a space, then the localised "or similar". With the name
        // "Compact" (7 characters), the first style covers 0 to 7 and the second covers 8 to the
        // end, so the space is left unstyled.
        String vehicleTitleStr = packageInfo.getmName() + " " + DialogHelper.getLocaleString(this, language, R.string.androidp_preload_orsimilar);

        Spannable vehicleTitleSpan = new SpannableString(vehicleTitleStr);
        vehicleTitleSpan.setSpan(new TextAppearanceSpan(this, R.style.searchResultsVehicleName),
                0, packageInfo.getmName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vehicleTitleSpan.setSpan(new TextAppearanceSpan(this, R.style.searchResultsOrSimilar),
                packageInfo.getmName().length() + 1, vehicleTitleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        newVehicleNameText.setText(vehicleTitleSpan);

        ImageLoader.get().load(packageInfo.getmImageUrl()).into(newVehicleImage, null);
        bindVehicle(vehicle);

        String offerText = null;
        newFreeExtrasText.setVisibility(View.GONE);
        // A specialOffer argument takes precedence over the package's own offer. The free extras
        // line shows only when the chosen text is non-empty.
        if (specialOffer != null) {
            offerText = specialOffer;
        } else {
            offerText = packageInfo.getmSpecialOffer();
        }


        if (offerText != null && offerText.length() > 0) {
            newFreeExtrasText.setVisibility(View.VISIBLE);
            newFreeExtrasText.setText(offerText);
        } else {
            newFreeExtrasText.setVisibility(View.GONE);
        }

        VehicleInfo info = trip.getVehicleInfo();
        ApiSupplier apiSupplier = info.getSupplier();

        // This Supplier is assembled locally to carry values for the views below. This method does
        // not send it anywhere.
        Supplier supplier = new Supplier();
        supplier.setSupplierName(trip.getVoucher().getPickUp().getSupplier());
        // The logo URL is a template whose [] placeholder is replaced by the supplier name with
        // spaces turned into underscores, so "A B Cars" becomes "A_B_Cars". The pick-up voucher's
        // supplier name is used when present, otherwise the API supplier name.
        supplier.setImageUrl((String.valueOf("http://xml.voucherhost.example:80/images/suppliers/" + "[]" + "_logo_lrg.gif")).replace("[]", (trip.getVoucher().getPickUp().getSupplier() != null ? trip.getVoucher().getPickUp().getSupplier().replace(" ", "_") : apiSupplier.getName().replace(" ", "_"))));
        supplier.setLatitude(apiSupplier.getLocLat());
        supplier.setLongitude(apiSupplier.getLocLong());
        supplier.setRateCode(trip.getBooking().getRateCode());
        supplier.setAccountNo(trip.getVoucher().getCar().getAccountNumber());
        supplier.setPayLocal(apiSupplier.isPayableLocally());
        supplier.setConfirmNo(trip.getVoucher().getCar().getConfirmationNumber());
        supplier.setGroup(((ApiVehicle) (info.getVehicle())).getCarClass());
        supplier.setLocType(apiSupplier.getLocType());

        supplierNameText.setText(trip.getVoucher().getPickUp().getSupplier());
        supplierGroupText.setText(supplier.getGroup());
        // The logo box is 80 by 40 dp converted to pixels. At a density of 2.0 that is 160 by 80
        // pixels.
        float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                getResources().getDisplayMetrics());
        float pixels1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) pixels, (int) pixels1);
        supplierImage.setLayoutParams(lp);

        supplierImage.setImageURI(Uri.parse(supplier.getImageUrl()));
        supplierImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        final ImageLoader imageLoader = ImageLoader.get();
        if (supplier.getImageUrl() != null) {
            imageLoader.load(supplier.getImageUrl()).into(supplierImage, null);
        }

        // Supplier reference numbers are hidden unless the booking is confirmed, on deposit, or in
        // check with a deposit. The same three-way test gates the address blocks further down.
        if (!trip.getAdditionalAppInfo().getBookingStatus().isConfirmed() && !trip.getAdditionalAppInfo().getBookingStatus().isDeposit() && !(trip.getAdditionalAppInfo().getBookingStatus().isInCheck() && trip.getAdditionalAppInfo().getBookingStatus().isMoneyFromClienDep())) {
            supplierRateCodeText.setVisibility(View.GONE);
            supplierRateCodeHeader.setVisibility(View.GONE);
            supplierAccountNoText.setVisibility(View.GONE);
            supplierAccountNoHeader.setVisibility(View.GONE);
            supplierConfirmNoHeader.setVisibility(View.GONE);
            supplierConfirmNoText.setVisibility(View.GONE);
        } else {
            supplierRateCodeText.setText(supplier.getRateCode());
            // Within the allowed statuses, each number and its header show only when the value is
            // non-null and non-empty.
            supplierRateCodeText.setVisibility(supplier.getRateCode() != null && supplier.getRateCode().length() > 0
                    ? View.VISIBLE : View.GONE);
            supplierRateCodeHeader.setVisibility(supplier.getRateCode() != null && supplier.getRateCode().length() > 0
                    ? View.VISIBLE : View.GONE);

            supplierAccountNoText.setText(supplier.getAccountNo());
            supplierAccountNoText.setVisibility(supplier.getAccountNo() != null && supplier.getAccountNo().length() > 0
                    ? View.VISIBLE : View.GONE);
            supplierAccountNoHeader.setVisibility(supplier.getAccountNo() != null && supplier.getAccountNo().length() > 0
                    ? View.VISIBLE : View.GONE);

            supplierConfirmNoText.setText(supplier.getConfirmNo());
            supplierConfirmNoText.setVisibility(supplier.getConfirmNo() != null && supplier.getConfirmNo().length() > 0
                    ? View.VISIBLE : View.GONE);
            supplierConfirmNoHeader.setVisibility(supplier.getConfirmNo() != null && supplier.getConfirmNo().length() > 0
                    ? View.VISIBLE : View.GONE);
        }

        supplierSeparator.setVisibility(View.VISIBLE);
        supplierDetailsLayout.setVisibility(View.VISIBLE);

        driverNameText.setText(trip.getBooking().getDriverInfo().getDriverName().getTitle() +
                " " + trip.getBooking().getDriverInfo().getDriverName().getFirstName() + " " +
                trip.getBooking().getDriverInfo().getDriverName().getLastName());

        flightNumberText.setText(trip.getBooking().getAirline().getFlightNo());

        pickUpDateLabel.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_dateTime));
        dropOffDateLabel.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_dateTime));

        pickUpLocationText.setText(pickUpLocation);
        // Pick-up and drop-off times are taken from the location's local date-time, converted to
        // epoch milliseconds, and shown with a numeric date and the time.
        pickUpDateText.setText(DateUtils.formatDateTime(this, trip.getBooking().getPickUpLoc().getLocalDateTime().toDate().getTime(), DateUtils.FORMAT_NUMERIC_DATE |
                DateUtils.FORMAT_SHOW_DATE |
                DateUtils.FORMAT_SHOW_TIME));

        dropOffLocationText.setText(dropOffLocation);
        dropOffDateText.setText(DateUtils.formatDateTime(this, trip.getBooking().getDropOffLoc().getLocalDateTime().toDate().getTime(),
                DateUtils.FORMAT_NUMERIC_DATE |
                        DateUtils.FORMAT_SHOW_DATE |
                        DateUtils.FORMAT_SHOW_TIME));

        if (!trip.getAdditionalAppInfo().getBookingStatus().isConfirmed() && !trip.getAdditionalAppInfo().getBookingStatus().isDeposit() && !(trip.getAdditionalAppInfo().getBookingStatus().isInCheck() && trip.getAdditionalAppInfo().getBookingStatus().isMoneyFromClienDep())) {

            pickUpAddressLayout.setVisibility(View.GONE);
            dropOffAddressLayout.setVisibility(View.GONE);
        } else {

            // The pick-up and drop-off telephone and fax lines all come from the same supplier
            // record, so both blocks show the same numbers.
            pickUpTelephoneText.setText(trip.getVehicleInfo().getSupplier().getPhone());
            // A null pick-up address leaves the previous text in the view.
            if (trip.getVoucher().getPickUp().getAddress() != null) {

                String pickUpAddress = trip.getVoucher().getPickUp().getAddress();

                String utf8 = new String(pickUpAddress.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
                pickUpAddressText.setText(utf8);
            }
            pickUpFaxText.setText(trip.getVehicleInfo().getSupplier().getFax());
            pickUpAddressLayout.setVisibility(View.VISIBLE);

            // All four instruction views are hidden first and shown together only when the pick-up
            // instructions are not empty. Drop-off instructions never appear on their own, even
            // when they are set.
            setInstructionsVisibility(View.GONE);
            String pickUpInstructions = trip.getVehicleInfo().getSupplier().getInstructions();
            if (!TextUtils.isEmpty(pickUpInstructions)) {
                pickUpInstructionsText.setText(pickUpInstructions);
                dropOffInstructionsText.setText(trip.getVehicleInfo().getSupplier().getDropInstructions());
                setInstructionsVisibility(View.VISIBLE);
            }

            dropOffTelephoneText.setText(trip.getVehicleInfo().getSupplier().getPhone());
            String dropOffAddress = trip.getVoucher().getDropOff().getAddress();

            // The drop-off address is decoded as URL form data, so "+" becomes a space and "%2C"
            // becomes ",". The pick-up address above is shown without decoding. A null address is
            // left as is, and an address that cannot be decoded is shown raw.
            try {
                if (dropOffAddress != null) {
                    dropOffAddress = URLDecoder.decode(dropOffAddress, "UTF-8");
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {

            }
            dropOffAddressText.setText(dropOffAddress);
            dropOffFaxText.setText(trip.getVehicleInfo().getSupplier().getFax());
            dropOffAddressLayout.setVisibility(View.VISIBLE);
        }

        // The older terms format, a list of term lists, takes precedence. TermsV3 is used only
        // when terms is null or empty.
        if (terms != null && terms.size() > 0) {
            String wereToCollect = "";
            String whatToPay = "";
            String fuelPersonal = "";
            String mandatoryFees = "";
            String termIncluded = "";

            // Every term in every inner list is checked. Terms without an id are skipped, and ids
            // are matched ignoring case, so "fuelpolicy" also feeds the fuel text. Each matching
            // body is appended to its bucket through BookingUtils.appendTerm.
            for (Iterator<List<Trip.Term>> iterator = terms.iterator(); iterator.hasNext(); ) {
                List<Trip.Term> type = iterator.next();
                for (Trip.Term entry : type) {
                    if (entry.getTermId() != null) {

                        if (entry.getTermId().equalsIgnoreCase("FuelPolicy")) {
                            fuelPersonal = BookingUtils.appendTerm(fuelPersonal, fuelPersonal).append(entry.getBody()).toString();
                        }

                        if (entry.getTermId().equalsIgnoreCase("PickUpRequirements")) {
                            wereToCollect = BookingUtils.appendTerm(wereToCollect, wereToCollect).append(entry.getBody()).toString();
                        }

                        if (entry.getTermId().equalsIgnoreCase("Mandatory")) {
                            mandatoryFees = BookingUtils.appendTerm(mandatoryFees, mandatoryFees).append(entry.getBody()).toString();
                        }

                        if (entry.getTermId().equalsIgnoreCase("Deposit")) {
                            whatToPay = BookingUtils.appendTerm(whatToPay, whatToPay).append(entry.getBody()).toString();
                        }

                        if (entry.getTermId().equalsIgnoreCase("Included")) {
                            termIncluded = BookingUtils.appendTerm(termIncluded, termIncluded).append(entry.getBody()).toString();
                        }
                    }
                }
            }

            // Tags and "&nbsp;" are removed by regex before Html.fromHtml runs, so "&nbsp;"
            // disappears rather than becoming a space. For example, "<b>Fuel</b>&nbsp;full"
            // becomes "Fuelfull".
            String payString = termIncluded.replaceAll("<[^>]+>|&nbsp;", "");
            String collectString = wereToCollect.replaceAll("<[^>]+>|&nbsp;", "");
            String paymentString = whatToPay.replaceAll("<[^>]+>|&nbsp;", "");
            String fuelString = fuelPersonal.replaceAll("<[^>]+>|&nbsp;", "");
            String mandatoryString = mandatoryFees.replaceAll("<[^>]+>|&nbsp;", "");
            // After HTML decoding, each "*" moves to a new line, so "Seat belts*GPS" becomes "Seat
            // belts" followed by "*GPS" on the next line.
            String whatsIncludedHtml = Html.fromHtml(payString.trim()).toString().replaceAll("\\*", "\\\n*");
            whatsIncludedText.setText(whatsIncludedHtml);
            whatsIncludedText.setTextAppearance(this, R.style.voucherNormalText);


            // The pick-up block shows only when the stripped text has non-space characters.
            if (collectString.trim().length() > 0) {

                Drawable tick_icon = this.getResources().getDrawable(R.drawable.checkon);
                int tick_width = tick_icon.getIntrinsicWidth();
                // The bullet indent is the tick icon's intrinsic width plus 10 pixels, so 24
                // becomes 34. It is passed to IndentedBulletSpan, which covers the whole text.
                tick_width += 10;


                pickUpCheckImage.setImageDrawable(tick_icon);

                SpannableString ss = new SpannableString(Html.fromHtml(collectString.trim()).toString());

                ss.setSpan(new IndentedBulletSpan(tick_width), 0, ss.length(), 0);


                pickUpTermsText.setText(ss);
                pickUpTermsLayout.setVisibility(View.VISIBLE);
            } else {
                pickUpTermsLayout.setVisibility(View.GONE);
            }

            if (paymentString.trim().length() > 0) {

                Drawable tick_icon = this.getResources().getDrawable(R.drawable.checkon);
                int tick_width = tick_icon.getIntrinsicWidth();
                tick_width += 10;

                depositCheckImage.setImageDrawable(tick_icon);

                // Unlike the pick-up text, the deposit text is not passed through Html.fromHtml.
                // It is shown as the tag stripping left it.
                SpannableString ss = new SpannableString(paymentString);

                ss.setSpan(new IndentedBulletSpan(tick_width), 0, ss.length(), 0);


                depositTermsText.setText(ss);
                depositTermsLayout.setVisibility(View.VISIBLE);
            } else {
                depositTermsLayout.setVisibility(View.GONE);
            }


            if (fuelString.trim().length() > 0) {

                // The fuel line starts with the localised label and " - ", and each ". " starts a
                // new bullet line. "Full to full. Refuel before return." becomes "Full to full."
                // followed by "* Refuel before return.". appendTerm and an extra resource string
                // close the text.
                String fuelStr = BookingUtils.appendTerm((DialogHelper.getLocaleString(this, language, R.string.androidp_preload_vehicle_fuel_policy) + " - " + Html.fromHtml(fuelString.trim()).toString()).replaceAll("\\. ", ".\\\n* "), "\n* ")
                        .append(getString(R.string.androidp_preload_what_youll_need_to_know_extra)).toString();
                fuelPolicyText.setText(fuelStr);
                fuelPolicyText.setVisibility(View.VISIBLE);

            } else {
                fuelPolicyText.setVisibility(View.GONE);

            }

            // The text is set even when empty, and the view is then hidden in that case.
            mandatoryFeesText.setText(Html.fromHtml(mandatoryString.trim()).toString());
            if (mandatoryString.trim().length() > 0) {
                mandatoryFeesText.setVisibility(View.VISIBLE);
            } else {
                mandatoryFeesText.setVisibility(View.GONE);
            }

            // The young driver and one-way notices depend on booking status flags, not on term
            // text, but they are updated only in this branch.
            if (trip.getAdditionalAppInfo().getBookingStatus().isYoungDriver()){
                youngDriverText.setVisibility(View.VISIBLE);
            }else{
                youngDriverText.setVisibility(View.GONE);
            }

            if (trip.getAdditionalAppInfo().getBookingStatus().isOneWayBooking()){
                oneWayText.setVisibility(View.VISIBLE);
            }else{
                oneWayText.setVisibility(View.GONE);
            }

        } else if (termsV3 != null) {
            // TermsV3 replaces the two tick blocks with the need-to-take and need-to-know texts.
            // Each buildTermsHtml call returns the styled text at index 0 and an HTML string at
            // index 1, and only index 0 is used here.
            pickUpTermsLayout.setVisibility(View.GONE);
            depositTermsLayout.setVisibility(View.GONE);
            TextView whatUNeedToTakeText = (TextView) this.findViewById(R.id.need_to_take_v3);
            TextView whatUNeedToKnowText = (TextView) this.findViewById(R.id.need_to_know_v3);
            LinearLayout whatUNeedToKnowLayout = (LinearLayout) this.findViewById(R.id.need_to_know);
            whatUNeedToKnowLayout.setVisibility(View.GONE);

            ArrayList returnValue = buildTermsHtml(termsV3.getNeedToTake());
            ArrayList returnValue2 = buildTermsHtml(termsV3.getNeedToKnow());
            ArrayList returnValue3 = buildTermsHtml(termsV3.getIncluded());

            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) returnValue.get(0);

            whatUNeedToTakeText.setText(spannableStringBuilder);
            whatUNeedToTakeText.setVisibility(View.VISIBLE);

            SpannableStringBuilder spannable2 = (SpannableStringBuilder) returnValue2.get(0);
            whatUNeedToKnowText.setText(spannable2);
            whatUNeedToKnowText.setVisibility(View.VISIBLE);

            whatsIncludedText.setText((SpannableStringBuilder) returnValue3.get(0));

        }

        // The special offer, comments, delivery, additional information and depot extras below
        // read the activity's tripData rather than the trip argument. A rebind with another Trip
        // still shows these values from tripData.
        specialOfferText.setText(tripData.getVehicleInfo().getVehicle().getSpecialOffer());

        String custquests = tripData.getBooking().getSpecialRequests().getComments();
        // A null or blank comment is replaced by the localised no-comments text. The delivery text
        // below follows the same rule.
        custquests = custquests == null || custquests.trim().length() == 0 ? DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_noComments) : custquests;
        customerCommentsText.setText(custquests);

        String servs = tripData.getVoucher().getDeliveryInfo().getCustomerComments();
        servs = servs == null || servs.trim().length() == 0 ? DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_noDelvyCollInfo) : servs;
        deliveryCollectionText.setText(servs);

        // Both services are joined with a space. Two empty values give " ", which trims to empty
        // and falls back to the no-information text.
        String addinfo = tripData.getBooking().getSpecialRequests().getPickUpService() + " " +
                tripData.getBooking().getSpecialRequests().getDropOffService();
        addinfo = (addinfo.trim().length() == 0) ? DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_noAddInfo) : addinfo;
        additionalInfoText.setText(addinfo);


        String termsStr = DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_viewTsnCS);
        Spannable spanTermsStr = new SpannableString(termsStr);

        int totalLen = 0;
        int length = termsStr.length();

        totalLen += length;
        // The whole string is coloured as a link and gets termsSpan, because totalLen equals the
        // string length.
        spanTermsStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.voucher_blue_link)), 0, totalLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanTermsStr.setSpan(termsSpan, 0, totalLen, 0);
        termsAndConditionsText.setText(spanTermsStr);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        termsAndConditionsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsAndConditionsText.setFocusable(true);

        payableAtDepotLayout.removeAllViews();
        TextView tv = new TextView(this);
        tv.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_payableAtDepot));
        tv.setTextAppearance(this, R.style.voucherHeaderText);
        payableAtDepotLayout.addView(tv);

        // Each extra that is not prepayable gets a row such as "2 X Child seat", placed between
        // the heading and the italic note.
        for (ApiExtra extra : this.tripData.getBooking().getExtras()) {
            if (!extra.isPrePayable()) {
                // extra is pay at depot
                tv = new TextView(this);
                tv.setText(extra.getQuantity() + " X " + extra.getName());
                tv.setTextAppearance(this, R.style.voucherNormalText);
                tv.setPadding(0, 2, 0, 5);

                payableAtDepotLayout.addView(tv);
            }
        }

        tv = new TextView(this);
        tv.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_payableAtDepot_desc));
        tv.setTextAppearance(this, R.style.voucherItalicText);
        tv.setPadding(0, 2, 0, 5);

        payableAtDepotLayout.addView(tv);

        // Rebuilds the options menu so that the print item matches the status just bound.
        invalidateOptionsMenu();

        // A new listener is attached on every bind. It replaces the previous one and captures the
        // trip passed here.
        actionButton.setOnClickListener(new ActionClickListener(this, trip));
    }

    /**
     * Each BookingUtils.labelAfter call receives a localised string, the TextView returned by the
     * previous call and the next view id, and its result feeds the following call. The final
     * returned view gets the trademark text. Reordering, adding or removing a line changes which
     * view every later call receives.
     */
    public final void bindLabels(final Trip trip) {
        TextView prevText = (TextView) this.findViewById(R.id.voucherBookingStatusLabel);

        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_booking_status, prevText, R.id.voucherBookingRefLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_booking_reference, prevText, R.id.voucherPriceBreakDown);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_price_breakdown, prevText, R.id.carHireChargeLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_carHireCharge, prevText, R.id.carHirePrepaid);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_prepaid, prevText, R.id.derNameLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_excessProtection, prevText, R.id.derPrepaid);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_prepaid, prevText, R.id.creditCardChargeLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_creditCardCharge, prevText, R.id.amountPaidLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_amountPaid, prevText, R.id.depositPaidLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_depositPaid, prevText, R.id.depositDueLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_depositDue, prevText, R.id.balanceDueLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_balanceDue, prevText, R.id.amountDueLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_amount_due, prevText, R.id.totalLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_total, prevText, R.id.cancellationFeeLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_cancelFee, prevText, R.id.paymentCurrencyLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_paymentCurrency, prevText, R.id.supplierMainLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_supplier, prevText, R.id.supplierLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_supplier, prevText, R.id.supplierGroupLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_group, prevText, R.id.supplierRateCodeHeader);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_rateCode, prevText, R.id.supplierAccountNoHeader);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_accountNumber, prevText, R.id.supplierConfirmNoHeader);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_confirmNumber, prevText, R.id.yourDetailsLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_driver_details, prevText, R.id.nameLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_driver_name, prevText, R.id.flightNameLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_flightnumber, prevText, R.id.pickUpLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_pickUp, prevText, R.id.collectLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_collect, prevText, R.id.addressLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_address, prevText, R.id.telLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_telephone, prevText, R.id.pickUpFaxLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_fax, prevText, R.id.dropOffLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_dropOff, prevText, R.id.returnLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_return, prevText, R.id.dropAddressLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_address, prevText, R.id.dropOffTelLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_telephone, prevText, R.id.dropOffFaxLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_fax, prevText, R.id.whatsIncludedLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_whatsIncluded, prevText, R.id.needToTakeLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_whatUNeedToTake, prevText, R.id.needToKnowLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_whatUNeedToKnow, prevText, R.id.youngDriverTextView);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_youngDriverBooking, prevText, R.id.oneWayTextView);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_additionfeeHeader_oneWayRental, prevText, R.id.specialOffersLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_special_offer, prevText, R.id.customerCommentsLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_customer_comments, prevText, R.id.deliveryCollectionLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_delvy_coll, prevText, R.id.additionInfoLabel);
        prevText = (TextView) BookingUtils.labelAfter(this, language, R.string.androidp_preload_voucher_add_info, prevText, R.id.voucherTradeMarkLabel);
        prevText.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_trademark_updated));

        // These excess protection texts are set on views inside excessProtectionView, which may
        // still be detached at this point. They appear once bindDerSection attaches it.
        TextView derHeading2 = (TextView) excessProtectionView.findViewById(R.id.derThisMeansWhat);
        derHeading2.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_der_heading2));

        TextView ifDamagedText = (TextView) excessProtectionView.findViewById(R.id.ifDamagedText);
        ifDamagedText.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_der_radio1));

        TextView damageToBodyText = (TextView) excessProtectionView.findViewById(R.id.damageToBodyText);
        damageToBodyText.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_der_radio2));

        TextView mayRequireToDepositText = (TextView) excessProtectionView.findViewById(R.id.mayRequireToDepositText);
        mayRequireToDepositText.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_der_radio3));

        TextView exclusionsInExcess = (TextView) excessProtectionView.findViewById(R.id.exclusionsInExcess);
        exclusionsInExcess.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_der_para1));

        TextView offeredAlternativeProductsText = (TextView) excessProtectionView.findViewById(R.id.offeredAlternativeProductsText);
        offeredAlternativeProductsText.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_der_para2));

        TextView noDerHeadingRadio1 = (TextView) excessProtectionView.findViewById(R.id.noDerHeadingRadio1);
        noDerHeadingRadio1.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_no_der_radio_heading1));

        TextView noDerHeadingRadio2 = (TextView) excessProtectionView.findViewById(R.id.noDerHeadingRadio2);
        noDerHeadingRadio2.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_no_der_radio_heading2));

        TextView noDerRadio2Text = (TextView) excessProtectionView.findViewById(R.id.noDerRadio2);
        noDerRadio2Text.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_no_der_radio2));

        TextView noDerRadioHeading3 = (TextView) excessProtectionView.findViewById(R.id.noDerRadioHeading3);
        noDerRadioHeading3.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_no_der_radio_heading3));

        TextView noDerRadio3Text = (TextView) excessProtectionView.findViewById(R.id.noDerRadio3);
        noDerRadio3Text.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_no_der_radio3));


        instructionsLabel.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_pickup_instructions));
        dropOffInstructionsLabel.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_dropoff_instructions));

    }

    /**
     * Does nothing unless BookingUtils.isBookingEnabled allows it. With no extras, the next screen
     * opens at once with no invoice currency. Otherwise the currency code of the first extra is
     * looked up, and the result is delivered on the main thread to a TripVoucherCallback that
     * holds this activity.
     */
    public final void proceedToPayment(Trip trip, boolean derAddedToVoucher, boolean isFullProtectionAvailable) {
        if (BookingUtils.isBookingEnabled(this)) {
            ArrayList extras = trip.getBooking().getExtras();
            if (ListUtils.isListEmpty(extras)) {
                launchNextScreen(derAddedToVoucher, isFullProtectionAvailable, null);
            } else {
                // Resolve the extras' currency before moving on to payment
                CurrencyHelper.getCurrencyByCode(this, ((ApiExtra) extras.get(0)).getCurrency()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TripVoucherCallback(this));
            }
        }
    }

    /**
     * With declined true the description is hidden. Otherwise it shows the expected confirmation
     * date, formatted like the pick-up date. The action button is hidden in both cases, and the
     * badge gets the orange border.
     */
    public final void bindCheckStatus(Trip trip, boolean declined) {
        headerLabel.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_check_header));

        if (declined) {
            headerDescLabel.setVisibility(View.GONE);
        } else {
            headerDescLabel.setVisibility(View.VISIBLE);
            String dateStr = DateUtils.formatDateTime(this, trip.getConfirmationExpectedDate().getDate().toDate().getTime(),
                    DateUtils.FORMAT_NUMERIC_DATE |
                            DateUtils.FORMAT_SHOW_DATE |
                            DateUtils.FORMAT_SHOW_TIME);
            headerDescLabel.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_check_headerDesc, new String[]{dateStr}));
        }
        actionButton.setVisibility(View.GONE);
        bookingStatusText.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_check_status).toUpperCase());
        bookingStatusLayout.setBackgroundResource(R.drawable.voucher_curved_orange_border);
        BookingUtils.setTextColor(this, R.color.calendarCellToday, bookingStatusLabel);
        BookingUtils.setTextColor(this, R.color.calendarCellToday, bookingStatusText);
    }

    /**
     * Sets all four instruction views, labels included, to the same visibility so they appear or
     * disappear together.
     */
    public final void setInstructionsVisibility(int visible) {
        pickUpInstructionsText.setVisibility(visible);
        instructionsLabel.setVisibility(visible);
        dropOffInstructionsText.setVisibility(visible);
        dropOffInstructionsLabel.setVisibility(visible);
    }

    /**
     * Binds the vehicle's air conditioning, transmission, seat and door details
     */
    public void bindVehicle(Vehicle vehicle) {
        String door = DialogHelper.getLocaleString(this, language, R.string.androidp_preload_doors);
        String seats = DialogHelper.getLocaleString(this, language, R.string.androidp_preload_seats);
        String aircon = DialogHelper.getLocaleString(this, language, R.string.androidp_preload_airconditioning);

        newAirconText.setText(aircon);

        // The air conditioning view ends up showing the localised yes or no.
        if (vehicle.getmPackage().ismAirConditioned()) {
            newAirconText.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_yes));
        } else {
            newAirconText.setText(DialogHelper.getLocaleString(this, language, R.string.androidp_preload_no));
        }

        newManualText.setText(getTransmissionName(vehicle.getmPackage().getmTransmission()));
        // Each count is followed by its localised word, so 5 and "seats" give "5 seats".
        newSeatsText.setText(String.format("%s %s", vehicle.getmPackage().getmNumberSeats(), seats));
        newDoorsText.setText(String.format("%s %s", vehicle.getmPackage().getmNumberDoors(), door));
    }

    /**
     * "manual" in any letter case maps to the manual text, and every other value, including an
     * empty string, maps to automatic. type must not be null, because toLowerCase is called on it
     * directly.
     */
    public String getTransmissionName(String type) {
        String mTransmission = "";
        if (type.toLowerCase().equals("manual")) {
            mTransmission = DialogHelper.getLocaleString(this, language, R.string.androidp_preload_manual);
        } else {
            mTransmission = DialogHelper.getLocaleString(this, language, R.string.androidp_preload_automatic);
        }
        return mTransmission;
    }

    //traverse through terms and build two different variables for text and html
    public final ArrayList buildTermsHtml(ArrayList<TermGroup> terms) {
        // Each group adds two newlines and its semibold title to the styled text, and two breaks
        // plus a section heading to the HTML, then its sections through appendTerms. An empty list
        // returns an empty builder and buffer. A non-empty one makes the styled text start with
        // two newlines.
        ArrayList retVal = new ArrayList();
        StringBuffer stringBuffer = new StringBuffer();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (TermGroup term : terms) {
            Spannable spanTermsStr = new SpannableStringBuilder(term.getTitle());
            spanTermsStr.setSpan(new TextAppearanceSpan(this, R.style.RC_Subtitle_Semibold),
                    0, term.getTitle().length(), 0);
            ssb.append("\n\n");
            stringBuffer.append("</br></br>").append("<div class='section'><h3>" + term.getTitle() + "</h3></div>");
            ssb.append(spanTermsStr);

            ArrayList arrayValues = appendTerms(stringBuffer, ssb, term.getSubTerm());
            // appendTerms returns the same builder and buffer it was given, so these reassignments
            // keep the objects already being appended to.
            ssb = (SpannableStringBuilder) arrayValues.get(0);
            stringBuffer = (StringBuffer) arrayValues.get(1);

        }

        retVal.add(0, ssb);
        retVal.add(1, stringBuffer);

        return retVal;
    }

    /**
     * Appends in place to the given builder and buffer, recursing into nested sections so their
     * text follows their parent's. Empty titles and descriptions are skipped. In the styled text,
     * a description's "</br>" tags become newlines, while the HTML keeps them as written. The
     * returned list holds the same two objects.
     */
    public final ArrayList appendTerms(StringBuffer stringBuffer, SpannableStringBuilder ssb, ArrayList<TermSection> arrSubTermData) {
        ArrayList retVal = new ArrayList();
        for (TermSection subTermData : arrSubTermData) {
            if (!TextUtils.isEmpty(subTermData.getTitle())) {
                Spannable spanTermsStr = new SpannableStringBuilder(subTermData.getTitle());
                spanTermsStr.setSpan(new TextAppearanceSpan(this, R.style.RC_Text_Body_Semibold), 0, subTermData.getTitle().length(), 0);

                ssb.append("\n\n");
                stringBuffer.append("</br></br>");

                stringBuffer.append("<div class='chapter'><h2>" + subTermData.getTitle() + "</h2></div>");

                ssb.append(spanTermsStr);
            }

            if (!TextUtils.isEmpty(subTermData.getDescription())) {
                ssb.append("\n\n");
                stringBuffer.append("</br></br>");
                stringBuffer.append("<div class='clause'><dt>" + subTermData.getDescription() + "</dt></div>");
                ssb.append(subTermData.getDescription().replaceAll("</br>", "\n"));
            }

            if (subTermData.getSubTerm() != null && subTermData.getSubTerm().size() > 0) {
                // The nested call appends to the same builder and buffer, so its returned list is
                // not needed here.
                appendTerms(stringBuffer, ssb, subTermData.getSubTerm());
            }
        }

        retVal.add(0, ssb);
        retVal.add(1, stringBuffer);

        return retVal;
    }

    /**
     * Lays out the DER area in three states: a booked DER shown as included, no booked DER with an
     * add offer, or no booked DER after an add or without an offer. The full-protection layout is
     * inflated on each call but attached only when a booked DER gives full protection.
     * excessProtectionView is used in every other state.
     */
    public final void bindDerSection(final ApiExtra der, final boolean isFullProtection) {
        View der1Layout = excessProtectionView.findViewById(R.id.excess_info_type_1);
        View der2Layout = excessProtectionView.findViewById(R.id.excess_info_type_2);

        final LayoutInflater fullProtectionInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = fullProtectionInflater.inflate(R.layout.full_protection_included,
                null, false);

        view.setVisibility(View.GONE);
        // removing the fullprotection and excess layouts in all cases
        derIncludedLayout.removeAllViews();
        derNotIncludedLayout.removeAllViews();

        if (der != null) {
            // With a booked DER, the first info block shows only for partial protection, and the
            // second block is hidden.
            der1Layout.setVisibility(isFullProtection ? View.GONE : View.VISIBLE);
            der2Layout.setVisibility(View.GONE);
            derIncludedLayout.setVisibility(View.VISIBLE);

            // Adding or removing excess_protection_view based on whether user is opting excess
            // protection
            if (isFullProtection) {
                // Full protection shows the separately inflated layout with the included label
                // instead of excessProtectionView.
                view.setVisibility(View.VISIBLE);
                TextView derIncludedLabel = (TextView) view.findViewById(R.id.derLabel);
                derIncludedLabel.setText(DialogHelper.getLocaleString(this, this.language, R.string.androidp_preload_voucher_fullprotection_included));
                derIncludedLayout.addView(view);
            } else {
                // Partial protection puts excessProtectionView into the included container with
                // the included heading and info, and hides the offer and success parts.
                derNotIncludedSeparator.setVisibility(View.GONE);
                derNotIncludedLayout.setVisibility(View.GONE);
                derIncludedSeparator.setVisibility(View.VISIBLE);
                derAddedLayout.setVisibility(View.GONE);
                derLabel.setText(DialogHelper.getLocaleString(this, this.language, R.string.androidp_preload_voucher_der_heading_included));
                derLabel.setVisibility(View.VISIBLE);
                derInfoLayout.setVisibility(View.VISIBLE);
                noDerInfoLayout.setVisibility(View.GONE);
                derIncludedLayout.addView(excessProtectionView);
            }

            // The price breakdown gets an excess protection row with the DER price from the trip's
            // formatted prices.
            derNameLabel.setText(DialogHelper.getLocaleString(this, this.language, R.string.androidp_preload_excessProtection));
            derChargeText.setText(tripData.getAdditionalAppInfo().getFormattedPrices().getFormattedDerPrice());
            derChargeLayout.setVisibility(View.VISIBLE);
        } else {
            // Without a booked DER, full-protection offers use the second info block and hide the
            // no-DER heading. Other offers use the first block.
            der1Layout.setVisibility(isFullProtection ? View.GONE : View.VISIBLE);
            der2Layout.setVisibility(isFullProtection ? View.VISIBLE : View.GONE);
            noDerHeading.setVisibility(isFullProtection ? View.GONE : View.VISIBLE);

            //Add excess protection layouts under DerNotIncluded layout
            derNotIncludedLayout.addView(excessProtectionView);
            derChargeLayout.setVisibility(View.GONE);
            derNotIncludedSeparator.setVisibility(View.GONE);
            derIncludedSeparator.setVisibility(View.GONE);

            TextView fullProtectionView = (TextView) excessProtectionView.findViewById(R.id.fullProtection);

            derIncludedLayout.setVisibility(View.GONE);
            derAddedLayout.setVisibility(View.GONE);
            derInfoLayout.setVisibility(View.GONE);

            // The fallback heading, used whenever the offer is not shown or the protection is
            // partial.
            String derText = DialogHelper.getLocaleString(this, language,
                    (isFullProtection ? R.string.androidp_preload_der_text_fullprotection
                            : R.string.androidp_preload_voucher_der_heading_not_included));

            // The offer is built only when a prepayable DER exists and was not already added on
            // this screen.
            if (prepayableDer != null && !derAddedToVoucher) {
                // Quotes never get the offer, while confirmed, in-check, waiting, deposit and
                // modified bookings do. Any other status falls back to the plain heading with the
                // offer block hidden.
                if (!BookingUtils.isQuote(tripData) && (tripData.getAdditionalAppInfo().getBookingStatus().isConfirmed() ||
                        tripData.getAdditionalAppInfo().getBookingStatus().isInCheck() ||
                        tripData.getAdditionalAppInfo().getBookingStatus().isWait() ||
                        tripData.getAdditionalAppInfo().getBookingStatus().isDeposit() ||
                        tripData.getAdditionalAppInfo().getBookingStatus().isModified())) {
                    fullProtectionView.setVisibility(View.VISIBLE);
                    // The heading takes the pick-up city followed by a colon as its format
                    // argument.
                    noDerHeading.setText(DialogHelper.getLocaleString(this, this.language, R.string.androidp_preload_voucher_no_der_heading, new String[]{tripData.getBooking().getPickUpLoc().getCity() + ":"}));

                    noDerRadio1Text.setText(DialogHelper.getLocaleString(this, this.language, R.string.androidp_preload_voucher_no_der_radio1, new String[]{BookingUtils.newBuilder("").append(prepayableDer.getFormattedDerMinCost()).toString(), BookingUtils.newBuilder("").append(prepayableDer.getFormattedDerMaxCost()).toString(), BookingUtils.newBuilder("").append(prepayableDer.getFormattedPricePerDay()).toString()}));
                    noDerPriceText.setText(DialogHelper.getLocaleString(this, this.language, R.string.androidp_preload_voucher_no_der_price, new String[]{BookingUtils.newBuilder("").append(prepayableDer.getFormattedPricePerDayDisplay()).toString(), BookingUtils.newBuilder("").append(prepayableDer.getFormattedPricePerRentalDisplay()).toString()}));

                    TextView noDerPricePayableCurrencyView = (TextView) findViewById(R.id.noDerPricePayableCurrency);
                    noDerPricePayableCurrencyView.setText(DialogHelper.getLocaleString(this, this.language, R.string.androidp_preload_voucher_paymentCurrency) + " " + prepayableDer.getFormattedPricePerRental());

                    addProtectionButton.setText(DialogHelper.getLocaleString(this, this.language, R.string.androidp_preload_voucher_addProtection));
                    addProtectionButton
                            .setOnClickListener(new AddProtectionClickListener(this, fullProtectionView));
                    String addDerDisclaimerStr = DialogHelper.getLocaleString(this,
                            this.language,
                            R.string.androidp_preload_voucher_addDERDisclaimer, new String[]{BookingUtils.newBuilder("").append(prepayableDer.getFormattedPricePerRental()).toString()});
                    // Bracket positions are taken before stripping. For "Read [terms] now", "[" is
                    // at 5 and "]" at 11. After stripping, the text is "Read terms now", and the
                    // span from 5 to 10 covers "terms". The minus one accounts for the removed
                    // "[". Without a "[", no span is set.
                    int termsStartPos = TextUtils.indexOf(addDerDisclaimerStr, "[");
                    int termsEndPos = TextUtils.indexOf(addDerDisclaimerStr, "]") - 1;
                    String disclaimerText = stripBrackets(addDerDisclaimerStr);
                    Spannable spanTermsStr = new SpannableString(disclaimerText);
                    if (termsStartPos != -1) {
                        spanTermsStr.setSpan(
                                new ForegroundColorSpan(getResources().getColor(
                                        R.color.voucher_blue_link)), termsStartPos,
                                termsEndPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanTermsStr.setSpan(termsSpan, termsStartPos,
                                termsEndPos, 0);
                    }
                    addProtectionDisclaimerText.setText(spanTermsStr);
                    // LinkMovementMethod lets termsSpan in the disclaimer receive taps.
                    addProtectionDisclaimerText.setMovementMethod(LinkMovementMethod
                            .getInstance());
                    addProtectionDisclaimerText.setFocusable(true);
                    derNotIncludedSeparator.setVisibility(View.VISIBLE);
                    derLabel.setVisibility(View.VISIBLE);
                    noDerInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    derLabel.setText(derText);
                    derLabel.setVisibility(View.VISIBLE);
                    derNotIncludedSeparator.setVisibility(View.VISIBLE);
                    noDerInfoLayout.setVisibility(View.GONE);
                }

                // Applied after the branch above. Partial protection hides fullProtectionView and
                // restores the plain heading. Full protection hides derLabel and makes
                // fullProtectionView clickable through a DerInfoClickListener.
                if (!isFullProtection) {
                    fullProtectionView.setVisibility(View.GONE);
                    derLabel.setText(derText);
                } else {
                    derLabel.setVisibility(View.GONE);
                    fullProtectionView.setOnClickListener(new DerInfoClickListener(this));
                }
            } else if (prepayableDer != null) {
                // DER added to voucher scenario. Update derAddedLabel
                derInfoLayout.setVisibility(View.GONE);
                // Reached when derAddedToVoucher is true but the booking's extras hold no DER. The
                // offer is replaced by the green success message.
                derLabel.setVisibility(View.GONE);
                noDerInfoLayout.setVisibility(View.GONE);
                derNotIncludedSeparator.setVisibility(View.VISIBLE);
                derAddedLayout.setVisibility(View.VISIBLE);
                derAddedLayout.setBackgroundResource(R.drawable.voucher_der_green_border);
                derAddedErrorLabel.setVisibility(View.GONE);
                derAddedLabel.setTextAppearance(this, R.style.voucherDerPriceText);
                derAddedLabel.setText(DialogHelper.getLocaleString(this, this.language, R.string.androidp_preload_voucher_derAddedSuccessMessage));
            } else {
                // Without a prepayable DER, neither the offer nor the heading is shown.
                derLabel.setVisibility(View.GONE);
                noDerInfoLayout.setVisibility(View.GONE);
                derNotIncludedSeparator.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Hides the offer, shows a loading spinner over the scroll view, records an analytics event
     * and sends a DER request with the booking reference and the driver's email. The outcome
     * returns through the anonymous observer to onDerResult or showDerAddFailure.
     */
    public static void onAddDerClicked(final TripVoucherActivity activity, TextView fullProtection) {
        activity.derLabel.setVisibility(View.GONE);
        activity.derAddedErrorLabel.setVisibility(View.GONE);
        activity.noDerInfoLayout.setVisibility(View.GONE);
        fullProtection.setVisibility(View.GONE);

        ProgressSpinnerManager.getInstance().showSpinnerWithoutSales(activity, activity,
                activity.voucherScrollView,
                DialogHelper.getLocaleString(activity, activity.language, R.string.androidp_preload_loading), 2);
        // The map holds only this booking's reference mapped to "1", so the event's value is "1".
        HashMap<String, String> derAdded = new HashMap<String, String>();
        derAdded.put(activity.tripData.getBooking().getReference(), "1");


        activity.tracker.trackEvent("PostBooking", "AddDER", activity.tripData.getBooking().getReference(), derAdded.get(activity.tripData.getBooking().getReference()));
        Extra extra = new Extra();
        extra.setmId(activity.prepayableDer.getExtraInfo().getExtra().getId());
        extra.setmNumber(1);

        DerRequest derRequest = new DerRequest(ApiHeaderProvider.getHeaders(activity), activity,
                activity.tripData.getBooking().getReference(), activity.tripData.getBooking().getDriverInfo().getEmail());

        // onRequestDone does nothing, while onError and requestDone both hide the loading fragment
        // first. requestDone passes element as a string only when errorCode is 0 and element is
        // non-null, and passes null otherwise, which onDerResult shows as a failure.
        activity.requestManager.doRequest(new JSONRequestObserver() {
            @Override
            public void onRequestDone(int requestType, BaseResponse parseResult) {
            }

            @Override
            public void onError(String errorMessage, int errorCode, String status) {
                activity.hideLoadingFragment();
                activity.showDerAddFailure();
            }

            @Override
            public void requestDone(int statusCode, int errorCode, Object element) {
                activity.hideLoadingFragment();
                // A refusal comes back as an error object with its code: no result.
                activity.onDerResult(errorCode == 0 && element != null ? String.valueOf(element) : null);
            }
        }, new BaseRequest(derRequest, ApiHeaderProvider.getHeaders(activity), RequestController.getTrackingCode(activity), null, 59));
    }

    /**
     * A non-null result marks DER as added, so onBackPressed returns 1 and the offer is not
     * rebuilt. Passing the offer's extra as der sends bindDerSection into its booked branch. That
     * moves excessProtectionView into derIncludedLayout, using the fullProtection value that
     * bindVoucher settled.
     */
    public void onDerResult(String result) {
        if (result != null) {
            derAddedToVoucher = true;
            derLabel.setVisibility(View.GONE);
            derAddedErrorLabel.setVisibility(View.GONE);
            derIncludedLayout.requestFocus();
            voucherScrollView
                    .scrollTo(derIncludedLayout.getScrollX(), derIncludedLayout.getScrollY());
            bindDerSection(prepayableDer.getExtraInfo().getExtra(), fullProtection);
        } else {
            showDerAddFailure();
        }
    }

    /**
     * Shows derAddedLayout with a red border and the error label, and hides the success label. The
     * message includes a direct-dial phone number taken from the app component's store.
     */
    public void showDerAddFailure() {
        derAddedLayout.setVisibility(View.VISIBLE);
        derAddedLayout.setBackgroundResource(R.drawable.voucher_der_red_border);
        derAddedLabel.setVisibility(View.GONE);
        derAddedErrorLabel.setVisibility(View.VISIBLE);
        derAddedErrorLabel.setTextAppearance(this, R.style.voucherDerErrorText);
        String derErrorMessage = DialogHelper.getLocaleString(this, language, R.string.androidp_preload_voucher_derAddedFailureMessage, new String[]{
                AppComponentHolder.INSTANCE.get(this).helloModule().getHelloStore().get().getDirectDialPhoneNumber()});
        derAddedErrorLabel.setText(derErrorMessage);
        // The layout slides up into place. It starts one of its own heights below its resting
        // position and moves there over 500 ms at a constant rate.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF
                , 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setInterpolator(new LinearInterpolator());

        animation.setDuration(500);
        derAddedLayout.setVisibility(View.VISIBLE);
        derAddedLayout.startAnimation(animation);
    }

    /**
     * One ClickableSpan instance serves both the terms link and the add-protection disclaimer.
     */
    public final ClickableSpan termsSpan;

    /**
     * Status flags set by bindVoucher and read through isCancelled, isQuote and isPaymentRequired.
     */
    public boolean cancelled;
    public boolean paymentRequired;
    public boolean quote;
    /**
     * Whether the relevant DER gives full protection. It is set in bindVoucher and reused by
     * onDerResult when it rebinds the DER section.
     */
    public boolean fullProtection;

    public TextView derNameLabel;

    public final boolean isNetworkConnected() {
        return NetworkChecker.isNetworkAvailable(this);
    }

    /**
     * The static helpers from here on read or write the given activity's fields, or forward to its
     * instance methods, for callers that hold a TripVoucherActivity.
     */
    public static Trip getTrip(TripVoucherActivity activity) {
        return activity.tripData;
    }

    public static String getLanguage(TripVoucherActivity activity) {
        return activity.language;
    }

    public static boolean isPaymentRequired(TripVoucherActivity activity) {
        return activity.paymentRequired;
    }

    public static String getTripJson(TripVoucherActivity activity) {
        return activity.tripJson;
    }

    public static boolean hasNetwork(TripVoucherActivity activity) {
        return activity.isNetworkConnected();
    }

    public static boolean isCancelled(TripVoucherActivity self) {
        return self.cancelled;
    }

    public static boolean isQuote(TripVoucherActivity self) {
        return self.quote;
    }

    /**
     * Only stores the new language and returns it. The texts change once rebindLabels and
     * rebindVoucher run again.
     */
    public static String setLanguage(TripVoucherActivity activity, String language) {
        activity.language = language;
        return language;
    }

    public static void openNextScreen(TripVoucherActivity activity, boolean derAddedToVoucher, boolean isFullProtectionAvailable, Currency invoiceCurrency) {
        activity.launchNextScreen(derAddedToVoucher, isFullProtectionAvailable, invoiceCurrency);
    }

    /**
     * Forwards to bindVoucher, which resets its price rows, containers and listener itself, so it
     * can run repeatedly on the same screen.
     */
    public static void rebindVoucher(TripVoucherActivity activity, Trip trip, String pickUpLocation, String dropOffLocation, String specialOffer, ArrayList terms, TermsV3 termsV3) {
        activity.bindVoucher(trip, pickUpLocation, dropOffLocation, specialOffer, terms, termsV3);
    }

    public static void rebindLabels(TripVoucherActivity activity, Trip trip) {
        activity.bindLabels(trip);
    }

    public static void startPayment(TripVoucherActivity activity, Trip trip, boolean derAddedToVoucher, boolean isFullProtectionAvailable) {
        activity.proceedToPayment(trip, derAddedToVoucher, isFullProtectionAvailable);
    }

    /**
     * Returns value unchanged. The activity argument is not read.
     */
    public static int passThrough(TripVoucherActivity activity, int value) {
        return value;
    }

    /**
     * Builds a Booking from tripData and the invoice currency, which is null when proceedToPayment
     * found no extras. The session is stored in AppState before the transition intent from the
     * TRIP step to the PAYMENT step is started.
     */
    public final void launchNextScreen(boolean derAddedToVoucher, boolean isFullProtectionAvailable, Currency invoiceCurrency) {
        Booking booking = TripBookingMapper.buildBooking(this, tripData, invoiceCurrency);
        navigator = new BookingIntentFactory(this);

        AppState.setBookingSession(this, new BookingSessionData(booking, false, derAddedToVoucher, isFullProtectionAvailable));
        startActivity(navigator.createTransitionIntent(AppState.BookingFlowStep.TRIP, AppState.BookingFlowStep.PAYMENT));
    }


}
