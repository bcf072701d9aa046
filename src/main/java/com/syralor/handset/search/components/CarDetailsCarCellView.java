/*
 * Shows one car offer on the car details screen: name, image, price, supplier logo, badges, fee
 * lines and promotion panels, all inflated from one layout into this RelativeLayout. A presenter,
 * set through setPresenter, decides what to show and drives this view through the
 * CarDetailsCarCellMvpView methods. Clicks arrive through the Butter Knife listeners and go back
 * through the presenter. The price explanation click is the exception: on tablets it builds and
 * fills a price breakdown panel here and slides it into the hosting fragment's panel. Views bound
 * as fields are resolved once at construction; the others are looked up with findViewById each
 * time they are used.
 */
package com.syralor.handset.search.components;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syralor.datepickernew.R;
import com.syralor.handset.hub.ui.HubTearDropView;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Price;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.response.gson.ApiFee;
import com.syralor.handset.model.response.gson.ApiFeesTC;
import com.syralor.handset.model.utils.CurrencyFormatter;
import com.syralor.handset.search.CarDetailsActivity;
import com.syralor.handset.search.CarInformationFragment;
import com.syralor.handset.ui.ExpandableBoxView;
import com.syralor.handset.ui.FontTextView;

import java.util.List;

import unnamed.ActivityContextHolder;
import unnamed.AssetTextLoader;
import unnamed.CarDetailsCarCellMvpView;
import unnamed.CarDetailsCarCellPresenter;
import unnamed.ClosePriceBreakdownListener;
import androidx.core.content.ContextCompat;
import unnamed.CommonUtils;
import unnamed.ContextProvider;
import unnamed.CurrencyHelper;
import unnamed.CustomTabsLauncher;
import unnamed.IconDrawable;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.ListUtils;
import unnamed.CheckoutView;
import unnamed.PriceBreakdownPresenter;
import unnamed.StringResolver;
import unnamed.StringUtils;
import unnamed.VehicleViewHelper;

public class CarDetailsCarCellView extends RelativeLayout implements CarDetailsCarCellMvpView {

    /**
     * Set by setPresenter. Every click handler below dereferences it, so it must be set before the
     * cell can receive a click.
     */
    public CarDetailsCarCellPresenter presenter;

    @BindView(R.id.applies_to_car_price_notice)
    TextView appliesToCarPriceNotice;
    @BindView(R.id.androidp_approx_car_label)
    View approxLabel;
    @BindView(R.id.androidp_approx_car_label_on_promotion)
    View approxLabelOnPromotion;
    @BindView(R.id.best_price)
    View bestPriceView;
    @BindView(R.id.androidp_fees_info_button)
    FontTextView carHireCompanyFeesText;
    @BindView(R.id.androidp_car_image)
    ImageView carImage;
    @BindView(R.id.androidp_car_name_text)
    TextView carNameText;
    @BindView(R.id.androidp_car_price_text)
    TextView carPriceText;
    @BindView(R.id.offer_text)
    FontTextView freeOfferText;
    @BindView(R.id.banner_promotion_full_protection)
    RelativeLayout fullProtectionGoodNewsBanner;
    @BindView(R.id.promotion_body)
    TextView fullProtectionGoodNewsBody;
    @BindView(R.id.promotion_icon)
    ImageView fullProtectionGoodNewsIcon;
    @BindView(R.id.promotion_title)
    TextView fullProtectionGoodNewsTitle;
    @BindView(R.id.hub_points)
    TextView hubPointsText;
    @BindView(R.id.nocc_hub_points_view)
    HubTearDropView hubPointsView;
    @BindView(R.id.rc_recommends)
    ExpandableBoxView rcRecommendsView;
    @BindView(R.id.androidp_supplier_logo_car_cell)
    ImageView supplierLogoImage;
    @BindView(R.id.androidp_what_does_this_price_mean)
    FontTextView whatDoesThisPriceMean;

