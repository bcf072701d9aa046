/*
 * Renders one car in a search-result list. onFinishInflate caches the child views, and bind fills
 * them from the vehicle's package. bind picks which price to show from the tablet-localization
 * flag and the headline-price setting, and builds styled spans for the car name and car type. It
 * also toggles the location, promo, fuel, airport, cancellation, per-day price and
 * approximate-price or fees rows, and refills the bottom rating container. A currency set on the
 * public field before bind overrides the default currency. bind casts its context to Activity to
 * read display metrics.
 */
package com.syralor.handset.search;

import unnamed.StringFormatter;
import unnamed.ExperimentsProvider;
import unnamed.ExperimentsRepository;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Review;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.response.gson.ApiFeesTC;
import com.syralor.handset.model.utils.CurrencyFormatter;
import com.syralor.handset.model.utils.FeeUtils;
import com.syralor.handset.ui.BestPriceView;
import com.syralor.handset.ui.PromoMiniSolidView;
import com.syralor.handset.ui.PromoMiniTextView;
import com.syralor.handset.ui.SupplierLogoRatingView;

import java.text.DecimalFormat;

import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.AssetTextLoader;
import unnamed.SearchTextFormatter;
import unnamed.CurrencyHelper;
import unnamed.DeviceCheck;
import unnamed.HandsetUtils;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.CommonHelper;
import unnamed.StringResolver;
import unnamed.StringUtils;

public class SearchResultListItemView extends LinearLayout {

    public SearchResultListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView carImage;
    public TextView carNameText;
    public TextView carTypeText;
    public TextView seatsDoorsText;
    public TextView locationText;
    public TextView dropLocationText;
    public TextView airConditioningView;
    public TextView transmissionText;
    public TextView fuelText;
    public TextView airportTypeText;
    public TextView cancellationText;
    public TextView priceText;
    public TextView pricePerDayText;
    public PromoMiniSolidView promoView;
    public TextView approxPriceText;
    /**
     * When this is null, bind falls back to CurrencyHelper's default currency for the view's
     * context.
     */
    public Currency currency;

    public void setClickListener(View.OnClickListener clickListener) {
        // The listener is set on the whole row, so a tap anywhere on the item triggers it.
        setOnClickListener(clickListener);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // These lookups run once, after inflation, and bind uses the cached fields without null
        // checks.
        carImage = (ImageView) findViewById(R.id.image_by_cars_vehicleImage);
        carNameText = (TextView) findViewById(R.id.image_by_cars_text_by_cars_similarCar);
        carTypeText = (TextView) findViewById(R.id.image_by_cars_vehicleCarType);
        seatsDoorsText = (TextView) findViewById(R.id.image_by_cars_vehicleSeats);
        locationText = (TextView) findViewById(R.id.image_by_cars_location);
        dropLocationText = (TextView) findViewById(R.id.image_by_cars_dropoff_location);
        airConditioningView = (TextView) findViewById(R.id.image_by_cars_airconditioned);
        transmissionText = (TextView) findViewById(R.id.image_by_cars_transmission);
        fuelText = (TextView) findViewById(R.id.image_by_cars_vehicleFuel);
        airportTypeText = (TextView) findViewById(R.id.image_by_cars_airportType);
        cancellationText = (TextView) findViewById(R.id.image_by_cars_text_by_cars_cancellation);
        priceText = (TextView) findViewById(R.id.image_by_car_text_by_cars_price);
        pricePerDayText = (TextView) findViewById(R.id.image_by_car_text_by_cars_price_per_day);
        promoView = (PromoMiniSolidView) findViewById(R.id.promo);
        approxPriceText = (TextView) findViewById(R.id.image_by_cars_text_approx_price);
        TextView labelView = (TextView) findViewById(2131363533);
    }

