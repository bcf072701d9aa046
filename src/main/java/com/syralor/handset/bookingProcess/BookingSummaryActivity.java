/*
 * Shows the booking summary screen: the car, pickup and drop-off, payment card, protection cover,
 * free cancellation, loyalty points, extra fees, price breakdown, terms links and a continue
 * button, mostly read from the booking held in AppState.getSession. initialize either fills the
 * screen at once or, for a post-booking session, first loads a currency and fills it from
 * onCurrencyLoaded. populateSummary computes the protection flags before the protection row and
 * the points row read them, and it builds the price breakdown presenter before
 * updatePriceBreakdown uses it. It may also send an additional-fees request, whose answer comes
 * back in handleResponse under request id 81. A selected hub discount, a return from another
 * activity and the continue button re-enter these methods, and onDestroy cancels requests,
 * detaches the presenter and disposes the currency subscription.
 */
package com.syralor.handset.bookingProcess;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.hub.ui.HubDiscountsView;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.AppAdditionalFeeRS;
import com.syralor.handset.model.response.AppLoyaltyPointsAndDiscountsRS;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Contract;
import com.syralor.handset.model.response.CreditCard;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.model.response.Review;
import com.syralor.handset.model.response.Secure;
import com.syralor.handset.model.response.Tax;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.utils.CurrencyFormatter;
import com.syralor.handset.priceBreakdown.view.PriceBreakdownCellView;
import com.syralor.handset.ui.BookingSummaryPriceBreakdownView;
import com.syralor.network.controller.RequestController;

import androidx.core.content.ContextCompat;

import com.syralor.handset.session.SPManager;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ProtectionCallbacks;
import unnamed.PriceSummary;
import unnamed.ExperimentsProvider;
import unnamed.AppComponent;
import unnamed.CommonHelper;
import unnamed.FetchErrorHandler;
import unnamed.UiSchedulers;
import unnamed.ErrorHandlers;
import unnamed.PostBookingErrorHandler;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import unnamed.CurrencyHelper;
import unnamed.PriceBreakdownPresenter;
import unnamed.ArrayUtils;
import unnamed.ApiHeaderProvider;
import unnamed.AnalyticsHelper;
import unnamed.FetchSuccessHandler;
import unnamed.PostBookingSuccessHandler;
import unnamed.DeviceCheck;
import unnamed.RequestParams;
import unnamed.TaxesDialogFragment;
import unnamed.ExtraTypeChecks;
import unnamed.TextAppender;
import unnamed.AppComponentHolder;
import unnamed.HandsetUtils;
import unnamed.BasePresenter2;
import unnamed.BookingView;
import unnamed.BookingIntentResolver;
import unnamed.RentalCoverHelper;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BaseRequest;
import unnamed.ExtraFeesCalculator;
import unnamed.SummaryItemActions;
import unnamed.ListAccessor;
import unnamed.ProtectionInfo;
import unnamed.ImageLoader;
import unnamed.OtherLinkSpan;
import unnamed.LoadingFragmentFactory;
import unnamed.PriceSummaryFactory;
import unnamed.CoverResources;
import unnamed.BookingTermsLinkSpan;
import unnamed.AdditionalFeesRequest;
import unnamed.ProtectionTextBuilder;
import unnamed.StringUtils;
import unnamed.AssetTextLoader;
import unnamed.BookingFlags;
import unnamed.BookingProtectionPresenter;
import unnamed.ChangedFlagsKt;
import unnamed.SearchTextFormatter;
import unnamed.BaseBookingActivity;

/**
 * Registered as the click listener for the continue, pay-online and taxes views, and passed as the
 * selection listener to the hub discounts view, so the results of those views come back through
 * onClick and onDiscountSelected.
 */
public class BookingSummaryActivity extends BaseBookingActivity implements View.OnClickListener, HubDiscountsView.DiscountSelectionListener {
    public static final int DEFAULT_ID = 0;
    /**
     * Resolved once in initialize for the summary step. It decides whether the payment row, hub
     * discounts, fees request, terms text and button text apply, and whether onClick validates
     * fees before leaving.
     */
    public boolean isPaymentFlow;
    /**
     * True when a cover policy is added or a selected extra is an attached DER. Set by
     * computeProtectionFlags and read again for the earnable hub points.
     */
    public boolean protectionAdded;
    /**
     * True when the booking offers any protection at all. While it is false, updateProtectionItem
     * leaves the protection row untouched.
     */
    public boolean hasProtection;
    /**
     * Copied from the package in populateSummary. The free-cancellation row also needs a
     * non-pay-local session and the FREE_CANCELLATION experiment.
     */
    public boolean cancellationFree;
    /**
     * Asked in onClick for the next screen after the summary step. A null answer ends this screen
     * with a result instead.
     */
    public BookingIntentResolver navigator;
    public ScrollView scrollView;
    public BookingSummaryPriceBreakdownView priceBreakdownView;
    public PriceBreakdownCellView priceBreakdownCell;
    /**
     * Created in populateSummary. updatePriceBreakdown reads its view, exchanges, language code
     * and display currency, so it must be set before that method runs.
     */
    public PriceBreakdownPresenter presenter;
    /**
     * Set only when a fees response has been bound in handleResponse. While it is null, onClick
     * skips fee validation and continues straight away.
     */
    public AdditionalFeesView additionalFeesView;
    /**
     * Built in initialize with the API headers. onDestroy cancels its requests that belong to this
     * activity.
     */
    public com.syralor.network.controller.RequestController requestController;

    /**
     * Holds the post-booking currency subscription so that onDestroy can dispose it together with
     * any others added here.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public final void initialize() {
        this.navigator = new BookingIntentResolver(this);
        this.requestController = new RequestController(this, ApiHeaderProvider.provide(this));
        BookingSessionData session = AppState.getSession(this);
        // The flag is resolved only here. Later refreshes from onActivityResult or
        // onDiscountSelected reuse the same value.
        this.isPaymentFlow = AppState.resolvePaymentFlow(this, AppState.BookingFlowStep.SUMMARY, session);
        this.scrollView = (ScrollView) this.findViewById(R.id.scrollView);
        // Post-booking sessions need the package price currency before any price is shown, so the
        // summary waits behind a loading fragment until onCurrencyLoaded runs.
        if (AppState.getSession(this).isPostBooking()) {
            this.showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);
            // Looks up the package price currency among the rates. On error the chain emits the
            // value the currency field held when the chain was built, so onCurrencyLoaded still
            // runs and the screen still fills.
            Single<Currency> currencySource = CurrencyHelper.getCurrencyFromRates(this, AppState.getSession(this)
                    .booking.getmVehicle()
                    .getmPackage()
                    .getmPrice()
                    .getmCurrency()
            )
                    .observeOn(UiSchedulers.mainThread())
                    .onErrorReturnItem(currency);
            // The value arrives on the main thread, so onCurrencyLoaded can touch views directly;
            // any error that still gets through goes to the default handler.
            ConsumerSingleObserver observer = new ConsumerSingleObserver<Currency>(this::onCurrencyLoaded, ErrorHandlers.DEFAULT);
            currencySource.subscribe(observer);
            // Kept in the composite so that onDestroy disposes the subscription.
            disposables.add(observer);
        } else {
            // Other sessions fill the summary at once, using whatever the currency field already
            // holds.
            this.populateSummary();
        }

    }

    /** The post-booking currency has loaded: the summary is filled in it. */
    public final void onCurrencyLoaded(Currency loaded) {
        // The loading fragment shown in initialize is removed first. The currency is stored before
        // populateSummary because that method reads it for hub discounts and the breakdown
        // presenter.
        this.hideLoadingFragment();
        this.currency = loaded;
        this.populateSummary();
    }

