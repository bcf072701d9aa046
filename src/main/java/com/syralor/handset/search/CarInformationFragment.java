/*
 * Fills the car information page of the car details screen from the booking in the app-wide
 * session data. It builds the car cell (price or promotion, free offer, badge or logo, hub points,
 * fee labels, good-news banner), the sales banner, the specification, fuel and location rows, the
 * free-deals list, and the visibility of the extras and protection sections. onAttach must run
 * before onViewCreated, because it loads the config, session data, experiments and session manager
 * that the view setup reads. Clicks go through one onClick switch to the host CarDetailsActivity,
 * to the extras, protection or terms screens, or to the save-quote step. onDetach cancels the
 * tablet fees request and drops the view references.
 */
package com.syralor.handset.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.insurance.rentalcover.RentalCoverProtectionActivity;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.other.Search;
import com.syralor.handset.model.response.AppLoyaltyPointsAndDiscountsRS;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Secure;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.response.gson.ApiFee;
import com.syralor.handset.model.response.gson.ApiFeesTC;
import com.syralor.handset.model.response.gson.VehiclePromotion;
import com.syralor.handset.model.utils.CurrencyFormatter;
import com.syralor.handset.model.utils.FeeUtils;
import com.syralor.handset.search.components.CarDetailsCarCellView;
import com.syralor.handset.search.components.CarDetailsFeesImportantInformationViewImpl;
import com.syralor.handset.search.components.CarDetailsVehicleSpecificationView;
import com.syralor.handset.search.components.CarHireCompanyFeesPanel;
import com.syralor.handset.search.components.CarProtectionCellImpl;
import com.syralor.handset.search.simplifiedinsurance.view.SimplifiedInsuranceActivity;
import com.syralor.handset.session.SPManager;
import com.syralor.handset.ui.FontTextView;
import com.syralor.handset.ui.PromoBanner;
import com.syralor.handset.ui.SlidingPanelLayout;
import com.syralor.handset.ui.activities.login.TermsAndConditionsActivity;
import com.syralor.network.controller.RequestController;
import com.syralor.network.response.gson.ApiCmaNonCompliantReason;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDateTime;

import unnamed.AnalyticsHelper;
import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.AppImportantInformationRequest;
import unnamed.AppState;
import unnamed.ApiHeaderProvider;
import unnamed.BaseFragment;
import unnamed.BaseRequest;
import unnamed.CarDetailsCarCellMvpView;
import unnamed.CarDetailsCarCellPresenter;
import androidx.core.content.ContextCompat;
import unnamed.ActivityContextHolder;
import unnamed.ContextProvider;
import unnamed.CurrencyHelper;
import unnamed.DeviceCheck;
import unnamed.ExperimentsProvider;
import unnamed.ExtraFeesCalculator;
import unnamed.ExtraTypeChecks;
import unnamed.HandsetUtils;
import unnamed.InsuranceHelper;
import unnamed.InsuranceDetailsPresenter;
import unnamed.NetworkChecker;
import unnamed.PromotionMatcher;
import unnamed.RequestParams;
import unnamed.RuntimeFlags;
import unnamed.StringResolver;
import unnamed.StringUtils;
import unnamed.TextAppender;
import unnamed.VehicleViewHelper;
import unnamed.SearchTextFormatter;
import unnamed.ArrayUtils;
import unnamed.ChangedFlagsKt;
import unnamed.ClosePriceBreakdownListener;

/**
 * Acts in four roles: click listener for its own buttons, cell listener and info listener of the
 * car cell presenter, and view of the insurance details presenter. Its public view fields are null
 * before onViewCreated and are cleared again in onDetach.
 */
public class CarInformationFragment extends BaseFragment implements View.OnClickListener, CarDetailsCarCellPresenter.CellListener, CarDetailsCarCellPresenter.InfoListener, InsuranceDetailsPresenter.View2 {
    /**
     * Request code shared by the simplified insurance screen and the extras protection screen in
     * launchProtectionFlow, so a result from either reaches the host activity with the same code.
     */
    private static final int REQ_EXTRAS_PROTECTION = 300;
    public LinearLayout additionalExtrasLayout;
    public TextView airportNoticeView;
    /**
     * Set in onAttach from AppState. Its booking, extras list and hub points drive almost every
     * branch in onViewCreated, and it is stored back through AppState before the extras or
     * protection screens open.
     */
    public BookingSessionData bookingSessionData;
    public CarDetailsCarCellView carCellView;
    public LinearLayout extrasContainer;
    public View extrasDivider;
    public LinearLayout extrasSection;

    public CarDetailsFeesImportantInformationViewImpl feesInfoView;
    public View loadingView;
    /**
     * True only when the cover experiment is on and the booking has no cover policy yet. It
     * selects the good-news presenter setup and turns the protection taps in onClick into no-ops.
     */
    public boolean needsCoverPolicy;
    public CarProtectionCellImpl protectionCell;
    public View protectionDivider;
    public ViewGroup protectionContainer;
    public SlidingPanelLayout slidingPanel;