    public CarDetailsCarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.handset_car_details_car_layout, this), this);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public final void setBestPriceAndRcRecommendsVisible(boolean showBestPrice, boolean showRcRecommends) {
        // 0 and 8 are View.VISIBLE and View.GONE. Each flag is applied on its own, so both badges
        // can be shown at once or both hidden.
        int i;
        View view = this.bestPriceView;
        if (showBestPrice) {
            i = 0;
        } else {
            i = 8;
        }
        view.setVisibility(i);
        ExpandableBoxView expandableBoxView = this.rcRecommendsView;
        if (showRcRecommends) {
            i = 0;
        } else {
            i = 8;
        }
        expandableBoxView.setVisibility(i);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public final void showApproxLabelOnPromotion() {
        // The promotion layout has its own approximate label, separate from the one that
        // showApproxLabel shows and hidePriceViews hides.
        CommonUtils.setVisible(this.approxLabelOnPromotion, true);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public final void setAllPricesPanelTitle(String title) {
        // This title view is not bound as a field, so it is looked up by id on every call.
        TextView textView = (TextView) findViewById(R.id.androidp_drop_down_all_prices_panel_title_label);
        textView.setText(title);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public final void hideSupplierLogo() {
        this.supplierLogoImage.setVisibility(View.GONE);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public final void hideHubPoints() {
        this.hubPointsView.setVisibility(View.GONE);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public final void hideFreeOfferText() {
        this.freeOfferText.setVisibility(View.GONE);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public final void openTermsAndConditions() {
        // Opens the terms page in a Custom Tab using this view's context. It is reached from
        // onOfferTermsClicked.
        CustomTabsLauncher.launchCustomTab(getContext(), Uri.parse("https://www.carhire.example/TermsAndConditionsEmail.do"));
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public final void hideWhatDoesThisPriceMean() {
        CommonUtils.setVisible(this.whatDoesThisPriceMean, false);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public final void hideFeesNotIncludedPanel() {
        findViewById(R.id.androidp_fees_not_included_panel).setVisibility(View.GONE);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public final void hideCarHireCompanyFees() {
        CommonUtils.setVisible(this.carHireCompanyFeesText, false);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public final void hideFeesNotIncludedText() {
        // The same view is shown by showSupplierFundedPromotion and is the click target for the
        // promotion fees info, so hiding it also removes that click target.
        findViewById(R.id.fees_not_included_text).setVisibility(View.GONE);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public final void showFullProtectionGoodNews(String title, String body) {
        // Only the title and body are filled in here; the banner's icon view is left as the layout
        // defines it.
        this.fullProtectionGoodNewsBanner.setVisibility(View.VISIBLE);
        this.fullProtectionGoodNewsTitle.setText(title);
        this.fullProtectionGoodNewsBody.setText(body);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public final void showApproxLabel() {
        CommonUtils.setVisible(this.approxLabel, true);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public final void showPromotionView() {
        findViewById(R.id.promotion_view).setVisibility(View.VISIBLE);
    }

    @OnClick
    public void onFeesInfoButtonClick() {
        this.presenter.onFeesInfoClicked();
    }

    /**
     * Both fees info views lead to the same presenter call, so the promotion layout and the
     * regular layout share one fees flow.
     */
    @OnClick
    public void onFeesInfoInSupplierFundedPromotionButtonClick() {
        this.presenter.onFeesInfoClicked();
    }

    /**
     * Goes through the view the presenter holds rather than calling openTermsAndConditions on this
     * directly, so it reaches whichever view is attached to the presenter.
     */
    @OnClick
    public void onOfferTermsClicked() {
        ((CarDetailsCarCellMvpView) this.presenter.getView()).openTermsAndConditions();
    }

    /**
     * Acts only on tablets. It builds a price breakdown panel and its presenter, fills the panel
     * with the car hire charge, the total and the per-fee rows, and slides it into the hosting
     * fragment. On other devices, or when no cell listener is set, a click does nothing here.
     */
    @OnClick
    public void onWhatDoesThisPriceMean() {
        CarDetailsCarCellPresenter presenter = this.presenter;
        if (presenter.isTablet) {
            CarDetailsCarCellPresenter.CellListener callback = presenter.cellListener;
            if (callback == null) {
                return;
            }
            // The cell listener must be a CarInformationFragment; any other implementation fails
            // this cast.
            CarInformationFragment carInformationFragment = (CarInformationFragment) callback;
            PriceBreakdownPanel priceBreakdownPanel = new PriceBreakdownPanel(carInformationFragment.getContext(), null);
            priceBreakdownPanel.setClosePanelButtonListener(new ClosePriceBreakdownListener(carInformationFragment));
            // The vehicle and both currencies come from the fragment's booking session and app
            // config, not from this cell.
            Vehicle vehicle = carInformationFragment.bookingSessionData.booking.getmVehicle();
            Currency displayCurrency = CurrencyHelper.getDisplayCurrency((CarDetailsActivity) carInformationFragment.requireActivity(), carInformationFragment.appConfig);
            Currency baseCurrency = carInformationFragment.appConfig.getBaseCurrency();
            CarDetailsActivity activity = (CarDetailsActivity) carInformationFragment.requireActivity();
            ActivityContextHolder activityContextHolder = new ActivityContextHolder(activity);
            // attachView must run before the getView calls below, which cast the attached panel to
            // CheckoutView.
            PriceBreakdownPresenter breakdownPresenter = new PriceBreakdownPresenter(vehicle, displayCurrency, activityContextHolder, baseCurrency);
            breakdownPresenter.attachView(priceBreakdownPanel);

            Vehicle breakdownVehicle = breakdownPresenter.vehicle;
            Price price = breakdownVehicle.getmPackage().getmPrice();
            ApiFeesTC feesTC = breakdownVehicle.getmPackage().getFeesTC();
            Currency currency = breakdownPresenter.currency;
            // The car hire charge uses the package price and the total uses the headline price,
            // both formatted in the breakdown presenter's currency.
            String carHireCharge = CurrencyFormatter.formatPrice(price.getmPrice(), currency);
            ((CheckoutView) breakdownPresenter.getView()).setCarHireCharge(carHireCharge);
            String totalPrice = CurrencyFormatter.formatPrice(price.getmHeadlinePrice(), currency);
            ((CheckoutView) breakdownPresenter.getView()).setTotalPrice(totalPrice);

            boolean headlinePriceApproximate = price.getmHeadlinePriceApproximate();
            StringResolver stringResolver = StringResolver.INSTANCE;
            ContextProvider contextHolder = breakdownPresenter.contextHolder;
            String approxSuffix;
            // With an approximate headline price, the label becomes the total string, a space,
            // then the approximate string. Otherwise it is the total string alone.
            if (headlinePriceApproximate) {
                StringResolver.init(((ActivityContextHolder) contextHolder).context);
                approxSuffix = " ".concat(stringResolver.getString(R.string.androidp_preload_pricing_text_approx));
            } else {
                approxSuffix = "";
            }
            ActivityContextHolder breakdownContextHolder = (ActivityContextHolder) contextHolder;
            // StringResolver is one shared instance, and init is called with the breakdown context
            // before each lookup.
            StringResolver.init(breakdownContextHolder.context);
            String totalPriceLabel = stringResolver.getString(R.string.androidp_preload_total) + approxSuffix;
            ((CheckoutView) breakdownPresenter.getView()).setTotalPriceLabel(totalPriceLabel);
            if (price.getmHeadlinePriceApproximate()) {
                ((CheckoutView) breakdownPresenter.getView()).hideLoading();
            }

            List<ApiFee> fees = feesTC.getFees();
            // Fee rows are added only when the list has entries and the fees total is above zero.
            // Otherwise the panel is put into its loading state instead.
            if (ListUtils.isListNotEmpty(fees) && feesTC.getFeesTotal() > 0.0) {
                int size = fees.size();
                for (int i = 0; i < size; i++) {
                    ApiFee fee = fees.get(i);
                    // isLastFee compares against the full list. The summary is therefore attached
                    // only when the final fee in the list also passes the positive-price check
                    // below.
                    boolean isLastFee = i == fees.size() - 1;
                    // A fee with a drive-away price of zero or less gets no row.
                    if (fee.getDriveAwayPrice() > 0.0) {
                        CheckoutView breakdownView = (CheckoutView) breakdownPresenter.getView();
                        String feeDisplayName = fee.getFeeDisplayName();
                        String feePrice;
                        // Prefers the amount already in the display currency and falls back to the
                        // amount in the fee's own currency.
                        if (fee.getDriveAwayPriceInDisplayCurrency() != null) {
                            feePrice = fee.getDriveAwayPriceInDisplayCurrency();
                        } else {
                            feePrice = fee.getDriveAwayPriceInCurrency();
                        }
                        boolean taxNotIncluded = !fee.isTaxIncluded();
                        // Only the last fee row carries the summary of all supplier fees
                        String feesSummary;
                        if (isLastFee) {
                            // The plural quantity is the size of the whole fee list, including
                            // fees skipped above. For example, three fees with one of them at zero
                            // still select the plural form for 3.
                            int feeCount = fees.size();
                            // When the fee's currency code matches the base currency, the summary
                            // carries only the total. Otherwise the fee currency is passed as a
                            // second argument.
                            boolean sameCurrency = StringUtils.isEqual(breakdownPresenter.baseCurrency.getCode(), fee.getCurrency());
                            Context context = breakdownContextHolder.context;
                            if (sameCurrency) {
                                Object[] args = {breakdownPresenter.getFeesTotal()};
                                StringResolver.init(context);
                                feesSummary = stringResolver.getPluralString(R.plurals.supplier_fees_same_currency, feeCount, args);
                            } else {
                                Object[] args = {breakdownPresenter.getFeesTotal(), fee.getCurrency()};
                                StringResolver.init(context);
                                feesSummary = stringResolver.getPluralString(R.plurals.supplier_fees_different_currency, feeCount, args);
                            }
                        } else {
                            feesSummary = "";
                        }
                        breakdownView.showDetails(taxNotIncluded, feeDisplayName, feePrice, feesSummary);
                    }
                }
                ((CheckoutView) breakdownPresenter.getView()).navigateBack();
            } else {
                ((CheckoutView) breakdownPresenter.getView()).showLoading();
            }
            // The panel is added to the fragment's sliding panel and expanded only after it has
            // been filled.
            carInformationFragment.slidingPanel.addPanelView(priceBreakdownPanel);
            carInformationFragment.slidingPanel.expandPanel();
        }
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public final void showAppliesToCarPriceNotice() {
        // The span covers the whole string, including the appended
        // trailing space.
        SpannableString spannableString = new SpannableString(getContext().getString(R.string.androidp_preload_disclaimer_cost_of_car) + " ");
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannableString.length(), 0);
        this.appliesToCarPriceNotice.setText(spannableString);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public void setBestPriceRcRecommendsView(Vehicle vehicle) {
        // Best price takes precedence. When both flags are set, only the best price badge is
        // bound; when neither is set, nothing is bound.
        if (vehicle.getmPackage().isBestPrice()) {
            VehicleViewHelper.bindBestPriceLogo(vehicle, this.bestPriceView, getContext());
        } else if (vehicle.getmPackage().isRcRecommends()) {
            VehicleViewHelper.bindRecommendedExplanation(vehicle, this.rcRecommendsView, getContext());
        }
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public void setCarHireCompanyFees(String text) {
        Context context = getContext();
        getContext().getAssets();
        // The shown text comes from AssetTextLoader applied to text, not from text itself.
        this.carHireCompanyFeesText.setText(AssetTextLoader.loadText(context, text));
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public void setCarHireCompanyFeesIcon(String icon) {
        // icon is handed to IconDrawable along with the solid icon font from assets.
        // Typeface.createFromAsset throws if that font file is missing, and the typeface is
        // rebuilt on every call.
        IconDrawable iconDrawable = new IconDrawable(getContext(), icon, Typeface.createFromAsset(getContext().getAssets(), "fonts/rc-icons-solid.ttf"));
        // Colour and size are changed after construction, and each change is followed by
        // invalidateSelf so the drawable redraws with the new value.
        iconDrawable.paint.setColor(ContextCompat.getColor(getContext(), R.color.rc_blue));
        iconDrawable.invalidateSelf();
        // getDimension returns pixels as a float, and the cast drops the fraction.
        iconDrawable.size = (int) getResources().getDimension(R.dimen.rc_icon_text_small_size);
        iconDrawable.invalidateSelf();
        this.carHireCompanyFeesText.setFontIcon(iconDrawable);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public void setCarHireCompanyFeesInPromotionEnabledCarCell(String text) {
        ((TextView) findViewById(R.id.fees_not_included_text)).setText(text);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public void setCarImage(final String url) {
        // Waits for layout so the image can be sized to the view's width
        this.carImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // The listener is removed on its first layout, so the image loads once per
                // setCarImage call; each call registers a new listener.
                CarDetailsCarCellView.this.carImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Uses the fallback dimension while the view still has zero width. For example, a
                // width of 0 takes the fallback and a width of 600 takes 600.
                int dimension = (int) CarDetailsCarCellView.this.getResources().getDimension(R.dimen.trip_details_car_width_fallback);
                if (CarDetailsCarCellView.this.carImage.getWidth() > 0) {
                    dimension = CarDetailsCarCellView.this.carImage.getWidth();
                }
                // A null or empty url shows the placeholder without starting a request.
                if (!TextUtils.isEmpty(url)) {
                    ImageRequest imageRequest = ImageLoader.get().load(url);
                    // Only the width is fixed; the height is passed as 0.
                    imageRequest.data.resize(dimension, 0);
                    imageRequest.placeholder(R.drawable.search_placeholder);
                    imageRequest.into(CarDetailsCarCellView.this.carImage, null);
                } else {
                    CarDetailsCarCellView.this.carImage.setImageResource(R.drawable.search_placeholder);
                }
            }
        });
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public void setCarName(String name) {
        this.carNameText.setText(name);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public void setCarPrice(String price) {
        this.carPriceText.setText(price);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public void setDiscountLabelForSupplierFundedPromotionUI(String label) {
        ((TextView) findViewById(R.id.discount_label)).setText(label);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public void setFreeOfferText(String text) {
        this.freeOfferText.setText(text);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public void setHubPoints(String text) {
        this.hubPointsText.setText(text);
    }

    public void setPresenter(CarDetailsCarCellPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public void setSupplierLogo(String url) {
        // Unlike setCarImage, there is no empty check here, so url goes straight to the loader.
        ImageRequest imageRequest = ImageLoader.get().load(url);
        // The logo is resized to 76 by 39 dp in pixels,
        // e.g. 152 by 78 at density 2.0. The casts truncate fractions.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76.0f, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39.0f, getResources().getDisplayMetrics());
        imageRequest.data.resize(width, height);
        imageRequest.placeholder(R.drawable.search_placeholder);
        imageRequest.into(this.supplierLogoImage, null);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public void setWhatDoesThisPriceIncludeText(String text) {
        this.whatDoesThisPriceMean.setText(text);
    }

    /** A promotion's price takes the place of the regular price and its approximate label. */
    @Override // unnamed.CarDetailsCarCellMvpView
    public final void hidePriceViews() {
        this.carPriceText.setVisibility(View.GONE);
        this.approxLabel.setVisibility(View.GONE);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public void setPromotionPrice(String price) {
        ((TextView) findViewById(R.id.promotion_price)).setText(price);
    }

    /** A supplier-funded promotion shows its fees line and the link to the offer's terms. */
    @Override // unnamed.CarDetailsCarCellMvpView
    public final void showSupplierFundedPromotion() {
        findViewById(R.id.fees_not_included_text).setVisibility(View.VISIBLE);
        findViewById(R.id.offer_terms).setVisibility(View.VISIBLE);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public final void hideCarHireCompanyFeesIcon() {
        // A null icon removes the font icon that setCarHireCompanyFeesIcon installed.
        this.carHireCompanyFeesText.setFontIcon(null);
    }

    @Override // unnamed.CarDetailsCarCellMvpView
    public void setYouAreSavingLabelForSupplierFundedPromotionUI(String label) {
        ((TextView) findViewById(R.id.you_are_saving)).setText(label);
    }
}