    @Override
    public final AppState.BookingFlowStep getPageType() {
        // The same step value is passed to resolvePaymentFlow in initialize and to resolveIntent
        // in onClick.
        return AppState.BookingFlowStep.SUMMARY;
    }

    /**
     * Fills the protection row, but only when hasProtection is set, so computeProtectionFlags must
     * run first, as it does in populateSummary and onActivityResult. A DER extra is looked up
     * first, and the cover policy decides only when there is none. Each branch builds a
     * ProtectionInfo of drawable, primary text, primary-text icon, colours, secondary text and
     * action icon. A case that no branch matches leaves protectionInfo null, and the row is then
     * hidden below.
     */
    public final void updateProtectionItem() {
        if (this.hasProtection) {
            com.syralor.handset.core.ui.view.SummaryItemView protectionItemView = (com.syralor.handset.core.ui.view.SummaryItemView) this.findViewById(R.id.summary_protection);
            protectionItemView.setVisibility(View.VISIBLE);
            Booking booking = AppState.getSession(this).booking;
            ProtectionCallbacks callbacks = new ProtectionCallbacks(this);
            ExperimentsProvider settingsStore = AppComponent.get(this).experimentsModule().getExperiments();
            // selectedCover drives most of the choices below. Selected rows get dark blue and a
            // tick icon, unselected ones bright red and a warning icon, together with the matching
            // secondary string.
            boolean selectedCover = ExtraFeesCalculator.hasProtectionBeenAdded(booking);
            BookingSessionData session = AppState.getSession(this);
            boolean postBooking = AppState.getSession(this).isPostBooking();
            ProtectionTextBuilder sb = new ProtectionTextBuilder();
            sb.context = this;
            sb.protectionAdded = selectedCover;
            BookingSessionData session2 = AppState.getSession(this);
            Booking sessionBooking = session.booking;
            // With cover added the DER is searched for among the booking's selected extras;
            // otherwise it is searched for among all extras on offer.
            Extra derExtra = ExtraFeesCalculator.findDER(selectedCover ? sessionBooking.getmExtras() : sessionBooking.getmAllExtras());
            ProtectionInfo protectionInfo = null;
            CoverResources coverResources = CoverResources.INSTANCE;
            if (derExtra != null) {
                // The V2 row uses plain text with no primary-text icon and dark blue for both
                // colours, whatever state the DER is in.
                if (settingsStore.isEnabled(ExperimentsProvider.PROTECTION_ROW_V2)) {
                    CoverResources.load(this);
                    String primaryText = coverResources.getString(R.string.androidp_preload_der_text_fullprotection);
                    CoverResources.load(this);
                    int resId = selectedCover ? R.string.androidp_preload_rcinsurance_voucher_fullprotection_included : R.string.androidp_preload_rcinsurance_no_excess_protection_description;
                    String secondaryText = coverResources.getString(resId);
                    String actionIcon = "";
                    // Post-booking rows keep the empty action icon, which later makes the row hide
                    // its action icon.
                    if (!postBooking) {
                        CoverResources.load(this);
                        actionIcon = coverResources.getString(R.string.rcicons_outlined_info);
                    }
                    protectionInfo = new ProtectionInfo(R.drawable.shield_fp, primaryText, null, R.color.rc_dark_blue, R.color.rc_dark_blue, secondaryText, actionIcon);
                } else if (ExtraTypeChecks.isDerIncluded(derExtra)) {
                    String des = null;
                    if (selectedCover) {
                        CoverResources.load(this);
                        des = coverResources.getString(R.string.androidp_preload_rcinsurance_you_are_protected);
                    } else {
                        CoverResources.load(this);
                        des = coverResources.getString(R.string.androidp_preload_rcinsurance_no_excess_protection);
                    }
                    SpannableString ss = sb.buildSpannable(des);
                    CoverResources.load(this);
                    String iconName = coverResources.getString(!selectedCover ? R.string.rcicons_solid_warning : R.string.rcicons_solid_tick);
                    int iconColor = selectedCover ? R.color.rc_dark_blue : R.color.rc_bright_red;
                    int textColor = selectedCover ? R.color.rc_dark_blue : R.color.rc_bright_red;
                    int resIdSec = selectedCover ? R.string.androidp_preload_rcinsurance_voucher_fullprotection_included : R.string.androidp_preload_rcinsurance_no_excess_protection_description;
                    CoverResources.load(this);
                    String secondaryText = coverResources.getString(resIdSec);
                    String actionIcon1 = "";
                    if (!postBooking) {
                        CoverResources.load(this);
                        actionIcon1 = coverResources.getString(R.string.rcicons_outlined_info);
                    }
                    protectionInfo = new ProtectionInfo(R.drawable.shield_fp, ss, iconName, iconColor, textColor, secondaryText, actionIcon1);
                } else if (ExtraTypeChecks.isDerPurchasable(derExtra)) {
                    SpannableString ss = sb.buildSpannable();
                    CoverResources.load(this);
                    String iconName = coverResources.getString(!selectedCover ? R.string.rcicons_solid_warning : R.string.rcicons_solid_tick);
                    int iconColor = selectedCover ? R.color.rc_dark_blue : R.color.rc_bright_red;
                    int textColor = selectedCover ? R.color.rc_dark_blue : R.color.rc_bright_red;
                    CoverResources.load(this);
                    int resIdSec = !selectedCover ? R.string.androidp_preload_no_excess_protection_description : R.string.androidp_preload_voucher_fullprotection_included;
                    String secondaryText = coverResources.getString(resIdSec);
                    String actionIcon1 = "";
                    if (!postBooking) {
                        CoverResources.load(this);
                        actionIcon1 = coverResources.getString(R.string.rcicons_outlined_info);
                    }
                    protectionInfo = new ProtectionInfo(R.drawable.shield_fp, ss, iconName, iconColor, textColor, secondaryText, actionIcon1);
                }
            } else {
                // Without a DER, only a cover policy can fill the row. With no policy,
                // protectionInfo stays null.
                if (session.booking.getCoverPolicy() != null) {
                    // V2 shows destination cover as a plain dark blue row whose secondary text
                    // reports whether rental cover was selected.
                    if (settingsStore.isEnabled(ExperimentsProvider.PROTECTION_ROW_V2) && ChangedFlagsKt.isDestinationCover(session.booking.getCoverPolicy())) {
                        CoverResources.load(this);
                        String primaryText = coverResources.getString(R.string.androidp_preload_extra_cover);
                        int resId = selectedCover ? R.string.androidp_preload_rental_cover_selected : R.string.androidp_preload_rental_cover_not_selected;
                        CoverResources.load(this);
                        String secondaryText = coverResources.getString(resId);
                        String actionIcon = "";
                        if (!postBooking) {
                            CoverResources.load(this);
                            actionIcon = coverResources.getString(R.string.rcicons_outlined_info);
                        }
                        protectionInfo = new ProtectionInfo(R.drawable.shield_fp, primaryText, null, R.color.rc_dark_blue, R.color.rc_dark_blue, secondaryText, actionIcon);
                    } else if (ChangedFlagsKt.isDestinationCover(session.booking.getCoverPolicy())) {
                        SpannableString ss = sb.buildSpannable();
                        CoverResources.load(this);
                        String iconName = coverResources.getString(!selectedCover ? R.string.rcicons_solid_warning : R.string.rcicons_solid_tick);
                        int iconColor = selectedCover ? R.color.rc_dark_blue : R.color.rc_bright_red;
                        int textColor = selectedCover ? R.color.rc_dark_blue : R.color.rc_bright_red;
                        int resId = selectedCover ? R.string.androidp_preload_extra_cover_included_with_this_booking : R.string.androidp_preload_der_text_notprotected2;
                        CoverResources.load(this);
                        String secondaryText = coverResources.getString(resId);
                        String actionIcon = "";
                        if (!postBooking) {
                            CoverResources.load(this);
                            actionIcon = coverResources.getString(R.string.rcicons_outlined_info);
                        }
                        protectionInfo = new ProtectionInfo(R.drawable.rentalcover_shield, ss, iconName, iconColor, textColor, secondaryText, actionIcon);
                    } else if (ChangedFlagsKt.isFullProtection(session.booking.getCoverPolicy())) {
                        SpannableString ss = sb.buildSpannable();
                        CoverResources.load(this);
                        String iconName = coverResources.getString(!selectedCover ? R.string.rcicons_solid_warning : R.string.rcicons_solid_tick);
                        int iconColor = selectedCover ? R.color.rc_dark_blue : R.color.rc_bright_red;
                        int textColor = selectedCover ? R.color.rc_dark_blue : R.color.rc_bright_red;
                        int resId = !selectedCover ? R.string.androidp_preload_no_excess_protection_description : R.string.androidp_preload_voucher_fullprotection_included;
                        CoverResources.load(this);
                        String secondaryText = coverResources.getString(resId);
                        String actionIcon = "";
                        if (!postBooking) {
                            CoverResources.load(this);
                            actionIcon = coverResources.getString(R.string.rcicons_outlined_info);
                        }
                        protectionInfo = new ProtectionInfo(R.drawable.ic_shield_fp_iteration_2, ss, iconName, iconColor, textColor, secondaryText, actionIcon);
                    } else if (AppUtils.isCdcCovered(session)) {
                        CoverResources.load(this);
                        String primaryText = coverResources.getString(R.string.androidp_preload_cdc);
                        int resId = selectedCover ? R.string.androidp_preload_cdc_summary_included : R.string.androidp_preload_collision_damage_coverage_not_included;
                        CoverResources.load(this);
                        String secondaryText = coverResources.getString(resId);
                        String actionIcon = "";
                        if (!postBooking) {
                            CoverResources.load(this);
                            actionIcon = coverResources.getString(R.string.rcicons_outlined_info);
                        }
                        protectionInfo = new ProtectionInfo(R.drawable.shield_fp, primaryText, null, R.color.rc_dark_blue, R.color.rc_dark_blue, secondaryText, actionIcon);
                    }
                }
            }
            // The presenter gets the second session lookup and the chosen info; attachView binds
            // it to the summary row found above.
            BookingProtectionPresenter protectionPresenter = new BookingProtectionPresenter(callbacks, settingsStore, session2, protectionInfo);
            protectionPresenter.attachView(protectionItemView);
            // The row is filled only while the presenter is attached. With no info or no presenter
            // data, the row is hidden instead.
            if (protectionPresenter.attached()) {
                ProtectionInfo info = protectionPresenter.info;
                if (info != null && protectionPresenter.data != null) {
                    int icon = info.icon;
                    // Integer.MIN_VALUE marks an icon or colour that is not set, so its setter is
                    // skipped and the view keeps its own value.
                    if (icon != Integer.MIN_VALUE) {
                        ((SummaryItemActions) protectionPresenter.getView()).setIcon(icon);
                    }
                    ((SummaryItemActions) protectionPresenter.getView()).setPrimaryText(info.primaryText);
                    int textColor = info.textColor;
                    if (textColor != Integer.MIN_VALUE) {
                        ((SummaryItemActions) protectionPresenter.getView()).setPrimaryTextColor(textColor);
                    }
                    int iconColor = info.iconColor;
                    if (iconColor != Integer.MIN_VALUE) {
                        ((SummaryItemActions) protectionPresenter.getView()).setPrimaryTextIconColor(iconColor);
                    }
                    if (iconColor != Integer.MIN_VALUE) {
                        ((SummaryItemActions) protectionPresenter.getView()).setPrimaryTextIconColor(iconColor);
                    }
                    String primaryTextIcon = info.primaryTextIcon;
                    // A null primary-text icon, as in the V2 and CDC rows, leaves the view's icon
                    // as it is.
                    if (primaryTextIcon != null) {
                        ((SummaryItemActions) protectionPresenter.getView()).setPrimaryTextIcon(primaryTextIcon);
                    }
                    ((SummaryItemActions) protectionPresenter.getView()).setSecondaryText(info.secondaryText);
                    String actionIcon = info.actionIcon;
                    // An empty action icon, as built for post-booking rows, hides the icon.
                    // Otherwise a tap on the icon calls openProtection on the presenter.
                    if (actionIcon.length() > 0)
                    {
                        ((SummaryItemActions) protectionPresenter.getView()).setActionIcon(actionIcon);
                        ((SummaryItemActions) protectionPresenter.getView()).setActionIconClickListener(view -> protectionPresenter.openProtection());
                    } else {
                        ((SummaryItemActions) protectionPresenter.getView()).hideActionIcon();
                    }
                } else {
                    ((SummaryItemActions) protectionPresenter.getView()).hide();
                }

            }

        }
    }