    public SPManager sessionManager;
    public View vehicleDetailsDivider;
    /**
     * True only when the vehicle has promotion info with at least one promotion and promotion
     * pricing is enabled. The cell then shows the promotion price instead of the normal price.
     */
    public boolean hasVehiclePromotion;
    public ExperimentsProvider featureFlags;
    public Hello appConfig;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Fields are resolved here, before any view exists, because onViewCreated, onClick and the
        // protection flow all read them.
        AppComponent appComponent = AppComponentHolder.INSTANCE.get(requireContext());
        this.appConfig = appComponent.helloComponent().helloHolder.get();
        this.bookingSessionData = AppState.get(requireContext());
        this.featureFlags = appComponent.experimentsComponent().getExperiments();
        this.sessionManager = appComponent.getSessionManager();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebinds the insurance details every time the page returns to the foreground. This
        // refreshes the protection cell from the booking, for example after a protection screen
        // started from launchProtectionFlow closes.
        this.protectionCell.getPresenter$234_20240516_syralor_google_market_prodRelease().bindInsuranceDetails();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // feesInfoView is set only on the tablet path of onViewCreated. There it was both the tag
        // and the listener of the important-information request, so it is the key passed to
        // cancelRequestNew.
        CarDetailsFeesImportantInformationViewImpl carDetailsFeesInformationViewImpl = this.feesInfoView;
        if (carDetailsFeesInformationViewImpl != null) {
            new RequestController(carDetailsFeesInformationViewImpl.getContext()).cancelRequestNew(carDetailsFeesInformationViewImpl);
        }
        // Clears the view references so the detached fragment keeps no views alive. loadingView,
        // airportNoticeView and the divider fields are not cleared here.
        this.additionalExtrasLayout = null;
        this.extrasSection = null;
        this.extrasContainer = null;
        this.protectionCell = null;
        this.carCellView = null;
        this.feesInfoView = null;
        this.vehicleDetailsDivider = null;
        this.slidingPanel = null;
        this.protectionContainer = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Example: cover enabled and booking without a cover policy gives true. That branch sets
        // the heading, body and shield icon further down.
        this.needsCoverPolicy = this.featureFlags.isCoverEnabled() && this.bookingSessionData.booking.getCoverPolicy() == null;
        // The short-circuit order matters. The promotion list is read only after the promotion
        // info is known to be non-null, and the experiment flag is checked last.
        this.hasVehiclePromotion = this.bookingSessionData.booking.getmVehicle().getVehiclePromotionInfo() != null && !this.bookingSessionData.booking.getmVehicle().getVehiclePromotionInfo().getVehiclePromotions().isEmpty() && this.featureFlags.isPromotionPricingEnabled();
        // The sliding panel is owned by the host activity, and onFeesInfoClicked adds its panel
        // there. This cast, like the others below, requires CarDetailsActivity as host.
        this.slidingPanel = ((CarDetailsActivity) requireActivity()).slidingPanel;
        this.carCellView = (CarDetailsCarCellView) view.findViewById(R.id.carDetailsCarCellView);
        this.protectionCell = (CarProtectionCellImpl) view.findViewById(R.id.carProtectionCell);
        CarDetailsActivity activity = (CarDetailsActivity) requireActivity();
        Booking booking2 = this.bookingSessionData.booking;
        // The presenter is wired to this fragment through its public view field and to the
        // protection cell through setPresenter. onResume and updateExtrasAndPreferences later call
        // bindInsuranceDetails on it.
        InsuranceDetailsPresenter insuranceDetailsPresenter = new InsuranceDetailsPresenter(activity, booking2);
        this.protectionCell.setPresenter(insuranceDetailsPresenter);
        insuranceDetailsPresenter.view = this;
        this.protectionCell.setOnClickListener(this);
        this.airportNoticeView = (TextView) view.findViewById(R.id.availableProtectionPayLocal);
        View findViewById = view.findViewById(R.id.nextStepButton);
        findViewById.setOnClickListener(this);
        // Pay-local packages hide the next step button, so onClick only sees nextStepButton for
        // pay-now packages.
        if (this.bookingSessionData.booking.getmVehicle().getmPackage().getmIsPayLocal()) {
            findViewById.setVisibility(View.GONE);
        }
        this.additionalExtrasLayout = (LinearLayout) view.findViewById(R.id.buttonAdditionalExtras);
        this.extrasSection = (LinearLayout) view.findViewById(R.id.additionalExtrasSection);
        this.extrasContainer = (LinearLayout) view.findViewById(R.id.extrasContainerView);
        this.protectionContainer = (ViewGroup) view.findViewById(R.id.carProtectionContainer);
        this.protectionDivider = view.findViewById(R.id.carProtectionDivider);
        this.extrasDivider = view.findViewById(R.id.additionalExtrasDivider);
        this.additionalExtrasLayout.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.chooseFromAdditionalExtras)).setText(getString(R.string.androidp_preload_choose_from_additional_extras));
        this.protectionContainer.setOnClickListener(this);
        view.findViewById(R.id.termsButton).setOnClickListener(this);
        Context context = requireContext();
        AppComponent appComponent = AppComponentHolder.INSTANCE.get(context);
        BookingSessionData bookingSessionData2 = AppState.get(context);
        // Session data is fetched again here. A missing session fails fast before the fees request
        // is built from it.
        if (bookingSessionData2 == null) {
            throw new IllegalStateException();
        }
        ExperimentsProvider featureConfig = appComponent.experimentsComponent().getExperiments();
        Booking booking1 = bookingSessionData2.booking;
        Vehicle vehicle = booking1 != null ? booking1.getmVehicle() : null;
        if (vehicle != null) {
            boolean hasBestPriceOrRecommends = VehicleViewHelper.hasBestPriceOrRecommends(vehicle);

            // The important-information request runs only on tablets. It also needs fees not
            // hidden, or a pay-local package, or a best-price or recommends badge. Example: phone
            // → skipped. Tablet with fees hidden, pay-now and no badge → skipped, and feesInfoView
            // stays null.
            if ((!featureConfig.isFeesHidden() || vehicle.getmPackage().getmIsPayLocal() || hasBestPriceOrRecommends) && DeviceCheck.isTablet(context)) {
                this.feesInfoView = (CarDetailsFeesImportantInformationViewImpl) view.findViewById(R.id.feesInfoView);
                this.feesInfoView.setVisibility(View.VISIBLE);
                CarDetailsFeesImportantInformationViewImpl feesView = this.feesInfoView;

                Booking booking3 = this.bookingSessionData.booking;

                RequestParams requestParams = ApiHeaderProvider.createRequestParams(feesView.getContext());
                RequestController requestController = new RequestController(feesView.getContext(), requestParams);
                Vehicle vehicle2 = booking3.getmVehicle();
                Place place = booking3.getmPickupPlace();
                // Pickup and drop-off times are Calendars. They are turned into Joda LocalDateTime
                // through their Date values for the request.
                LocalDateTime localDateTime = LocalDateTime.fromDateFields(booking3.getmPickupDateTime().getTime());
                Place place2 = booking3.getmDropoffPlace();
                LocalDateTime localDateTime2 = LocalDateTime.fromDateFields(booking3.getmDropoffDateTime().getTime());
                boolean coverIncluded = TextAppender.isCoverIncluded(booking3);
                int mAge = booking3.getmDriver().getmAge();
                // The cast requires the package's unfiltered fee list to be an ArrayList at
                // runtime; any other List type throws ClassCastException.
                ArrayList<ApiFee> feesTC = (ArrayList<ApiFee>) booking3.getmVehicle().getmPackage().getUnfilteredFeesTC();
                AppImportantInformationRequest appInfoRq = new AppImportantInformationRequest(vehicle2, place, localDateTime, place2, localDateTime2, coverIncluded, mAge, feesTC);

                String trackingCode = RequestController.getTrackingCode(feesView.getContext());
                Secure secureData = RequestController.getCRMLoginSecure(feesView.getContext());
                BaseRequest baseRq = new BaseRequest(appInfoRq, requestParams, trackingCode, secureData, 96);

                // feesView is passed as both request tag and response target. onDetach cancels by
                // that same view.
                requestController.doRequest(feesView, baseRq, feesView);
            }
        }
        // With the loading experiment off, loadingView stays null and showProtectionLoading only
        // hides the protection views.
        if (this.featureFlags.isLoadingEnabled()) {
            this.loadingView = view.findViewById(R.id.loadingViewExtrasAndProtection);
        } else {
            this.loadingView = null;
        }
        Vehicle mVehicle2 = this.bookingSessionData.booking.getmVehicle();
        BookingSessionData bookingSessionData3 = this.bookingSessionData;
        AppLoyaltyPointsAndDiscountsRS hubPointsDiscounts = bookingSessionData3.hubPointsDiscounts;
        boolean isPayLocal = bookingSessionData3.booking.getmVehicle().getmPackage().getmIsPayLocal();
        Currency displayCurrency = CurrencyHelper.getDisplayCurrency((CarDetailsActivity) requireActivity(), this.appConfig);
        Country country = this.sessionManager.getCountry();
        CarDetailsCarCellPresenter cellPresenter;
        // The two presenter setups differ. The cover branch sets heading, body and shield icon,
        // which gate the good-news banner further down. Both branches set the promotionHelper
        // that the promotion path casts and uses.
        if (this.needsCoverPolicy) {
            ActivityContextHolder contextHolderImpl = new ActivityContextHolder((CarDetailsActivity) requireActivity());
            boolean tablet = DeviceCheck.isTablet(getActivity());
            // The UK flag is a case-insensitive match of the country code against "gb". A null
            // country counts as non-UK and later hides all fee labels.
            boolean uk = country != null && "gb".equalsIgnoreCase(country.getmCode());
            String heading = getContext().getString(R.string.androidp_preload_ins_good_news_heading);
            String body = getContext().getString(R.string.androidp_preload_ins_good_news_body);
            boolean promoted = this.hasVehiclePromotion;
            cellPresenter = new CarDetailsCarCellPresenter(1);
            cellPresenter.contextHolder = contextHolderImpl;
            cellPresenter.vehicle = mVehicle2;
            cellPresenter.hubPoints = hubPointsDiscounts;
            cellPresenter.payLocal = isPayLocal;
            cellPresenter.currency = displayCurrency;
            cellPresenter.isTablet = tablet;
            cellPresenter.isUk = uk;
            cellPresenter.heading = heading;
            cellPresenter.body = body;
            cellPresenter.iconRes = R.drawable.fp_shield_small;
            cellPresenter.hasPromotion = promoted;
            cellPresenter.promotionHelper = new PromotionMatcher();
        } else {
            ActivityContextHolder contextHolderImpl = new ActivityContextHolder((CarDetailsActivity) requireActivity());
            PromotionMatcher promotionHelper = new PromotionMatcher();
            boolean tablet = DeviceCheck.isTablet(getContext());
            boolean uk = country != null && "gb".equalsIgnoreCase(country.getmCode());
            boolean promoted = this.hasVehiclePromotion;
            cellPresenter = new CarDetailsCarCellPresenter(1);
            cellPresenter.contextHolder = contextHolderImpl;
            cellPresenter.vehicle = mVehicle2;
            cellPresenter.hubPoints = hubPointsDiscounts;
            cellPresenter.payLocal = isPayLocal;
            cellPresenter.currency = displayCurrency;
            cellPresenter.isTablet = tablet;
            cellPresenter.isUk = uk;
            cellPresenter.hasPromotion = promoted;
            cellPresenter.promotionHelper = promotionHelper;
        }
        // Registers this fragment for the presenter's cell and info callbacks, including
        // onFeesInfoClicked, which opens the fees panel.
        cellPresenter.cellListener = this;
        cellPresenter.infoListener = this;
        // After bind, getView returns the car cell. All of the casts to CarDetailsCarCellMvpView
        // below depend on that.
        cellPresenter.bind(this.carCellView);
        Vehicle cellVehicle = cellPresenter.vehicle;
        Vehicle.Package cellPackage = cellVehicle.getmPackage();
        ((CarDetailsCarCellMvpView) cellPresenter.getView()).setCarName(cellPackage.getmName());
        ((CarDetailsCarCellMvpView) cellPresenter.getView()).setCarImage(cellPackage.getCarImageNewExtraLarge());
        // From here the method fills the cell from the presenter's fields in a fixed order: price
        // or promotion, free offer, badge or logo, hub points, what-is-included text, fee labels,
        // and last the good-news banner.
        boolean hasPromotion = cellPresenter.hasPromotion;
        StringResolver stringResolver = StringResolver.INSTANCE;
        boolean isTablet = cellPresenter.isTablet;
        ContextProvider contextHolder = cellPresenter.contextHolder;
        // The promotion path hides the normal price views. It shows the matched promotion's price,
        // saving and description, plus an approx label when the headline price is approximate.
        if (hasPromotion) {
            ((CarDetailsCarCellMvpView) cellPresenter.getView()).hidePriceViews();
            ((CarDetailsCarCellMvpView) cellPresenter.getView()).showPromotionView();
            Vehicle.Package promotionPackage = cellVehicle.getmPackage();
            if (isTablet) {
                Float.parseFloat(promotionPackage.getmPrice().getmHeadlinePrice());
                if (promotionPackage.getmPrice().getmHeadlinePriceApproximate()) {
                    StringResolver.init(((ActivityContextHolder) contextHolder).context);
                    String approxText = stringResolver.getString(R.string.androidp_preload_pricing_text_approx);
                    cellPresenter.setPriceInfoText(approxText);
                }
            }
            ArrayList<VehiclePromotion> vehiclePromotions = cellVehicle.getVehiclePromotionInfo().getVehiclePromotions();
            PromotionMatcher promotionHelper = (PromotionMatcher) cellPresenter.promotionHelper;
            // The matched promotion supplies the after-promotion price. The amount in the
            // preferred currency is used when it is non-empty, otherwise the plain formatted
            // amount.
            VehiclePromotion promotion = promotionHelper.match(vehiclePromotions);
            if (!TextUtils.isEmpty(promotion.getAfterPromotionPrice().getFormattedAmountInPrefCurrency())) {
                ((CarDetailsCarCellMvpView) cellPresenter.getView()).setPromotionPrice(promotion.getAfterPromotionPrice().getFormattedAmountInPrefCurrency());
            } else {
                ((CarDetailsCarCellMvpView) cellPresenter.getView()).setPromotionPrice(promotion.getAfterPromotionPrice().getFormattedAmount());
            }
            // The same list is matched again to take the saving and description labels, so both
            // calls must yield the promotion the price came from.
            VehiclePromotion promotion1 = promotionHelper.match(cellVehicle.getVehiclePromotionInfo().getVehiclePromotions());
            ((CarDetailsCarCellMvpView) cellPresenter.getView()).setYouAreSavingLabelForSupplierFundedPromotionUI(promotion1.getYouAreSaving());
            ((CarDetailsCarCellMvpView) cellPresenter.getView()).setDiscountLabelForSupplierFundedPromotionUI(promotion1.getDescription());
            if (cellVehicle.getmPackage().getmPrice().getmHeadlinePriceApproximate()) {
                ((CarDetailsCarCellMvpView) cellPresenter.getView()).showApproxLabelOnPromotion();
            }
            ((CarDetailsCarCellMvpView) cellPresenter.getView()).showSupplierFundedPromotion();
        } else {
            // Without a promotion, tablets show the headline price and an approx label when it is
            // approximate, while phones show the package price. Example: phone with price "45.5"
            // formats 45.5 in the display currency.
            float parseFloat;
            if (isTablet) {
                parseFloat = Float.parseFloat(cellPackage.getmPrice().getmHeadlinePrice());
                if (cellPackage.getmPrice().getmHeadlinePriceApproximate()) {
                    ((CarDetailsCarCellMvpView) cellPresenter.getView()).showApproxLabel();
                }
            } else {
                parseFloat = Float.parseFloat(cellPackage.getmPrice().getmPrice());
            }
            // Float.parseFloat throws NumberFormatException if the chosen price string is not
            // numeric. The price fields must therefore always hold a number.
            String carPrice = CurrencyFormatter.formatPrice(parseFloat, cellPresenter.currency);
            ((CarDetailsCarCellMvpView) cellPresenter.getView()).setCarPrice(carPrice);
        }
        // Free cancellation takes precedence over free amendment, and only one free-offer text is
        // shown. With neither, the text is hidden.
        if (cellPackage.isCancellationFree()) {
            CarDetailsCarCellMvpView display = (CarDetailsCarCellMvpView) cellPresenter.getView();
            StringResolver.init(((ActivityContextHolder) contextHolder).context);
            String freeText = stringResolver.getString(R.string.androidp_preload_freeCancellationShort);
            display.setFreeOfferText(freeText);
        } else if (cellPackage.isAmendFree()) {
            CarDetailsCarCellMvpView display = (CarDetailsCarCellMvpView) cellPresenter.getView();
            StringResolver.init(((ActivityContextHolder) contextHolder).context);
            String freeText = stringResolver.getString(R.string.androidp_preload_freeAmendments);
            display.setFreeOfferText(freeText);
        } else {
            ((CarDetailsCarCellMvpView) cellPresenter.getView()).hideFreeOfferText();
        }
        Vehicle.Package supplierPackage = cellVehicle.getmPackage();
        // A best-price or recommends badge replaces the supplier logo. Otherwise both badges are
        // turned off and the 200px supplier image is shown.
        if (VehicleViewHelper.hasBestPriceOrRecommends(cellVehicle)) {
            ((CarDetailsCarCellMvpView) cellPresenter.getView()).hideSupplierLogo();
            ((CarDetailsCarCellMvpView) cellPresenter.getView()).setBestPriceAndRcRecommendsVisible(supplierPackage.isBestPrice(), supplierPackage.isRcRecommends());
            ((CarDetailsCarCellMvpView) cellPresenter.getView()).setBestPriceRcRecommendsView(cellVehicle);
        } else {
            ((CarDetailsCarCellMvpView) cellPresenter.getView()).setBestPriceAndRcRecommendsVisible(false, false);
            ((CarDetailsCarCellMvpView) cellPresenter.getView()).setSupplierLogo(supplierPackage.getSupplierImage200());
        }
        boolean cellPayLocal = cellPresenter.payLocal;
        AppLoyaltyPointsAndDiscountsRS cellHubPoints;
        // Hub points appear only for pay-now packages with hub data and more than zero earnable
        // points. Example: pay-local, no hub data, or 0 points → hidden.
        if (!cellPayLocal && (cellHubPoints = cellPresenter.hubPoints) != null && cellHubPoints.getEarnablePointsWithoutProtection() > 0) {
            CarDetailsCarCellMvpView display = (CarDetailsCarCellMvpView) cellPresenter.getView();
            Object[] formatArgs = new Object[1];
            int earnablePoints = cellHubPoints.getEarnablePointsWithoutProtection();
            StringResolver.init(((ActivityContextHolder) contextHolder).context);
            formatArgs[0] = earnablePoints;
            String hubText = stringResolver.getString(R.string.hub_points_label, formatArgs);
            display.setHubPoints(hubText);
        } else {
            ((CarDetailsCarCellMvpView) cellPresenter.getView()).hideHubPoints();
        }
        // Only tablets show the "what's included" text; phones hide it.
        if (isTablet) {
            CarDetailsCarCellMvpView display = (CarDetailsCarCellMvpView) cellPresenter.getView();
            StringResolver.init(((ActivityContextHolder) contextHolder).context);
            String includedText = stringResolver.getString(R.string.androidp_preload_pricing_text_whats_included);
            display.setWhatDoesThisPriceIncludeText(includedText);
        } else {
            ((CarDetailsCarCellMvpView) cellPresenter.getView()).hideWhatDoesThisPriceMean();
        }
        ApiFeesTC packageFees = cellPackage.getFeesTC();
        // Fee labels apply only to UK phone users whose package has fee data. Every other case
        // hides both the fees icon and the fees text.
        if (cellPresenter.isUk && !isTablet && packageFees != null) {
            if (packageFees.isCmaCompliant()) {
                // A compliant supplier with a positive fee total gets a plural label. The count is
                // the number of fees, and the total in currency is the argument. Example: two fees
                // → the plural form for 2. A zero total hides the fees.
                if (FeeUtils.hasFees(packageFees) && packageFees.getFeesTotal() > 0.0) {
                    String feesText;
                    // Tax inclusion picks between fees_fee and fees_without_tax_fee. Both use the
                    // same count and amount.
                    if (FeeUtils.isTaxIncluded(packageFees)) {
                        int size = packageFees.getFees().size();
                        Object[] formatArgs = {packageFees.getFeeTotalInCurrency()};
                        StringResolver.init(((ActivityContextHolder) contextHolder).context);
                        feesText = stringResolver.getPluralString(R.plurals.fees_fee, size, formatArgs);
                    } else {
                        int size = packageFees.getFees().size();
                        Object[] formatArgs = {packageFees.getFeeTotalInCurrency()};
                        StringResolver.init(((ActivityContextHolder) contextHolder).context);
                        feesText = stringResolver.getPluralString(R.plurals.fees_without_tax_fee, size, formatArgs);
                    }
                    StringResolver.init(((ActivityContextHolder) contextHolder).context);
                    String infoIcon = stringResolver.getString(R.string.rcicons_solid_info);
                    cellPresenter.setPriceInfoText(feesText);
                    // With a promotion, the fee text is still set as price info, but the info icon
                    // is hidden.
                    if (cellPresenter.hasPromotion) {
                        ((CarDetailsCarCellMvpView) cellPresenter.getView()).hideCarHireCompanyFeesIcon();
                    } else {
                        ((CarDetailsCarCellMvpView) cellPresenter.getView()).setCarHireCompanyFeesIcon(infoIcon);
                    }
                } else {
                    ((CarDetailsCarCellMvpView) cellPresenter.getView()).hideCarHireCompanyFeesIcon();
                    ((CarDetailsCarCellMvpView) cellPresenter.getView()).hideCarHireCompanyFees();
                }
            } else {
                // A non-compliant supplier always gets the warning icon, unless a promotion hides
                // it. With a positive total, the text follows the same plural rules. With a zero
                // total, the details-missing message is used instead.
                ActivityContextHolder contextHolderImpl = (ActivityContextHolder) contextHolder;
                StringResolver.init(contextHolderImpl.context);
                String warningIcon = stringResolver.getString(R.string.rcicons_solid_warning);
                double feesTotal = packageFees.getFeesTotal();
                Context resolverContext = contextHolderImpl.context;
                String feesText;
                if (feesTotal > 0.0) {
                    if (FeeUtils.isTaxIncluded(packageFees)) {
                        int size = packageFees.getFees().size();
                        Object[] formatArgs = {packageFees.getFeeTotalInCurrency()};
                        StringResolver.init(resolverContext);
                        feesText = stringResolver.getPluralString(R.plurals.fees_fee, size, formatArgs);
                    } else {
                        int size = packageFees.getFees().size();
                        Object[] formatArgs = {packageFees.getFeeTotalInCurrency()};
                        StringResolver.init(resolverContext);
                        feesText = stringResolver.getPluralString(R.plurals.fees_without_tax_fee, size, formatArgs);
                    }
                } else {
                    cellPackage.getmSupplier().getSupplierName();
                    StringResolver.init(resolverContext);
                    feesText = stringResolver.getString(R.string.androidp_preload_cma_flagged_details_missing);
                }
                cellPresenter.setPriceInfoText(feesText);
                if (cellPresenter.hasPromotion) {
                    ((CarDetailsCarCellMvpView) cellPresenter.getView()).hideCarHireCompanyFeesIcon();
                } else {
                    ((CarDetailsCarCellMvpView) cellPresenter.getView()).setCarHireCompanyFeesIcon(warningIcon);
                }
            }
        } else {
            ((CarDetailsCarCellMvpView) cellPresenter.getView()).hideCarHireCompanyFeesIcon();
            ((CarDetailsCarCellMvpView) cellPresenter.getView()).hideCarHireCompanyFees();
        }
        // Needs all of the following: non-empty heading and body, a non-zero icon, and a pay-now
        // package. Example: cover branch on a pay-local package sets all three fields but shows no
        // banner.
        String goodNewsHeading = cellPresenter.heading;
        if (StringUtils.isNotEmpty(goodNewsHeading)) {
            String goodNewsBody = cellPresenter.body;
            if (StringUtils.isNotEmpty(goodNewsBody) && cellPresenter.iconRes != 0 && !cellPayLocal) {
                ((CarDetailsCarCellMvpView) cellPresenter.getView()).showFullProtectionGoodNews(goodNewsHeading, goodNewsBody);
            }
        }
        // The cell keeps this presenter, which also holds this fragment as its listeners.
        this.carCellView.setPresenter(cellPresenter);
        Vehicle mVehicle3 = this.bookingSessionData.booking.getmVehicle();
        // With simplified insurance, the banner text names the pickup place and a date range. The
        // range is formatted "dd-MMM" in the device locale.
        if (InsuranceHelper.isSimplifiedInsuranceOn(this.appConfig)) {
            Vehicle.Package mPackage = mVehicle3.getmPackage();
            String[] dateRangeArgs = new String[3];
            String pickupName = this.bookingSessionData.booking.getmPickupPlace().getmName();
            Locale locale = getResources().getConfiguration().locale;
            DateFormat format = new SimpleDateFormat("dd-MMM", locale);
            long pickupMillis = this.bookingSessionData.booking.getmPickupDateTime().getTimeInMillis();
            dateRangeArgs[0] = format.format(new Date(pickupMillis));
            long dropoffMillis = this.bookingSessionData.booking.getmDropoffDateTime().getTimeInMillis();
            dateRangeArgs[1] = format.format(new Date(dropoffMillis));
            dateRangeArgs[2] = pickupName;
            String popularText = HandsetUtils.formatString(getActivity(), R.string.androidp_preload_busy_date_range, dateRangeArgs);
            String popularTip = getString(R.string.androidp_preload_lock_in_price);
            // The literal string "null" counts like an empty sales hint. A hint of "value" in any
            // case, or exactly "savevalue", can switch the text to the saving message.
            if (mVehicle3.getmSalesHint() != null && mVehicle3.getmSalesHint().length() != 0 && !mVehicle3.getmSalesHint().equals("null")) {
                if (mVehicle3.getmSalesHint().equalsIgnoreCase("value") || mVehicle3.getmSalesHint().equals("savevalue")) {
                    float parseFloat = Float.parseFloat(mPackage.getmPrice().getmWasPrice());
                    float parseFloat2 = Float.parseFloat(mPackage.getmPrice().getmPrice());
                    // A was price of zero is treated as absent, so no saving is shown. Example:
                    // was 120, price 100 → saving 20, formatted in the activity's currency. Was
                    // 100, price 100 → no change.
                    if (parseFloat != 0.0f) {
                        float saving = parseFloat - parseFloat2;
                        if (saving > 0.0f) {
                            String[] savingArgs = {CurrencyFormatter.formatPrice(saving, ((CarDetailsActivity) requireActivity()).currency)};
                            popularText = HandsetUtils.formatString(getActivity(), R.string.androidp_preload_today_you_save_1, savingArgs);
                            popularTip = getString(R.string.androidp_preload_lock_in_price);
                        }
                    }
                }
                // The text and tip are written onto the vehicle's popular details, which the
                // banner block below reads back.
                mVehicle3.getmSearchRsPopularDetails().setPopularLocText(popularText);
                mVehicle3.getmSearchRsPopularDetails().setPopularLocTip(popularTip);
            } else {
                mVehicle3.getmSearchRsPopularDetails().setPopularLocText(popularText);
                mVehicle3.getmSearchRsPopularDetails().setPopularLocTip(popularTip);
            }
        } else {
            mVehicle3.getmPackage();
            // Without simplified insurance, the busy text uses the pickup name and the full month
            // name in the device locale. Either outcome of the sales hint check stores the same
            // text and tip.
            String[] busyArgs = new String[2];
            busyArgs[0] = this.bookingSessionData.booking.getmPickupPlace().getmName();
            Locale locale = getResources().getConfiguration().locale;
            DateFormat format = new SimpleDateFormat("MMMM", locale);
            long pickupMillis = this.bookingSessionData.booking.getmPickupDateTime().getTimeInMillis();
            busyArgs[1] = format.format(new Date(pickupMillis));
            String busyText = HandsetUtils.formatString(getActivity(), R.string.androidp_preload_busy_on_your_dates, busyArgs);
            String saveTip = getString(R.string.androidp_preload_today_you_save_tip);
            if (mVehicle3.getmSalesHint() == null || mVehicle3.getmSalesHint().length() == 0 || mVehicle3.getmSalesHint().equals("null")) {
                mVehicle3.getmSearchRsPopularDetails().setPopularLocText(busyText);
                mVehicle3.getmSearchRsPopularDetails().setPopularLocTip(saveTip);
            } else {
                mVehicle3.getmSearchRsPopularDetails().setPopularLocText(busyText);
                mVehicle3.getmSearchRsPopularDetails().setPopularLocTip(saveTip);
            }
        }
        PromoBanner promoBanner = (PromoBanner) view.findViewById(R.id.headerPromoBanner);
        // The banner is hidden when the runtime promo flag is set, when popular details are
        // missing, or when the text is empty.
        String popularLocText = mVehicle3.getmSearchRsPopularDetails() != null ? mVehicle3.getmSearchRsPopularDetails().getPopularLocText() : null;
        if ((Boolean) RuntimeFlags.promoDisabled.getValue() || popularLocText == null || popularLocText.length() == 0) {
            promoBanner.setVisibility(View.GONE);
        } else {
            String popularLocTip = mVehicle3.getmSearchRsPopularDetails().getPopularLocTip();
            // A tip starting with "[...]" is shown without the brackets
            if (!(popularLocTip == null || popularLocTip.length() == 0 || !popularLocTip.contains("[") || !popularLocTip.contains("]") || popularLocTip.indexOf("[") != 0)) {
                // The tip keeps the bracket contents and the rest. Example: "[Hot] deal" gives
                // "Hot" plus " deal", that is "Hot deal".
                popularLocTip = popularLocTip.substring(1, popularLocTip.indexOf("]")) + popularLocTip.substring(popularLocTip.indexOf("]") + 1);
            }
            promoBanner.setStyleWithIcon(PromoBanner.PromoColor.RED, null, popularLocText, popularLocTip);
            promoBanner.setVisibility(View.VISIBLE);
        }
        Vehicle.Package mPackage2 = this.bookingSessionData.booking.getmVehicle().getmPackage();
        ((CarDetailsVehicleSpecificationView) view.findViewById(R.id.vehicleSpecificationsDetails)).showSpecification(mPackage2);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.vehicleDetailsButtonRow1);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.vehicleDetailsButtonRow4);
        TextView textView = (TextView) view.findViewById(R.id.detailsRow1TextButton);
        TextView textView2 = (TextView) view.findViewById(R.id.detailsRow1TextView);
        TextView textView3 = (TextView) view.findViewById(R.id.detailsRow4TextButton);
        TextView textView4 = (TextView) view.findViewById(R.id.detailsRow4TextView);
        TextView textView6 = (TextView) view.findViewById(R.id.viewOpeningHoursButton);
        this.vehicleDetailsDivider = view.findViewById(R.id.vehicleDetailsDividerTop);
        // Tablets drop the fuel row and the top divider entirely.
        if (DeviceCheck.isTablet(getActivity())) {
            linearLayout.setVisibility(View.GONE);
            this.vehicleDetailsDivider.setVisibility(View.GONE);
        } else {
            String[] fuelPolicyStrings = SearchTextFormatter.getFuelPolicyStrings(mPackage2.getmFuelType(), getResources());
            // Needs two non-empty strings, a policy at index 0 and a description at index 1.
            // Otherwise the row and divider are hidden.
            if (ArrayUtils.isEmptyArray(fuelPolicyStrings) || StringUtils.isEmpty(fuelPolicyStrings[0]) || StringUtils.isEmpty(fuelPolicyStrings[1])) {
                linearLayout.setVisibility(View.GONE);
                this.vehicleDetailsDivider.setVisibility(View.GONE);
            } else {
                Context context3 = requireContext();
                String fuelPolicy = fuelPolicyStrings[0];
                Resources resources = getResources();
                // The text is the label, then ": ", then the policy. The footnote appearance spans
                // only the label's characters, so the policy keeps the view's style.
                SpannableString spannableString = StringUtils.isEmpty(fuelPolicy) ? null : new SpannableString(resources.getString(R.string.androidp_preload_vehicle_fuel_policy) + ": " + fuelPolicy);
                if (spannableString != null) {
                    spannableString.setSpan(new TextAppearanceSpan(context3, R.attr.textFootnote), 0, resources.getString(R.string.androidp_preload_vehicle_fuel_policy).length(), 0);
                }
                textView.setText(spannableString);
                textView2.setText(fuelPolicyStrings[1]);
            }
        }
        Vehicle mVehicle4 = this.bookingSessionData.booking.getmVehicle();
        CarDetailsActivity activity2 = (CarDetailsActivity) requireActivity();
        boolean mIsPayLocal = mPackage2.getmIsPayLocal();
        String locationTypeDescription = activity2.getLocationTypeDescription(this.bookingSessionData.booking.getmVehicle(), mIsPayLocal);
        // The localized location name is built only for pickup type "A". Pay-local uses the
        // package's on-airport type, and pay-now uses the vehicle's supplier location type. Other
        // pickup types get an empty name.
        String localizeLocationName = this.bookingSessionData.booking.getmPickupPlace().getmType().equalsIgnoreCase("A") ? SearchTextFormatter.localizeLocationName(getContext(), mPackage2.getmIsPayLocal() ? mPackage2.getPlOnAirportType() : mVehicle4.getSupplierLocType(), mPackage2.getmIsPayLocal()) : "";
        // A best-price or recommends badge hides the location row and the top divider, the same as
        // when the vehicle has neither location type.
        if (VehicleViewHelper.hasBestPriceOrRecommends(mVehicle4)) {
            relativeLayout.setVisibility(View.GONE);
            this.vehicleDetailsDivider.setVisibility(View.GONE);
        } else {
            // The opening hours button shows only when the pickup type is not "A"; its tap opens
            // the supplier location.
            textView6.setVisibility(!this.bookingSessionData.booking.getmPickupPlace().getmType().equalsIgnoreCase("A") ? View.VISIBLE : View.GONE);
            textView6.setOnClickListener(this);
            // At least one location type must be non-empty to show the row. The label span covers
            // only the filter label before ": ".
            if (!StringUtils.isEmpty(mPackage2.getPlOnAirportType()) || !StringUtils.isEmpty(this.bookingSessionData.booking.getmVehicle().getSupplierLocType())) {
                textView4.setText(locationTypeDescription);
                SpannableString spannableString2 = new SpannableString(getResources().getString(R.string.androidp_preload_filteronairport) + ": " + localizeLocationName);
                spannableString2.setSpan(new TextAppearanceSpan(requireContext(), R.attr.textSubheading), 0, getResources().getString(R.string.androidp_preload_filteronairport).length(), 0);
                textView3.setText(spannableString2);
            } else {
                relativeLayout.setVisibility(View.GONE);
                this.vehicleDetailsDivider.setVisibility(View.GONE);
            }
        }
        LayoutInflater from = LayoutInflater.from(getActivity());
        LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.amendDealsLinearLayout);
        AppLoyaltyPointsAndDiscountsRS appLoyaltyPointsAndDiscountsRS2 = this.bookingSessionData.hubPointsDiscounts;
        // Hub data must exist and have more than zero earnable points. Otherwise the points line
        // is left out.
        boolean hasEarnablePoints = appLoyaltyPointsAndDiscountsRS2 != null && appLoyaltyPointsAndDiscountsRS2.getEarnablePointsWithoutProtection() > 0;
        // The deals list is shown when any free item or earnable points exist. Each free item adds
        // one row, in this order: points, amendments, theft protection, CDW, cancellation.
        if (this.bookingSessionData.booking.getmVehicle().getmPackage().isAmendFree() || this.bookingSessionData.booking.getmVehicle().getmPackage().isTheftProtectionFree() || this.bookingSessionData.booking.getmVehicle().getmPackage().isCdwFree() || this.bookingSessionData.booking.getmVehicle().getmPackage().isCancellationFree() || hasEarnablePoints) {
            if (hasEarnablePoints) {
                String formatString = HandsetUtils.formatString((CarDetailsActivity) requireActivity(), R.string.androidp_preload_hub_points_long, new String[]{"+" + this.bookingSessionData.hubPointsDiscounts.getEarnablePointsWithoutProtection()});
                // The text between "[" and "]" is highlighted
                int indexOf2 = TextUtils.indexOf(formatString, "[");
                // The end index is moved back by one to match text whose opening bracket has been
                // removed. Example: "Earn [+50] points" has "[" at 5 and "]" at 9, so the end is
                // 8. Once both brackets are stripped, the span 5 to 8 covers "+50".
                int indexOf3 = TextUtils.indexOf(formatString, "]") - 1;
                SpannableString spannableString3 = new SpannableString(HandsetUtils.stripBraces(formatString));
                // Caps the end at the stripped text's length, so setSpan never gets an index past
                // the end.
                if (indexOf3 > spannableString3.length()) {
                    indexOf3 = spannableString3.length();
                }
                // No "[" or an empty range means the text is shown without highlight.
                if (!(indexOf2 == -1 || indexOf3 <= indexOf2)) {
                    spannableString3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.rc_hub_orange_middle)), indexOf2, indexOf3, 0);
                    spannableString3.setSpan(new StyleSpan(Typeface.BOLD), indexOf2, indexOf3, 0);
                }
                // Inflated with attachToRoot false, then added explicitly. Each item therefore
                // gets the container's layout params and is added exactly once.
                TextView fontTextView = (FontTextView) from.inflate(R.layout.view_item_sales_view, linearLayout2, false);
                fontTextView.setText(spannableString3);
                linearLayout2.addView(fontTextView);
            }
            if (this.bookingSessionData.booking.getmVehicle().getmPackage().isAmendFree()) {
                TextView textView7 = (FontTextView) from.inflate(R.layout.view_item_sales_deals, linearLayout2, false);
                textView7.setText(getResources().getString(R.string.androidp_preload_sales_amendments));
                linearLayout2.addView(textView7);
            }
            if (this.bookingSessionData.booking.getmVehicle().getmPackage().isTheftProtectionFree()) {
                TextView textView8 = (FontTextView) from.inflate(R.layout.view_item_sales_deals, linearLayout2, false);
                textView8.setText(getResources().getString(R.string.androidp_preload_sales_theftProtection));
                linearLayout2.addView(textView8);
            }
            if (this.bookingSessionData.booking.getmVehicle().getmPackage().isCdwFree()) {
                TextView textView9 = (FontTextView) from.inflate(R.layout.view_item_sales_deals, linearLayout2, false);
                textView9.setText(getResources().getString(R.string.androidp_preload_sales_cdw));
                linearLayout2.addView(textView9);
            }
            if (this.bookingSessionData.booking.getmVehicle().getmPackage().isCancellationFree()) {
                TextView textView10 = (FontTextView) from.inflate(R.layout.view_item_sales_deals, linearLayout2, false);
                textView10.setText(getResources().getString(R.string.androidp_preload_sales_cancellation));
                linearLayout2.addView(textView10);
            }
            linearLayout2.setVisibility(View.VISIBLE);
        } else {
            linearLayout2.setVisibility(View.GONE);
        }
        // The protection cell and divider start hidden behind the loading view. The blocks below
        // may show the cell again.
        showProtectionLoading();
        ArrayList<Extra> arrayList = this.bookingSessionData.extrasAvailable;
        if (arrayList != null && arrayList.size() > 0) {
            // With exactly one extra and a protection choice needed, the extras button and section
            // are hidden. The protection cell appears only for pay-now packages.
            if (this.bookingSessionData.extrasAvailable.size() == 1 && ((CarDetailsActivity) requireActivity()).needsProtectionChoice()) {
                this.additionalExtrasLayout.setVisibility(View.GONE);
                this.extrasSection.setVisibility(View.GONE);
                if (!this.bookingSessionData.booking.getmVehicle().getmPackage().getmIsPayLocal()) {
                    this.protectionCell.setVisibility(View.VISIBLE);
                    this.extrasDivider.setVisibility(View.VISIBLE);
                }
            } else {
                this.additionalExtrasLayout.setVisibility(View.VISIBLE);
                this.extrasSection.setVisibility(View.VISIBLE);
                // With more extras, the extras button and section are shown, and the cell appears
                // under the same pay-now and protection-choice rule.
                if (((CarDetailsActivity) requireActivity()).needsProtectionChoice() && !this.bookingSessionData.booking.getmVehicle().getmPackage().getmIsPayLocal()) {
                    this.protectionCell.setVisibility(View.VISIBLE);
                    this.extrasDivider.setVisibility(View.VISIBLE);
                }
            }
            // When opt-in DER is off and cover is not included, the cell is forced visible, even
            // for pay-local packages.
            if (!this.appConfig.isOptInDER() && !TextAppender.isCoverIncluded(this.bookingSessionData.booking)) {
                this.protectionCell.setVisibility(View.VISIBLE);
                this.extrasDivider.setVisibility(View.VISIBLE);
                ArrayList<Extra> arrayList2 = this.bookingSessionData.extrasAvailable;
                if (arrayList2 != null) {
                    // Preselect the first pay-now extra
                    Iterator<Extra> it = arrayList2.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Extra next = it.next();
                        // Only the first pay-now extra is set to quantity 1, and later ones keep
                        // their counts. With no pay-now extra, nothing is preselected.
                        if (next.ismPayNow()) {
                            next.setmNumber(1);
                            break;
                        }
                    }
                }
            }
        } else {
            // With a null or empty extras list, the extras rows and divider are hidden and the
            // protection area stays in its loading state.
            showProtectionLoading();
            this.extrasDivider.setVisibility(View.GONE);
            this.additionalExtrasLayout.setVisibility(View.GONE);
            this.extrasSection.setVisibility(View.GONE);
        }
        // For pay-local, the protection container shows only when a protection choice is needed
        // outside the CDW flow. The protection divider stays visible either way.
        if (this.bookingSessionData.booking.getmVehicle().getmPackage().getmIsPayLocal()) {
            if (((CarDetailsActivity) requireActivity()).needsProtectionChoice() && !NetworkChecker.isCdwFlow(this.bookingSessionData)) {
                this.protectionContainer.setVisibility(View.VISIBLE);
                this.protectionDivider.setVisibility(View.VISIBLE);
                this.extrasDivider.setVisibility(View.VISIBLE);
            } else {
                this.protectionContainer.setVisibility(View.GONE);
                this.protectionDivider.setVisibility(View.VISIBLE);
                this.extrasDivider.setVisibility(View.GONE);
            }
        }
        // A cover policy outside the CDW flow, with simplified insurance off, shows the cell
        // regardless of the earlier branches.
        if (ChangedFlagsKt.hasCoverPolicy(this.bookingSessionData) && !NetworkChecker.isCdwFlow(this.bookingSessionData) && !InsuranceHelper.isSimplifiedInsuranceOn(this.appConfig)) {
            this.protectionCell.setVisibility(View.VISIBLE);
            this.extrasDivider.setVisibility(View.VISIBLE);
        }
        // Runs last, so simplified insurance or the CDW flow always ends with the cell hidden
        // behind loading, overriding any visibility set above.
        if (InsuranceHelper.isSimplifiedInsuranceOn(this.appConfig) || NetworkChecker.isCdwFlow(this.bookingSessionData)) {
            showProtectionLoading();
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Analytics are logged each time the page becomes visible to the user, not only on
        // creation.
        if (isVisibleToUser) {
            logToAnalytics();
        }
    }

    @Override
    public final boolean logToAnalyticsOnCreation() {
        return true;
    }

    @Override
    public final String getAnalyticsKey() {
        // The same "CarInformation" category is used by the trackEvent calls in onClick.
        return "CarInformation";
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout must hold every id looked up in onViewCreated. attachToRoot is false because
        // the fragment's container attaches the view.
        return layoutInflater.inflate(R.layout.fragment_car_information_layout, viewGroup, false);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.carProtectionCell:
            case R.id.carProtectionContainer:
            case R.id.chooseInsuranceButton:
                // When needsCoverPolicy is true, taps on the protection cell, the container or the
                // choose-insurance button do nothing.
                if (!this.needsCoverPolicy) {
                    AnalyticsHelper analytics = AnalyticsHelper.getInstance((CarDetailsActivity) requireActivity());
                    int id = view.getId();
                    // Label trace: container → "CDC". Cell with a cover policy →
                    // "ExtraCoverDetails". Cell where the DER extra is insurance →
                    // "FullInsurance". Any other cell → "FullProtection". chooseInsuranceButton →
                    // "".
                    String label = id != R.id.carProtectionContainer
                            ? id != R.id.carProtectionCell ? ""
                            : ChangedFlagsKt.hasCoverPolicy(this.bookingSessionData) ? "ExtraCoverDetails"
                            : ExtraTypeChecks.isInsurance(ExtraFeesCalculator.findDER(this.bookingSessionData.extrasAvailable)) ? "FullInsurance" : "FullProtection" : "CDC";
                    analytics.trackEvent("CarInformation", label, "Click", "1");
                    launchProtectionFlow();
                }
                break;
            case R.id.viewOpeningHoursButton:
                ((CarDetailsActivity) requireActivity()).openSupplierLocation();
                break;
            case R.id.buttonAdditionalExtras:
                AnalyticsHelper.getInstance((CarDetailsActivity) requireActivity()).trackEvent("CarInformation", "AdditionalExtras", "Click", "1");
                // Session data is stored before ExtrasActivity starts, so that screen reads the
                // current booking. The result comes back to the activity with code 101.
                AppState.store((CarDetailsActivity) requireActivity(), this.bookingSessionData);
                getActivity().startActivityForResult(new Intent((CarDetailsActivity) requireActivity(), ExtrasActivity.class), 101);
                break;
            case R.id.nextStepButton:
                // The save-quote flag is set before either path, so the rental cover dialog and
                // the next step both see it.
                this.bookingSessionData.isSaveQuote = true;
                // An added rental cover policy shows the quote dialog instead of moving on.
                if (this.bookingSessionData.booking.isRentalCoverPolicyAdded()) {
                    ((CarDetailsActivity) requireActivity()).showRentalCoverQuoteDialog();
                    break;
                }
                ((CarDetailsActivity) requireActivity()).continueToNextStep();
                break;
            case R.id.termsButton:
                Context context = (CarDetailsActivity) requireActivity();
                // The terms screen is built from the booking stored in AppState, not from the
                // fragment's field, so both must point at the same session.
                context.startActivity(TermsAndConditionsActivity.intentFromBooking(context, AppState.get(context).booking));
                break;
            default:
                break;
        }
    }

    public final void updateExtrasAndPreferences() {
        if (this.bookingSessionData.booking.getmExtras() != null) {
            // Rebuilding from scratch on each call means repeated calls never duplicate rows. Only
            // extras with a count above zero that are not pay-now get a row.
            this.extrasContainer.removeAllViews();
            Iterator<Extra> it = this.bookingSessionData.booking.getmExtras().iterator();
            while (it.hasNext()) {
                Extra next = it.next();
                if (next.getmNumber() > 0 && !next.ismPayNow()) {
                    this.extrasContainer.addView(new ExtraListViewItem((CarDetailsActivity) requireActivity(), next, this.bookingSessionData.booking.getmExtrasCurrency(), 2, (CarDetailsActivity) requireActivity()));
                }
            }
        }
        // The airport notice is reset first and shown only with rental cover selected on a
        // pay-local package.
        this.airportNoticeView.setVisibility(View.GONE);
        if (((CarDetailsActivity) requireActivity()).hasRentalCoverSelected() && this.bookingSessionData.booking.getmVehicle().getmPackage().getmIsPayLocal()) {
            this.airportNoticeView.setVisibility(View.VISIBLE);
        }
        Context context = getContext();
        Search search = this.bookingSessionData.search;
        boolean hasRentalCoverSelected = ((CarDetailsActivity) requireActivity()).hasRentalCoverSelected();
        // Remembers the protection choice per search
        String sb = "sprefs.protection_" + search.getSearchedAt();
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putBoolean(sb, hasRentalCoverSelected);
        edit.apply();
        // Rebinds the protection cell last, after the stored choice and notice reflect the
        // selection.
        this.protectionCell.getPresenter$234_20240516_syralor_google_market_prodRelease().bindInsuranceDetails();
    }

    /**
     * Opens the car hire company fees panel over the screen: one row per fee of the car's package
     * and, for a supplier that is not CMA compliant, the reasons.
     */
    @Override
    public final void onFeesInfoClicked() {
        ApiFeesTC feesTC = this.bookingSessionData.booking.getmVehicle().getmPackage().getFeesTC();
        CarHireCompanyFeesPanel panel = new CarHireCompanyFeesPanel(requireContext());
        panel.setClosePanelButtonListener(new ClosePriceBreakdownListener(this));
        // A missing fee table and an empty fee list both hide the company fees container.
        List<ApiFee> fees = feesTC != null ? feesTC.getFees() : null;
        if (fees != null && !fees.isEmpty()) {
            // The title uses the plural for the number of fees, with the total in currency.
            // Example: three fees → the plural form for 3.
            panel.setTitleQuantity(R.plurals.fees_fee, fees.size(), feesTC.getFeeTotalInCurrency());
            panel.setSubtitle(R.string.androidp_preload_car_hire_company);
            for (int i = 0; i < fees.size(); i++) {
                // A divider goes between rows, never before the first one.
                if (i > 0) {
                    panel.addDivider();
                }
                ApiFee fee = fees.get(i);
                // The drive-away price in display currency is used when present, otherwise the
                // price in the fee's currency.
                String price = fee.getDriveAwayPriceInDisplayCurrency() != null ? fee.getDriveAwayPriceInDisplayCurrency() : fee.getDriveAwayPriceInCurrency();
                panel.addFeeRow(fee.getFeeDisplayName(), price, fee.isTaxIncluded());
            }
        } else {
            panel.hideCompanyFeesContainer();
        }
        // The reasons section shows only for a fee table that is not CMA compliant and has a
        // reason list. Each reason becomes one entry.
        if (feesTC == null || feesTC.isCmaCompliant() || feesTC.getCmaNonCompliantReasons() == null) {
            panel.hideCmaNonCompliantContainer();
        } else {
            panel.setCmaNonCompliantTitle(R.string.androidp_preload_cma_extras_title);
            for (ApiCmaNonCompliantReason reason : feesTC.getCmaNonCompliantReasons()) {
                panel.addCmaNonCompliantReason(reason.getReason());
            }
        }
        // The panel is added to the activity's sliding panel and expanded at once. Closing it goes
        // through the ClosePriceBreakdownListener set above.
        this.slidingPanel.addPanelView(panel);
        this.slidingPanel.expandPanel();
    }

    public final void showProtectionLoading() {
        // Hides the protection divider and cell and shows the loading view when one exists.
        // Nothing in this method hides the loading view again.
        this.protectionDivider.setVisibility(View.GONE);
        this.protectionCell.setVisibility(View.GONE);
        View view = this.loadingView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public final void launchProtectionFlow() {
        // Session data is stored first, so whichever screen opens reads the current booking.
        // Checks run in order: simplified insurance, then protection choice, then cover policy.
        // When none applies, nothing happens.
        AppState.store((CarDetailsActivity) requireActivity(), this.bookingSessionData);
        if (InsuranceHelper.isSimplifiedInsuranceOn(this.appConfig)) {
            // The simplified insurance screen and the extras protection screen both start for
            // result under REQ_EXTRAS_PROTECTION.
            getActivity().startActivityForResult(SimplifiedInsuranceActivity.createIntent(getActivity(), false, null), REQ_EXTRAS_PROTECTION);
        } else if (((CarDetailsActivity) requireActivity()).needsProtectionChoice()) {
            getActivity().startActivityForResult(ExtrasProtectionActivity.createIntent(getActivity(), true, true, false), REQ_EXTRAS_PROTECTION);
        } else if (ChangedFlagsKt.hasCoverPolicy(this.bookingSessionData)) {
            Vehicle vehicle = this.bookingSessionData.booking.getmVehicle();
            Context context = (CarDetailsActivity) requireActivity();
            // The rental cover screen starts without a result request. It receives the cover
            // policy, whether it is added, and the unfiltered fee list, which must be an
            // ArrayList.
            context.startActivity(RentalCoverProtectionActivity.IntentBuilder.create((CarDetailsActivity) requireActivity(), this.bookingSessionData.booking.getCoverPolicy(), this.bookingSessionData.booking.isRentalCoverPolicyAdded(), false, (ArrayList<ApiFee>) vehicle.getmPackage().getUnfilteredFeesTC()));
        }
    }
}