    /**
     * showLocation enables the location block. showDropLocationName only matters for pay-local,
     * non-airport packages. localizationEnabledForTablet switches to the base-currency price
     * fields.
     */
    public final void bind(Context context, Vehicle vehicle, boolean showLocation,
        boolean showDropLocationName, boolean localizationEnabledForTablet
    ) {
        // With a null vehicle, nothing is changed, so the previous binding stays on screen.
        if (vehicle != null) {
            final Vehicle.Package mPackage = vehicle.getmPackage();
            Review review = mPackage.getReview();
            // Stars stay 0 when there is no review or the rank is empty. A non-numeric rank makes
            // parseInt throw.
            int stars = 0;
            if (review != null) {
                if (StringUtils.isNotEmpty(review.getRatingsRank())) {
                    stars = Integer.parseInt(review.getRatingsRank());
                }
            }

            // The score is the empty string when there is no review.
            String ratingsScore = review != null ? review.getRatingsScore() : "";

            // The 200 px logo is the default. The four densities below swap in the standard logo
            // URL, while any other density, such as xxhdpi, keeps the 200 px one.
            String supplierLogoUrl = mPackage.getSupplierImage200();
            // The context must be an Activity, because the next line casts it to reach the window
            // manager.
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int densityDpi = metrics.densityDpi;

            // These densities use the standard supplier logo instead of the 200px one
            if (densityDpi == DisplayMetrics.DENSITY_XHIGH
                    || densityDpi == DisplayMetrics.DENSITY_HIGH
                    || densityDpi == DisplayMetrics.DENSITY_MEDIUM
                    || densityDpi == DisplayMetrics.DENSITY_LOW) {
                supplierLogoUrl = mPackage.getmSupplierImageUrl();
            }
            // Price source by case: tablet with headline enabled uses the headline base price;
            // tablet without it uses the base price; otherwise the headline price or the plain
            // price is used. Each string field parsed here must hold a number.
            float pricePounds;
            if (localizationEnabledForTablet) {
                if (DeviceCheck.isHeadlinePriceEnabled(context)) {
                    pricePounds = Float.parseFloat(mPackage.getmPrice().getmHeadlineBasePrice());
                    Float.parseFloat(mPackage.getmPrice().getHeadlinePriceBaseCurrencyBefore());
                } else {
                    pricePounds = (float) mPackage.getmPrice().getBasePrice();
                    Float.parseFloat(mPackage.getmPrice().getPriceBaseCurrencyBefore());
                }
            } else {
                if (DeviceCheck.isHeadlinePriceEnabled(context)) {
                    pricePounds = Float.parseFloat(mPackage.getmPrice().getmHeadlinePrice());
                    Float.parseFloat(mPackage.getmPrice().getmWasHeadlinePrice());
                } else {
                    pricePounds = Float.parseFloat(mPackage.getmPrice().getmPrice());
                    Float.parseFloat(mPackage.getmPrice().getmWasPrice());
                }
            }

            String title = mPackage.getmName();

            String salesHint = vehicle.getmSalesHint();
            String pickUpPlaceName = mPackage.getLocName();
            String dropOffPlaceName = mPackage.getmSupplier().getDropLocName();
            // A blank per-day price becomes 0, which later hides the per-day row.
            float pricePerDayPounds = StringUtils.isBlank(mPackage.getmPricePerDay().getmPrice())
                                          ? 0
                                          : Float.parseFloat(mPackage.getmPricePerDay().getmPrice());
            boolean flagHeadlinePriceApproximate = mPackage.getmPrice().getmHeadlinePriceApproximate();
            String pricePerPeriod = mPackage.getmPricePerDay().getmRatePlan();
            String carImageUrl = mPackage.getCarImageNewExtraLarge();
            String carImageUrlLarge = mPackage.getCarImageNewLarge();
            String carType = mPackage.getmCarType();
            String seatCount = mPackage.getmNumberSeats();
            String doorCount = mPackage.getmNumberDoors();
            boolean airCon = mPackage.ismAirConditioned();
            String transmission = mPackage.getmTransmission();
            transmission = HandsetUtils.getTransmissionLabel(context, transmission);
            String fuel = mPackage.getmFuelType();
            String airportType = mPackage.getPlOnAirportType();
            boolean freeCancellation = vehicle.getmPackage().isCancellationFree();
            boolean freeAmendment = vehicle.getmPackage().isAmendFree();
            boolean paylocal = mPackage.getmIsPayLocal();
            String specialOffer = mPackage.getmSpecialOffer();
            boolean bestPrice = mPackage.isBestPrice();
            boolean rcRecommends = mPackage.isRcRecommends();
            String bestPriceCarType = mPackage.getmCarType();
            boolean airportFlag = mPackage.ismAirportFlag();
            ApiFeesTC feesTC = mPackage.getFeesTC();
            float distance = mPackage.getmSupplier().getSupplierDistanceFloat();

            // The spans below assume the text is the title, one space, then the suffix. For a
            // 10-character title, bold covers 0–10, index 10 is the plain space, and the lighter
            // colour at 0.8 size runs from 11 to the end.
            String similarCarSource = CommonHelper.concat3(title, " ",
                         context.getResources().getString(R.string.androidp_preload_orSimilar)
                     );
            SpannableString similarCarString = new SpannableString(similarCarSource);
            similarCarString.setSpan(
                    new StyleSpan(Typeface.BOLD), 0, title.length(), 0
                );
            similarCarString.setSpan(new ForegroundColorSpan(
                    context.getResources().getColor(R.color.rc_text_color_light)),
                    title.length() + 1,
                    similarCarSource.length(),
                    0
                );

            similarCarString.setSpan(
                    new RelativeSizeSpan(0.8f),
                    title.length() + 1,
                    similarCarSource.length(),
                    0
                );
            carNameText.setText(similarCarString);

            // The sales hint drives the discount badge, independent of the location and promo
            // rows.
            SearchTextFormatter.applyPromoStyle(
                context, salesHint, (PromoMiniTextView) findViewById(R.id.discount_badge_layout),
                (TextView) findViewById(R.id.discount_badge_text_view)
            );

            // Every optional row starts hidden, so that each bind shows only what this vehicle
            // needs.
            locationText.setVisibility(GONE);
            dropLocationText.setVisibility(GONE);
            promoView.setVisibility(GONE);
            findViewById(R.id.location_layout).setVisibility(GONE);

            PromoMiniSolidView.PromoColor promoStyle = PromoMiniSolidView.PromoColor.YELLOW;

            // Pay-local airport packages hide the location block, and pay-local non-airport
            // packages show pickup and optionally drop-off names. Other packages hide the block
            // and show the special-offer promo instead.
            if (showLocation) {
                findViewById(R.id.location_layout).setVisibility(VISIBLE);
                if (paylocal) {

                    if (airportFlag) {
                        findViewById(R.id.location_layout).setVisibility(GONE);
                    } else {
                        String distanceFormatted = "";
                        // Only a positive distance adds a suffix. The "### " pattern rounds to a
                        // whole number with a literal trailing space, so 3.6 becomes "4 ". The
                        // miles label is then appended, and the result is wrapped in the
                        // distance-from-centre text after " | ".
                        if (distance > 0) {
                            String roundedDistance = new DecimalFormat("### ").format(distance);
                            StringResolver.INSTANCE.setContext(getContext());
                            StringResolver resolver = StringResolver.INSTANCE;
                            distanceFormatted = roundedDistance + resolver.format(R.string.androidp_preload_miles);
                            StringResolver.INSTANCE.setContext(getContext());
                            distanceFormatted = " | " + resolver
                                    .format(R.string.androidp_preload_distanceFromCityCenter,
                                            new Object[]{distanceFormatted});
                        }
                        // Without a pickup name the location line stays hidden, even when a
                        // distance was formatted.
                        if (!StringUtils.isBlank(pickUpPlaceName)) {
                            locationText.setText(pickUpPlaceName + distanceFormatted);
                            locationText.setVisibility(VISIBLE);
                        }

                        if (showDropLocationName) {
                            if (!StringUtils.isBlank(dropOffPlaceName)) {
                                dropLocationText.setText(dropOffPlaceName);
                                dropLocationText.setVisibility(VISIBLE);
                            }
                        }
                    }
                } else {
                    if (!StringUtils.isBlank(specialOffer)) {
                        promoView.setVisibility(VISIBLE);
                        promoView.setText(specialOffer);
                        promoView.setPromoStyle(promoStyle);
                    }
                    findViewById(R.id.location_layout).setVisibility(GONE);
                }
            }

            // The promo is shown whenever the special offer is not blank, whatever showLocation
            // and pay-local are.
            if (StringUtils.isNotBlank(specialOffer)) {
                if (!StringUtils.isBlank(specialOffer)) {
                    promoView.setVisibility(VISIBLE);
                    promoView.setText(specialOffer);
                    promoView.setPromoStyle(promoStyle);
                }
            }

            // The placeholder is set before loading so that a reused row never shows the previous
            // car. Density at or below 1.5 swaps in the large image, while 2.0 keeps the
            // extra-large one.
            carImage.setImageResource(R.drawable.search_placeholder);
            if (!(context.getResources().getDisplayMetrics().density > 1.5)) {
                carImageUrl = carImageUrlLarge;
            }
            if (!StringUtils.isEmpty(carImageUrl)) {
                ImageRequest imageRequest = ImageLoader.getInstance().load(carImageUrl);
                imageRequest.placeholder(R.drawable.search_placeholder);
                imageRequest.into(carImage, null);
            }
            // A null car type becomes "", so the resource lookup below finds nothing and the text
            // stays empty.
            if (carType != null) {
                carType = carType.toLowerCase();
            } else {
                carType = "";
            }

            // getIdentifier returns 0 when no string matches, and in that case the raw lowercase
            // type is kept.
            int typeStringId = context.getResources()
                                   .getIdentifier("androidp.preload.carType_" + carType.toLowerCase(), "string", context.getPackageName());
            if (typeStringId != 0)
                carType = getResources().getString(typeStringId);

            String carTypeLeadIn = HandsetUtils.formatString(
                    getContext(), R.string.androidp_preload_x_car_with, new String[]{carType}
            );

            // The bold span starts at the first "[" in the formatted text, or at 0 if there is
            // none, and covers carType.length() characters once the brackets are stripped.
            int startOfCarType = 0;
            if (carTypeLeadIn.indexOf("[") > -1) {
                startOfCarType = carTypeLeadIn.indexOf("[");
            }

            carTypeLeadIn = StringFormatter.stripBraces(carTypeLeadIn);
            SpannableString string = new SpannableString(carTypeLeadIn);
            string.setSpan(new StyleSpan(Typeface.BOLD), startOfCarType, startOfCarType + carType.length(), 0);
            carTypeText.setText(string);

            String seatsStr = context.getString(R.string.androidp_preload_seats);
            String doorsStr = context.getString(R.string.androidp_preload_doors);
            // With 5 seats and 4 doors the line reads "5 <seats>  |  4 <doors>", with two spaces
            // on each side of the bar.
            seatsDoorsText.setText(seatCount + " " + seatsStr + "  |  " + doorCount + " " + doorsStr);

            airConditioningView.setVisibility(airCon ? View.VISIBLE : View.GONE);
            transmissionText.setText(transmission);

            // A blank fuel label makes the row INVISIBLE rather than GONE, so the row keeps its
            // space in the layout.
            String policy = SearchTextFormatter.getFuelPolicyLabel(fuel, context.getResources());
            if (!StringUtils.isBlank(policy)) {
                fuelText.setText(policy);
                fuelText.setVisibility(View.VISIBLE);
            } else {
                fuelText.setVisibility(View.INVISIBLE);
            }

            // Only pay-local packages whose airport type equals "Down Town", ignoring case, hide
            // this row.
            if (paylocal && "Down Town".equalsIgnoreCase(airportType)) {
                airportTypeText.setVisibility(View.GONE);
            } else {
                airportTypeText.setText(
                    SearchTextFormatter.localizeLocationName(context, airportType, paylocal)
                );
                airportTypeText.setVisibility(View.VISIBLE);
            }

            // Free cancellation wins over free amendment, and the row is hidden when neither
            // applies.
            if (freeCancellation) {
                cancellationText.setText(R.string.androidp_preload_freeCancellationShort);
                cancellationText.setVisibility(View.VISIBLE);
            } else if (freeAmendment) {
                cancellationText.setText(R.string.androidp_preload_freeAmendments);
                cancellationText.setVisibility(View.VISIBLE);
            } else {
                cancellationText.setVisibility(View.GONE);
            }

            // The container is emptied first, so each bind leaves exactly one child in it.
            ViewGroup bottomRatingContainer = (ViewGroup) findViewById(R.id.bottom_rating_container);
            if (bottomRatingContainer.getChildCount() > 0) {
                bottomRatingContainer.removeAllViews();
            }

            // A best-price or recommended flag replaces the supplier logo and rating with the
            // badge.
            if (bestPrice || rcRecommends) {
                final BestPriceView bestPriceView = new BestPriceView(getContext());
                bestPriceView.showBestPrice(bestPriceCarType, bestPrice, rcRecommends);
                bottomRatingContainer.addView(bestPriceView);
            } else {
                final SupplierLogoRatingView supplierLogoRatingView = new SupplierLogoRatingView(getContext());
                supplierLogoRatingView.bindRating(stars, getContext(), supplierLogoUrl, ratingsScore);
                bottomRatingContainer.addView(supplierLogoRatingView);
            }

            Currency expectedCurrency = currency;
            if (expectedCurrency == null) {
                expectedCurrency = CurrencyHelper.getDefaultCurrency(getContext());
            }

            priceText.setText(
                     CurrencyFormatter.formatPrice(pricePounds, expectedCurrency)
                 );

            // The per-day row only appears for pay-local packages with a non-zero per-day price.
            // Masking with the inverse of STRIKE_THRU_TEXT_FLAG clears any strike-through while
            // keeping the other paint flags.
            if (paylocal && pricePerDayPounds != 0) {
                pricePerDayText.setPaintFlags(pricePerDayText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                pricePerDayText.setText(
                    CurrencyFormatter.formatPrice(pricePerDayPounds, expectedCurrency) + " " +
                        SearchTextFormatter.getPerPeriodLabel(pricePerPeriod, context.getResources()));
                pricePerDayText.setTextColor(getResources().getColor(R.color.rc_dark_grey));
                pricePerDayText.setVisibility(View.VISIBLE);
            } else {
                pricePerDayText.setVisibility(View.GONE);
            }

            // With headline pricing, the approximate text shows only when the package flags its
            // price as approximate. The experiment decides the text and the top margin: 0 dp, or
            // -4 dp, which is -8 px at density 2.0.
            if (DeviceCheck.isHeadlinePriceEnabled(context)) {
                approxPriceText.setVisibility(View.GONE);
                if (flagHeadlinePriceApproximate) {
                    if (new ExperimentsProvider(ExperimentsRepository.getInstance(context)).isApproxEnabled()) {
                        approxPriceText.setText(context.getResources().getString(R.string.androidp_preload_approximate_price));
                        approxPriceText.setVisibility(View.VISIBLE);
                        approxPriceText.setTextColor(getResources().getColor(R.color.rc_med_grey));
                        int marginPixel = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                0,
                                context.getResources().getDisplayMetrics()
                            );
                        ((MarginLayoutParams) approxPriceText.getLayoutParams()).topMargin = marginPixel;
                    } else {
                        approxPriceText.setText(context.getResources().getString(R.string.androidp_preload_pricing_text_approx));
                        approxPriceText.setVisibility(View.VISIBLE);

                        int marginPixel = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                -4,
                                context.getResources().getDisplayMetrics()
                            );
                        ((MarginLayoutParams) approxPriceText.getLayoutParams()).topMargin = marginPixel;
                    }
                }
            } else {
                // Without headline pricing, this row is reused for the fees message, which appears
                // only when fees exist and their total is above 0.
                approxPriceText.setVisibility(View.GONE);

                if (FeeUtils.hasFees(feesTC)) {
                    if (feesTC.getFeesTotal() > 0) {
                        // The plural form follows the count of non-free fees, so in English 1 fee
                        // selects the "one" form and 3 select "other". The tax-included flag picks
                        // which plurals resource is used.
                        int suffixStringId = R.plurals.fees_fee;
                        int feeCount = FeeUtils.getNonFreeFees(feesTC).size();
                        String feesMessage = FeeUtils.isTaxIncluded(feesTC)
                                         ? context.getResources().getQuantityString(
                                suffixStringId, feeCount, feesTC.getFeeTotalInCurrency()
                            )
                                         : context.getResources().getQuantityString(R.plurals.fees_without_tax_fee, feeCount, feesTC.getFeeTotalInCurrency());

                        SpannableString spannableString = AssetTextLoader.formatSpannable(
                                getContext(), feesMessage
                            );
                        approxPriceText.setText(spannableString);
                        approxPriceText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