    /**
     * Hides the fees row and its divider together. It is used outside the payment flow, when the
     * booking is not same-site eligible, and when the fees response has an error or setFees does
     * not accept it.
     */
    public final void hideFeesViews() {
        this.findViewById(R.id.summary_fees).setVisibility(View.GONE);
        this.findViewById(R.id.summary_fees_divider).setVisibility(View.GONE);
    }

    /**
     * Fills the summary sections from the session's booking, from the top of the screen down. It
     * runs once, from initialize or onCurrencyLoaded. computeProtectionFlags must come before
     * updateProtectionItem and the earnable points, and the presenter field must be set before
     * updatePriceBreakdown. It may also show a loading fragment and send the additional-fees
     * request that handleResponse answers.
     */
    public final void populateSummary() {
        SummaryItemCarView carView = (SummaryItemCarView) this.findViewById(R.id.summary_car);
        Vehicle vehicle = AppState.getSession(this).booking.getmVehicle();
        Vehicle.Package vehiclePackage = vehicle.getmPackage();
        String orSimilar = this.getResources().getString(R.string.androidp_preload_orSimilar);
        // For example, a package named "Fiat 500" gives "Fiat 500 " followed by the or-similar
        // string.
        String carName = vehiclePackage.getmName() + " " + orSimilar;
        SpannableString carNameText = new SpannableString(carName);
        // The bold applies only to the package name.
        carNameText.setSpan(new StyleSpan(Typeface.BOLD), 0, vehiclePackage.getmName().length(), 0);
        int lightTextColor = this.getResources().getColor(R.color.rc_text_color_light);
        // The light colour and the 0.8 size start one character past the name, skipping the
        // joining space. With "Fiat 500" the bold covers 0 to 8 and these spans cover 9 to the
        // end.
        carNameText.setSpan(new ForegroundColorSpan(lightTextColor), vehiclePackage.getmName().length() + 1, carName.length(), 0);
        carNameText.setSpan(new RelativeSizeSpan(0.8F), vehiclePackage.getmName().length() + 1, carName.length(), 0);
        carView.titleText.setText(carNameText);
        CharSequence[] carImages = {vehiclePackage.getCarImageNewLarge()};
        // Skip loading only when the car image URL is blank
        if (ArrayUtils.isEmpty(carImages) || !StringUtils.isBlank(carImages[0])) {
            ImageLoader.get().load(vehiclePackage.getCarImageNewLarge()).into(carView.carImageView, null);
        }
        boolean bestPrice = vehiclePackage.isBestPrice();
        TextView bestPriceText = carView.bestPriceText;
        View recommendedBadge = carView.badgeView;
        View supplierContainer = carView.supplierContainer;
        // The supplier block with its logo and rating shows only when the package is neither best
        // price nor recommended.
        if (!bestPrice && !vehiclePackage.isRcRecommends()) {
            supplierContainer.setVisibility(View.VISIBLE);
            recommendedBadge.setVisibility(View.GONE);
            bestPriceText.setVisibility(View.GONE);
            Review review = vehiclePackage.getReview();
            TextView ratingText = carView.ratingText;
            if (review != null) {
                // For example, a score of "8.4" gives "8.4 / 10", with only the first three
                // characters enlarged by 1.25 and given the footnote appearance.
                String rating = review.getRatingsScore() + " / 10";
                SpannableString ratingSpan = new SpannableString(rating);
                ratingSpan.setSpan(new RelativeSizeSpan(1.25F), 0, review.getRatingsScore().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                Context context = carView.getContext();
                ratingSpan.setSpan(new TextAppearanceSpan(context, R.attr.textFootnote), 0,
                        review.getRatingsScore().length(), 33);
                ratingText.setText(ratingSpan);
            } else {
                ratingText.setVisibility(View.GONE);
            }
            String supplierImage = vehiclePackage.getSupplierImage200();
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int densityDpi = metrics.densityDpi;
            // At the standard xhdpi, hdpi, mdpi and ldpi densities (320, 240, 160, 120) the
            // regular supplier image URL replaces the 200 variant.
            if (densityDpi == 320 || densityDpi == 240 || densityDpi == 160 || densityDpi == 120) {
                supplierImage = vehiclePackage.getmSupplierImageUrl();
            }
            // Without a logo URL the whole supplier container is hidden, and the rating inside it
            // is hidden with it.
            if (!TextUtils.isEmpty(supplierImage)) {
                ImageLoader.get().load(supplierImage).into(carView.logoView, null);
            } else {
                supplierContainer.setVisibility(View.GONE);
            }
        } else {
            Context context = carView.getContext();
            boolean rcRecommends = vehiclePackage.isRcRecommends();
            boolean isBestPrice = vehiclePackage.isBestPrice();
            // When both flags are set, the recommended badge wins and the best-price text stays
            // hidden.
            if (rcRecommends) {
                supplierContainer.setVisibility(View.GONE);
                recommendedBadge.setVisibility(View.VISIBLE);
                bestPriceText.setVisibility(View.GONE);
            } else if (isBestPrice) {
                supplierContainer.setVisibility(View.GONE);
                recommendedBadge.setVisibility(View.GONE);
                bestPriceText.setVisibility(View.VISIBLE);
                String bestPriceLabel = context.getString(R.string.androidp_preload_opaque_best_price);
                // The offsets assume that stripBraces drops each bracket. The first span starts at
                // the first "[" and ends one before its "]"; the second span is shifted back by
                // the two or three brackets that come before it. For "a [bc] d [ef]" the first
                // span is 2 to 4 and the second is 9-2=7 to 12-3=9, which is "bc" and "ef" in "a
                // bc d ef".
                int firstOpen = bestPriceLabel.indexOf("[");
                int firstClose = bestPriceLabel.indexOf("]", firstOpen) - 1;
                int secondOpen = bestPriceLabel.indexOf("[", firstClose);
                int secondClose = bestPriceLabel.indexOf("]", secondOpen) - 3;
                String strippedLabel = HandsetUtils.stripBraces(bestPriceLabel);
                SpannableString bestPriceSpan = new SpannableString(strippedLabel);
                int secondStart = secondOpen - 2;
                // Both ends are clamped to the stripped length so that setSpan never runs past the
                // text.
                int firstEnd = firstClose > bestPriceSpan.length() ? bestPriceSpan.length() : firstClose;
                int secondEnd = secondClose > bestPriceSpan.length() ? bestPriceSpan.length() : secondClose;
                int blueColor = ContextCompat.getColor(context, R.color.rc_blue);
                bestPriceSpan.setSpan(new ForegroundColorSpan(blueColor), firstOpen, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int darkBlueColor = ContextCompat.getColor(context, R.color.rc_very_dark_blue);
                bestPriceSpan.setSpan(new ForegroundColorSpan(darkBlueColor), secondStart, secondEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                bestPriceText.setText(bestPriceSpan);
            }
        }
        // FORMAT_SHOW_TIME makes this value hold the time, and the next value holds the date.
        String pickupDate = DateUtils.formatDateTime(this, AppState.getSession(this).booking.getPickupDate().getDate().toDate().getTime(), DateUtils.FORMAT_SHOW_TIME);
        String pickupTime = DateUtils.formatDateTime(this, AppState.getSession(this).booking.getPickupDate().getDate().toDate().getTime(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY);
        String pickupLabel = this.getString(R.string.androidp_preload_pickup);
        // The text reads label, colon, the first formatted value, a dash, then the second
        // formatted value.
        String pickupText = pickupLabel + ": " + pickupDate + " - " + pickupTime;
        SpannableString spannableString = new SpannableString(pickupText);
        // The bold covers the label and its colon, hence the length + 1.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, pickupLabel.length() + 1, 0);
        ((SummaryItemView) this.findViewById(R.id.summary_pickup)).bind(this.getString(R.string.rcicons_outlined_pick_up), R.color.rc_blue, spannableString, AppState.getSession(this).booking.getmPickupPlace()
                .getmName(),  null);
        String dropoffDate = DateUtils.formatDateTime(this, AppState.getSession(this).booking.getDropoffDate().getDate().toDate().getTime(), DateUtils.FORMAT_SHOW_TIME);
        String dropoffTime = DateUtils.formatDateTime(this, AppState.getSession(this).booking.getDropoffDate().getDate().toDate().getTime(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY);
        String dropoffLabel = this.getString(R.string.androidp_preload_dropoff);
        String dropoffText = dropoffLabel + ": " + dropoffDate + " - " + dropoffTime;
        SpannableString dropoffSpan = new SpannableString(dropoffText);
        dropoffSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, dropoffLabel.length() + 1, 0);
        ((SummaryItemView) this.findViewById(R.id.summary_dropoff)).bind(this.getString(R.string.rcicons_outlined_drop_off), R.color.rc_blue, dropoffSpan, AppState.getSession(this).booking.getmDropoffPlace()
                .getmName(), null);
        // Outside the payment flow the payment row shows the stored card. Inside it, the row and
        // its divider are hidden.
        if (!this.isPaymentFlow) {
            SummaryItemView paymentView = (SummaryItemView) this.findViewById(R.id.summary_payment);
            String paymentTitle = this.getString(R.string.androidp_preload_paymentdetails);
            SpannableString paymentTitleSpan = new SpannableString(paymentTitle);
            paymentTitleSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, paymentTitle.length(), 0);
            String summary = "-";
            CreditCard card = AppState.getSession(this).booking.getmCard();
            // Cards with no number, or with fewer than four digits, show "-". For example, card
            // name "Visa" with number "4111111111111111" gives "Visa (" plus the ending string, "
            // 1111)".
            if (card != null && card.getmNumber() != null && card.getmNumber().length() >= 4) {
                summary = card.getmName() + " (" + this.getString(R.string.androidp_preload_ending) + " " + card.getmNumber().substring(card.getmNumber()
                        .length() - 4) + ")";
            }

            paymentView.bind(this.getString(R.string.rcicons_outlined_card_front), R.color.rc_blue, paymentTitleSpan, summary, null);
        } else {
            // In payment flow the payment-details row and view R.id.summary_payment_divider are hidden together.
            this.findViewById(R.id.summary_payment).setVisibility(View.GONE);
            this.findViewById(R.id.summary_payment_divider).setVisibility(View.GONE);
        }

        // The flags are computed before the protection row is built, and protectionAdded is read
        // again for the earnable points further down.
        this.computeProtectionFlags();
        this.updateProtectionItem();
        this.priceBreakdownView = (BookingSummaryPriceBreakdownView) this.findViewById(R.id.summary_pay_local_breakdown);
        this.priceBreakdownCell = (PriceBreakdownCellView) this.findViewById(R.id.summary_price_breakdown);

        // cache() keeps the first currency result, so each later subscription to
        // presenter.exchanges in updatePriceBreakdown reuses it instead of starting the lookup
        // again.
        Single<Currency> exchanges = CurrencyHelper.getCurrencyByCode(this, AppState.getSession(this).booking.getmVehicle()
                .getmPackage()
                .getmPrice()
                .getmBaseCurrency()).cache();
        String languageCode = ApiHeaderProvider.provide(this).getmPrefLang();
        Currency displayCurrency = this.currency;
        // The presenter is stored in the field and attached to the breakdown cell before
        // updatePriceBreakdown runs, since that method casts its view to BookingView.
        PriceBreakdownPresenter breakdownPresenter = new PriceBreakdownPresenter(1);
        breakdownPresenter.languageCode = languageCode;
        breakdownPresenter.exchanges = exchanges;
        breakdownPresenter.displayCurrency = displayCurrency;
        this.presenter = breakdownPresenter;
        breakdownPresenter.attachView(this.priceBreakdownCell);
        this.updatePriceBreakdown();
        PriceBreakdownCellView breakdownCell = this.priceBreakdownCell;
        boolean paymentFlow = this.isPaymentFlow;
        AppLoyaltyPointsAndDiscountsRS hubPointsDiscounts = AppState.getSession(this).hubPointsDiscounts;
        Login login = AppComponent.get(this).loginModule().getLoginStore().getLogin();
        Currency currentCurrency = this.currency;
        // Hub discounts show only in the payment flow and only when the loyalty data lists at
        // least one discount. A user who is not logged in gets an empty first name.
        if (paymentFlow && hubPointsDiscounts != null && hubPointsDiscounts.getAvailableDiscounts() != null && hubPointsDiscounts.getAvailableDiscounts().size() > 0) {
            ((HubDiscountsView) breakdownCell.findViewById(R.id.price_breakdown_hub_discounts)).showDiscounts(login != null ? login.getIdentity().getPerson().getFirstName() : "", currentCurrency, hubPointsDiscounts, this);

        } else {
            breakdownCell.findViewById(R.id.price_breakdown_hub_discounts).setVisibility(View.GONE);
            breakdownCell.findViewById(R.id.price_breakdown_hub_divider).setVisibility(View.GONE);
        }

        // The package flag is kept in the field; the row below also needs a non-pay-local session
        // and the experiment.
        this.cancellationFree = AppState.getSession(this).booking.getmVehicle().getmPackage().isCancellationFree();
        boolean isPayLocal = AppState.getSession(this).isPayLocal;
        if (this.cancellationFree && !isPayLocal && AppComponent.get(this).experimentsModule().getExperiments().isEnabled(ExperimentsProvider.FREE_CANCELLATION)) {
            SummaryItemView cancellationView = (SummaryItemView) this.findViewById(R.id.summary_free_cancellation);
            cancellationView.setVisibility(View.VISIBLE);
            String cancellationTitle = this.getString(R.string.androidp_preload_free_cancellation_title);
            SpannableString cancellationTitleSpan = new SpannableString(cancellationTitle);
            cancellationTitleSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, cancellationTitle.length(), 0);
            // The single format argument joins the pickup time of day with the date 48 hours
            // before pickup. A pickup at 10:00 on a Friday gives "10:00 - " followed by the
            // Wednesday's date.
            Object[] formatArgs = new Object[]{CommonHelper.concat3(DateUtils.formatDateTime(this, AppState.getSession(this).booking.getPickupDate().getDate().toDate().getTime(), DateUtils.FORMAT_SHOW_TIME), " - ", DateUtils.formatDateTime(this, AppState.getSession(this).booking.getPickupDate().getDate().minusHours(48).toDate().getTime(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY))};
            String cancellationBody = this.getString(R.string.androidp_preload_free_cancellation_body);

            // A body that does not take this argument throws, and the unformatted resource string
            // is shown instead.
            try {
                cancellationBody = String.format(cancellationBody, formatArgs);
            } catch (Exception ignored) {
                ;
            }

            cancellationView.bind(this.getString(R.string.rcicons_outlined_tick), R.color.rc_blue, cancellationTitleSpan, cancellationBody, null);
            cancellationView.setPrimaryTextColor(R.color.rc_blue);
        }

        // The country code is compared case-insensitively. A missing country leaves view
        // R.id.summary_argentina_notice in its layout state.
        if (new SPManager(this).getCountry() != null && new SPManager(this).getCountry().getmCode().equalsIgnoreCase("AR")) {
            this.findViewById(R.id.summary_argentina_notice).setVisibility(View.VISIBLE);
        }

        SummaryItemView hubInfoView = (SummaryItemView) this.findViewById(R.id.summary_hub_points);
        int earnablePoints;
        // Without loyalty data the count is zero. Otherwise the count depends on protectionAdded,
        // which computeProtectionFlags set above.
        if (AppState.getSession(this).hubPointsDiscounts != null) {
            if (this.protectionAdded) {
                earnablePoints = AppState.getSession(this).hubPointsDiscounts.getEarnablePointsWithProtection();
            } else {
                earnablePoints = AppState.getSession(this).hubPointsDiscounts.getEarnablePointsWithoutProtection();
            }
        } else {
            earnablePoints = 0;
        }

        if (earnablePoints > 0) {
            hubInfoView.setVisibility(View.VISIBLE);
            this.findViewById(R.id.summary_hub_divider).setVisibility(View.VISIBLE);
            // The count is inserted into the earn string, and a bracketed part of that string
            // marks the bold.
            String earnText = HandsetUtils.formatString(this, R.string.androidp_preload_hub_this_booking_will_earn_you, new String[]{ListAccessor.formatInt("", earnablePoints)});
            int boldStart = TextUtils.indexOf(earnText, "[");
            // For "Earn [120 points]" the "[" is at 5 and the "]" at 16, giving bold from 5 to 15
            // in the stripped "Earn 120 points". A text with no brackets gives -1 and gets no
            // bold.
            int boldEnd = TextUtils.indexOf(earnText, "]") - 1;
            String strippedEarnText = HandsetUtils.stripBraces(earnText);
            SpannableString hubText = new SpannableString(strippedEarnText);
            if (boldEnd > hubText.length()) {
                boldEnd = hubText.length();
            }

            if (boldStart != -1 && boldEnd > boldStart) {
                hubText.setSpan(new StyleSpan(Typeface.BOLD), boldStart, boldEnd, 0);
            }

            // Integer.MIN_VALUE leaves the icon colour unset, and the tick goes in the last slot
            // with no leading icon.
            hubInfoView.bind(null, Integer.MIN_VALUE, hubText, null, this.getString(R.string.rcicons_solid_tick));
        } else {
            hubInfoView.setVisibility(View.GONE);
            this.findViewById(R.id.summary_hub_divider).setVisibility(View.GONE);
        }

        // The fees request is sent only in the payment flow and only for same-site eligible
        // bookings. The loading fragment shown here stays until handleResponse hides it.
        if (!this.isPaymentFlow) {
            this.hideFeesViews();
        } else if (SearchTextFormatter.isSameSiteEligible(AppState.getSession(this).booking)) {
            this.showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);
            RequestController reqCont = this.requestController;
            AdditionalFeesRequest searchParams = SearchTextFormatter.bookingToSearchParams(AppState.getSession(this).booking);
            RequestParams params = ApiHeaderProvider.provide(this);
            String trackCode = RequestController.getTrackingCode(this);
            Secure secure = RequestController.getCRMLoginSecure(this);
            // Request id 81 is the id that handleResponse checks for. The last argument makes this
            // activity receive the response.
            reqCont.doRequest(this, new BaseRequest(searchParams, params, trackCode, secure, 81), this);
        } else {
            this.hideFeesViews();
        }

        String tncText;
        // The terms text follows the button's case: continue to payment, book for pay-local
        // packages, or go to pay.
        if (this.isPaymentFlow) {
            tncText = this.getResources().getString(R.string.androidp_preload_confirm_to_accept_terms_and_continue_to_payment);
        } else if (AppState.getSession(this).booking.getmVehicle().getmPackage().getmIsPayLocal()) {
            tncText = this.getString(R.string.androidp_preload_confirm_to_accept_terms_and_book);
        } else {
            tncText = this.getString(R.string.androidp_preload_confirm_to_accept_terms_and_go_to_pay);
        }

        OtherLinkSpan paymentTncLinkSpan = new OtherLinkSpan(this);
        BookingTermsLinkSpan termLinkSpan = new BookingTermsLinkSpan(this);

        // The two bracketed parts of the text become links; malformed text is left without links
        try {
            TextView tncView = (TextView) this.findViewById(R.id.summary_terms_text);
            // 91 and 93 are the character codes of '[' and ']'. The first link text comes from the
            // first bracket pair and the second from the last pair, so a text with one pair gives
            // both links the same text.
            String[] linkTexts = new String[]{tncText.substring(tncText.indexOf(91) + 1, tncText.indexOf(93)), tncText.substring(tncText.lastIndexOf(91) + 1, tncText.lastIndexOf(93))};
            // The brackets are removed before the link texts are matched, and the terms link comes
            // first in the span array, then the payment link.
            SpannableString tncSpan = AssetTextLoader.buildSpannable(this, tncText.replaceAll("[\\[\\]]", ""), linkTexts, new ClickableSpan[]{termLinkSpan, paymentTncLinkSpan});
            tncView.setMovementMethod(LinkMovementMethod.getInstance());
            tncView.setText(tncSpan, TextView.BufferType.SPANNABLE);
        } catch (StringIndexOutOfBoundsException ignored) {
            ;
        }

        Button button;
        // Pay-online sessions use button R.id.summary_pay_online_button and hide R.id.summary_continue_button. onClick handles both ids
        // in the same way.
        if (AppComponent.get(this).experimentsModule().getExperiments().isEnabled(ExperimentsProvider.PAY_ONLINE)) {
            button = (Button) this.findViewById(R.id.summary_pay_online_button);
            button.setVisibility(View.VISIBLE);
            ((Button) this.findViewById(R.id.summary_continue_button)).setVisibility(View.GONE);
        } else {
            button = (Button) this.findViewById(R.id.summary_continue_button);
        }

        String buttonText;
        // The payment flow uses a fixed resource. Otherwise pay-local packages join the book-now
        // and secure strings with " - ", and other packages use the go-to-pay string.
        if (this.isPaymentFlow) {
            button.setText(R.string.androidp_preload_continue_to_payment);
        } else {
            if (AppState.getSession(this).booking.getmVehicle().getmPackage().getmIsPayLocal()) {
                buttonText = this.getString(R.string.androidp_preload_booknow) + " - " + this.getString(R.string.androidp_preload_hundred_percent_secure);
            } else {
                buttonText = this.getString(R.string.androidp_preload_go_to_pay);
            }

            button.setText(buttonText);
        }

        // Both button ids reach the same case in onClick.
        button.setOnClickListener(this);
    }

    /**
     * Shows prices either in the pay-local summary view or in the presenter's breakdown cell, and
     * hides the other. It runs from populateSummary, when a discount scroll ends and on every
     * activity result, so it must give the same screen however often it is called.
     */
    public final void updatePriceBreakdown() {
        if (AppState.getSession(this).booking.getmVehicle().getmPackage().getmIsPayLocal()) {
            BookingSummaryPriceBreakdownView summaryPriceBreakdownView = this.priceBreakdownView;
            BookingSessionData bookingSessionData = AppState.getSession(this);
            Contract contract = bookingSessionData.booking.getContract();
            // When rental cover CDW has been taken, its formatted display price goes into both the
            // cost and the base cost, and the row is shown.
            if (RentalCoverHelper.getHasRentalCoverCdwBeenTaken(bookingSessionData.booking)) {
                TextView cost = (TextView) summaryPriceBreakdownView.findViewById(R.id.pay_local_cover_cost);
                TextView baseCost = (TextView) summaryPriceBreakdownView.findViewById(R.id.pay_local_cover_base_cost);
                summaryPriceBreakdownView.findViewById(R.id.pay_local_cover_row).setVisibility(View.VISIBLE);
                String cdwPrice = bookingSessionData.booking.getCoverPolicy().getCoverDisplayPriceFormatted();
                cost.setText(cdwPrice);
                baseCost.setText(cdwPrice);
            } else {
                // A cover declined again from the summary (its CDW screen) takes its row off.
                summaryPriceBreakdownView.findViewById(R.id.pay_local_cover_row).setVisibility(View.GONE);
            }
            ((TextView) summaryPriceBreakdownView.findViewById(R.id.pay_local_total_label)).setText(R.string.androidp_preload_total_due_at_pickup);
            // The tax prices are summed; for example 3.50 + 1.25 gives 4.75. The line shows only
            // when the total is above zero.
            if (contract != null && !ArrayUtils.isEmpty(contract.getTaxes())) {
                Tax[] taxes = contract.getTaxes();
                double taxesAmount;
                if (taxes != null && !ArrayUtils.isEmpty(taxes)) {
                    taxesAmount = 0.0D;
                    for (Tax tax : taxes) {
                        taxesAmount += tax.getPrice();
                    }
                } else {
                    taxesAmount = 0.0D;
                }

                if (taxesAmount > 0.0D) {
                    TextView taxesInclCharges = (TextView) summaryPriceBreakdownView.findViewById(R.id.pay_local_taxes_charges);
                    String taxesText = HandsetUtils.formatString(summaryPriceBreakdownView.getContext(), R.string.androidp_preload_including_taxes_charges, new String[]{CurrencyFormatter.formatPrice(taxesAmount, summaryPriceBreakdownView.currency)});
                    // The text starts with a superscript asterisk. Tapping the line opens the
                    // taxes dialog through the pay_local_taxes_charges case in onClick.
                    taxesInclCharges.setText(String.format("%1$s %2$s", Html.fromHtml("<sup>*</sup>"), taxesText));
                    taxesInclCharges.setOnClickListener(this);
                    taxesInclCharges.setVisibility(View.VISIBLE);
                }
            }

            summaryPriceBreakdownView.findViewById(R.id.pay_local_details_row).setVisibility(View.VISIBLE);
            // With a contract, its local exclusive total is shown. Without one, the per-day price
            // is multiplied by the booking length.
            if (contract != null) {
                summaryPriceBreakdownView.secondaryText.setText(contract.getTotalLocalExclusivePrice());
            } else {
                int totalDays = bookingSessionData.bookingLength;
                Vehicle.Package pkg = bookingSessionData.booking.getmVehicle().getmPackage();
                // For example, a per-day price of "25.00" over 4 days gives 100.0, formatted in
                // the view's currency.
                summaryPriceBreakdownView.secondaryText.setText(CurrencyFormatter.formatPrice(Double.valueOf(pkg.getmPricePerDay().getmPrice()).doubleValue() * totalDays, summaryPriceBreakdownView.currency));
            }

            // Pay-local bookings owe nothing now: the pay-now row is hidden and the tertiary
            // amount is zero.
            summaryPriceBreakdownView.findViewById(R.id.pay_local_pay_now_row).setVisibility(View.GONE);
            // The booking price in the view's currency is parsed as a float and formatted as the
            // primary total.
            summaryPriceBreakdownView.primaryText.setText(String.format("%1$s", CurrencyFormatter.formatPrice(Float.parseFloat(bookingSessionData.booking.getmPrice(summaryPriceBreakdownView.currency).getmPrice()), summaryPriceBreakdownView.currency)));
            summaryPriceBreakdownView.tertiaryText.setText(CurrencyFormatter.formatPrice("0.00", summaryPriceBreakdownView.currency));
            // The summary view holds the prices: the presenter's breakdown cell is hidden, as the
            // other branch hides the summary view.
            ((BookingView) this.presenter.getView()).hidePriceBreakdown();

        } else {
            PriceBreakdownPresenter presenter = this.presenter;
            BookingSessionData session = AppState.getSession(this);
            // Post-booking prices come from the stored booking, so the breakdown is cleared and
            // rebuilt from it.
            boolean postBooking = session.isPostBooking();
            Single<Currency> exchanges = presenter.exchanges;
            if (postBooking) {
                boolean isTablet = DeviceCheck.isTablet(this);
                // Phones drop the breakdown header; tablets keep it.
                if (!isTablet) {
                    ((BookingView) presenter.getView()).hideHeader();
                }

                ((BookingView) presenter.getView()).clearBreakdown();
                String payableTodayConv;
                // A converted amount is shown only when the payable-today value is present and
                // differs from its base value.
                if (!TextUtils.isEmpty(session.booking.getmPayableToday()) && !session.booking.getmPayableToday().equals(session.booking.getPayableTodayBase())) {
                    String[] args = new String[]{session.booking.getmPayableToday()};
                    payableTodayConv = HandsetUtils.getFormattedStringInLocale(this, presenter.languageCode, R.string.androidp_preload_pricebreakdown_converted, args);
                } else {
                    payableTodayConv = null;
                }

                ((BookingView) presenter.getView()).showPayableToday(session.booking.getPayableTodayBase(), payableTodayConv, null, null);
                ((BookingView) presenter.getView())
                        .showCarHireCharge(session.booking.getFormattedBaseCarHireCharge(),
                        PriceBreakdownPresenter.buildPreloadedLabels(this, session.booking.getmVehicle().getmPackage().isAmendFree(),
                        session.booking.getmVehicle().getmPackage().isTheftProtectionFree(),
                        session.booking.getmVehicle().getmPackage().isCdwFree(),
                        session.booking.getmVehicle().getmPackage().isCancellationFree()),
                        session.booking.getmVehicle().getmPackage().getPlusFree());
                ((BookingView) presenter.getView()).showHubDiscount(null, null);
                Extra derExtra = ExtraFeesCalculator.findDER(session.booking.getmExtras());
                // A DER row appears only for a selected DER extra with a count above zero. The
                // last argument passes whether that DER is purchasable.
                if (derExtra != null && derExtra.getmNumber() > 0) {
                    ((BookingView) presenter.getView()).showProtection(this.getString(R.string.androidp_preload_der_text_fullprotection), session.booking.getFormattedBaseDerPrice(), ExtraTypeChecks.isDerPurchasable(derExtra));
                } else {
                    ((BookingView) presenter.getView()).hideProtection();
                }

                ((BookingView) presenter.getView()).showCreditCardCharge(session.booking.getFormattedBaseCreditCardCharge());
                // Pay-balance sessions show the deposit paid, the balance due and the total. Other
                // sessions hide all three.
                if (session.isPayBalance) {
                    ((BookingView) presenter.getView()).showDepositPaid(session.booking.getFormattedBaseDepositPaid());
                    ((BookingView) presenter.getView()).showBalanceDue(session.booking.getPayableTodayBase());
                    ((BookingView) presenter.getView()).showTotalPriceInBreakdown(session.booking.getmFormattedTotalPrice());
                } else {
                    ((BookingView) presenter.getView()).hideDepositPaid();
                    ((BookingView) presenter.getView()).hideBalanceDue();
                    ((BookingView) presenter.getView()).hideTotalPriceInBreakdown();
                }

                ((BookingView) presenter.getView()).showPromotionDiscount(null, null);
                // The summary combines the package's fee terms with the selected extras, between
                // the local currency and the display currency.
                PriceSummary priceSummary = PriceSummaryFactory.create(session.booking.getmVehicle().getmPackage().getFeesTC(), session.booking.getmExtras(), session.localCurrency, presenter.displayCurrency);
                boolean bestPrice = BookingFlags.isBestPrice(session.booking);
                boolean rcRecommends = BookingFlags.isRcRecommends(session.booking);
                String supplierName = session.booking.getmVehicle().getmPackage().getmSupplier().getSupplierName();
                int driverAge = session.booking.getmDriver().getmAge();
                presenter.showFeeBreakdown(this, presenter.languageCode, priceSummary, bestPrice, rcRecommends, supplierName, driverAge);
                // In post-booking, only tablets subscribe to the cached exchanges, with the
                // post-booking handlers.
                if (isTablet) {
                    exchanges.observeOn(UiSchedulers.mainThread()).subscribe(new ConsumerSingleObserver<>(new PostBookingSuccessHandler(presenter, priceSummary, this, session, 2), new PostBookingErrorHandler(presenter, this, priceSummary, session)));
                }
            } else {
                boolean isTablet = DeviceCheck.isTablet(this);
                // Outside post-booking the fetch handlers always subscribe, with the tablet flag
                // passed in.
                exchanges.observeOn(UiSchedulers.mainThread()).subscribe(new ConsumerSingleObserver<>(new FetchSuccessHandler(presenter, this, session, isTablet), new FetchErrorHandler(presenter, this, session, isTablet)));
            }

            // The non-pay-local branch hides the pay-local view and its divider.
            this.priceBreakdownView.setVisibility(View.GONE);
            this.findViewById(R.id.summary_pay_local_divider).setVisibility(View.GONE);
        }

    }

    /**
     * Both flags start false on each call, so a change since the last call is picked up. A
     * no-protection booking stops at once. A cover policy sets hasProtection and takes
     * protectionAdded from the policy. Otherwise any DER among all extras sets hasProtection, and
     * a selected extra that is both DER and attached sets protectionAdded.
     */
    public final void computeProtectionFlags() {
        this.protectionAdded = false;
        this.hasProtection = false;
        if (TextAppender.isNoProtection(AppState.getSession(this).booking)) {
            this.hasProtection = false;
        } else if (AppState.getSession(this).booking.getCoverPolicy() != null) {
            this.hasProtection = true;
            this.protectionAdded = AppState.getSession(this).booking.isRentalCoverPolicyAdded();
        } else {
            ArrayList<Extra> allExtras = AppState.getSession(this).booking.getmAllExtras();
            // A null extras list leaves the flag false instead of failing.
            if (allExtras != null) {
                Iterator<Extra> allExtrasIterator = allExtras.iterator();

                while (allExtrasIterator.hasNext()) {
                    Extra extra = allExtrasIterator.next();
                    // The search stops at the first DER found; one is enough.
                    if (extra.getmIsDER()) {
                        this.hasProtection = true;
                        break;
                    }
                }
            }

            ArrayList<Extra> selectedExtras = AppState.getSession(this).booking.getmExtras();
            if (selectedExtras != null) {
                Iterator<Extra> selectedExtrasIterator = selectedExtras.iterator();

                while (selectedExtrasIterator.hasNext()) {
                    Extra extra = selectedExtrasIterator.next();
                    // A DER that is selected but not attached does not count as added.
                    if (ExtraFeesCalculator.isDER(extra) && ExtraFeesCalculator.isAttached(extra)) {
                        this.protectionAdded = true;
                        break;
                    }
                }
            }
        }

    }

    @Override
    public final String getAnalyticsKey() {
        return "BookingSummary";
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_booking_summary;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_booking_summary;
    }

    @Override
    public final void handleResponse(int requestId, BaseResponse response) {
        this.hideLoadingFragment();
        if (!this.isDestroyed() && !this.isFinishing()) {
            if (requestId == 81) {
                if (!response.hasError()) {
                    AppAdditionalFeeRS feesResponse = (AppAdditionalFeeRS) response;
                    // setFees decides whether the fees apply to the booking. If it does not accept
                    // them, the fees views are hidden.
                    if (AppState.getSession(this).booking.setFees(feesResponse)) {
                        AdditionalFeesView feesView = (AdditionalFeesView) this.findViewById(R.id.summary_fees);
                        this.additionalFeesView = feesView;
                        Booking booking = AppState.getSession(this).booking;
                        // Binding stores the fees view in the field, which later turns on fee
                        // validation in onClick.
                        feesView.bindFees(this, booking.getOneWayFeeId(), booking.getYoungDriverFeeId(), booking.getSeniorDriverFeeId(), feesResponse);
                    } else {
                        this.hideFeesViews();
                    }
                } else {
                    this.hideFeesViews();
                }

            } else {
                super.handleResponse(requestId, response);
            }
        }
    }

    @Override
    public final void onDiscountSelected(AppLoyaltyPointsAndDiscountsRS.HubDiscount discount) {
        if (discount != null) {
            AnalyticsHelper.getInstance(this);
            String amount = "" + discount.getAmount();
            AnalyticsHelper.logEvent("Hub", "BookingProcess", amount, "1");
        }

        // The discount must be set before addTotalPrice, which recomputes the total with the
        // current currency.
        AppState.getSession(this).booking.setHubDiscount(discount);
        AppState.getSession(this).booking.addTotalPrice(this.currency);
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                BookingSummaryActivity.this.updatePriceBreakdown();
            }

            @Override
            public final void onAnimationStart(Animator animator) {
            }

            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }
        };
        // The screen scrolls to the breakdown cell over 500 ms, and the breakdown is redrawn only
        // when the animation ends.
        ObjectAnimator scrollAnimator = ObjectAnimator.ofInt(this.scrollView, "scrollY", new int[]{this.priceBreakdownCell.getTop()});
        scrollAnimator.setDuration(500L);
        scrollAnimator.addListener(animatorListener);
        scrollAnimator.start();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.computeProtectionFlags();
        this.updateProtectionItem();
        this.updatePriceBreakdown();
    }

    @Override
    public final void onBackPressed() {
        // finish is called before the default back handling.
        this.finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.summary_continue_button:
            case R.id.summary_pay_online_button:
                // Fee validation applies only once a fees response has been bound; otherwise the
                // screen continues at once.
                if (this.isPaymentFlow && this.additionalFeesView != null) {
                    Booking booking = AppState.getSession(this).booking;
                    if (!this.additionalFeesView.validateFees(booking.getOneWayFeeId(), booking.getYoungDriverFeeId(), booking.getSeniorDriverFeeId())) {
                        ObjectAnimator scrollAnimator = ObjectAnimator.ofInt(this.scrollView, "scrollY", new int[]{this.additionalFeesView.getTop()});
                        scrollAnimator.setDuration(500L);
                        scrollAnimator.start();
                        break;
                    }
                }

                // The navigator chooses the next screen from the summary step and starts it if
                // there is one.
                Intent intent = this.navigator.resolveIntent(AppState.BookingFlowStep.SUMMARY);
                if (intent != null) {
                    this.startActivity(intent);
                    break;
                } else {
                    // With no next screen, this screen returns result 2001 and closes.
                    this.setResult(2001);
                    this.finish();
                    break;
                }
            case R.id.pay_local_taxes_charges:
                // The contract's taxes go to the dialog under "arg.taxes", and the dialog's
                // listener dismisses it again.
                Tax[] taxes = AppState.getSession(this).booking.getContract().getTaxes();
                TaxesDialogFragment taxesDialog = new TaxesDialogFragment();
                Bundle arguments = new Bundle();
                arguments.putParcelableArray("arg.taxes", taxes);
                taxesDialog.setArguments(arguments);
                taxesDialog.listener = v -> hideDialogFragment();
                this.showDialogFragment(taxesDialog);
                break;
            default:
                break;
        }

    }

    @Override
    public final void onDestroy() {
        // Cancels requests still pending for this activity, detaches the breakdown presenter's
        // view and disposes the subscriptions; both fields are null checked because they are set
        // in initialize and populateSummary.
        super.onDestroy();
        RequestController controller = this.requestController;
        if (controller != null) {
            controller.cancelRequestNew(this);
        }

        BasePresenter2 breakdownPresenter = this.presenter;
        if (breakdownPresenter != null) {
            // Clearing the attached view stops the presenter from reaching this activity's views
            // after it is destroyed.
            breakdownPresenter.attachedView = null;
        }
        // Disposes the post-booking currency subscription added in initialize.
        disposables.dispose();
    }
}
