/*
 * Binds one vehicle's package to a car card: car and supplier images loaded through ImageLoader, a
 * name with a lighter suffix, a bolded car type, seats and doors, air conditioning, transmission,
 * fuel and airport labels. The constructor inflates the layout and keeps each child view in a
 * public field, and bindVehicle then fills them from vehicle.getmPackage(), choosing image URLs by
 * screen density. Package flags show either a best-price badge with two coloured segments or a
 * recommendation icon. Earned loyalty points appear only when the caller's flags allow it and the
 * response reports a positive amount.
 */
package com.syralor.handset.ui;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.hub.ui.HubEarnedPointsBox;
import com.syralor.handset.hub.ui.HubTearDropView;
import com.syralor.handset.model.response.AppLoyaltyPointsAndDiscountsRS;
import com.syralor.handset.model.response.Vehicle;

import java.util.HashMap;

import unnamed.ComposableHelpers;
import unnamed.CommonHelper;
import unnamed.HandsetUtils;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.SearchTextFormatter;
import unnamed.StringUtils;

/**
 * Complete Car view custom component.
 */
public class BookingCompleteCarView extends LinearLayout {

    public final ImageView carImage;
    public final TextView nameText;
    public final TextView carTypeText;
    public final TextView seatsText;
    public final TextView airconText;
    public final TextView transmissionText;
    public final TextView fuelText;
    public final TextView airportText;

    public final ImageView supplierLogo;

    public final HubTearDropView tearDropView;
    public final TextView pointsText;
    public final HubEarnedPointsBox earnedPointsBox;

    public final View rcRecommendView;
    public final View bestPriceBadge;
    public final TextView bestPriceSpannedText;
    public final TextView bestPriceLabel;

    /**
     * View.inflate with this as root attaches the layout to this view and returns it, so
     * v.findViewById and the plain findViewById calls below search the same tree.
     */
    public BookingCompleteCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View v = View.inflate(getContext(), R.layout.booking_complete_car_view, this);
        carImage = (ImageView) v.findViewById(R.id.ivCar);
        nameText = (TextView) v.findViewById(R.id.tvName);
        carTypeText = (TextView) v.findViewById(R.id.tvCarType);
        seatsText = (TextView) v.findViewById(R.id.tvPersons);
        airconText = (TextView) v.findViewById(R.id.tvAircon);
        transmissionText = (TextView) v.findViewById(R.id.tvTransmission);
        fuelText = (TextView) v.findViewById(R.id.tvFuel);
        airportText = (TextView) v.findViewById(R.id.tvAirport);
        supplierLogo = (ImageView) findViewById(R.id.supplier_logo);
        tearDropView = (HubTearDropView) findViewById(R.id.gs_complete_whoo_points);
        pointsText = (TextView) findViewById(R.id.hub_earned_points);
        earnedPointsBox = (HubEarnedPointsBox) findViewById(R.id.hub_earned_points_box);
        rcRecommendView = findViewById(R.id.rents_choice_icon);
        bestPriceBadge = v.findViewById(R.id.best_price_badge);
        bestPriceSpannedText = (TextView) v.findViewById(R.id.best_price_spanned_text);
        bestPriceLabel = (TextView) v.findViewById(R.id.best_price_label);
    }

    /**
     * GONE rather than INVISIBLE, so the row gives up its space when the car has no air
     * conditioning.
     */
    private void setAirconTextViewVisibility(boolean isVisible) {
        airconText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Bind vehicle to view.
     */
    public final void bindVehicle(Context c,
                                  AppLoyaltyPointsAndDiscountsRS loyaltyPointsDiscountInfo,
                                  Vehicle vehicle,
                                  String userToken,
                                  boolean areHubPointsAvailable,
                                  boolean isProtectionSelected,
                                  boolean onAirportSelected) {
        Vehicle.Package p = vehicle.getmPackage();

        String supplierLogoUrl = p.getSupplierImage200();
        // The density check needs an Activity for its window; with any other Context the 200 URL
        // is kept.
        if (c instanceof Activity) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) c).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int displayDensity = metrics.densityDpi;
            // Low, medium, high and extra-high densities switch to getmSupplierImageUrl; any other
            // densityDpi, such as 480 or an in-between value like 420, keeps getSupplierImage200.
            if (displayDensity == DisplayMetrics.DENSITY_XHIGH
                    || displayDensity == DisplayMetrics.DENSITY_HIGH
                    || displayDensity == DisplayMetrics.DENSITY_MEDIUM
                    || displayDensity == DisplayMetrics.DENSITY_LOW) {
                supplierLogoUrl = p.getmSupplierImageUrl();
            }
        }

        // Cleared first, so a rebound view shows no earlier supplier's logo when the new URL is
        // empty.
        supplierLogo.setImageDrawable(null);
        if (!StringUtils.isEmpty(supplierLogoUrl)) {
            ImageRequest sRequest = ImageLoader.getInstance().load(supplierLogoUrl);
            // The logo is resized to 76 by 39 dp converted to pixels; at density 2.0 that is 152
            // by 78 px.
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76f,
                    getResources().getDisplayMetrics());
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39f,
                    getResources().getDisplayMetrics());
            sRequest.data.resize(w, h);
            sRequest.into(supplierLogo, null);
        }

        String carImg = p.getCarImageNewLarge();
        String carImgNew = p.getCarImageNewExtraLarge();
        // The placeholder is set before any load, so an empty URL leaves the placeholder rather
        // than an older car image.
        carImage.setImageResource(R.drawable.search_placeholder);
        // Densities above 1.5 use the extra-large image: 2.0 or 3.0 do, while 1.5 itself keeps the
        // large one.
        if (c.getResources().getDisplayMetrics().density > 1.5) {
            carImg = carImgNew;
        }
        if (!StringUtils.isEmpty(carImg)) {
            ImageRequest cRequest = ImageLoader.getInstance().load(carImg);
            cRequest.placeholder(R.drawable.search_placeholder);
            cRequest.into(carImage, null);
        }

        final String nameStr = p.getmName();
        String nameStrFull = CommonHelper.concat3(nameStr, " ", c.getResources().getString(R.string.androidp_preload_orSimilar));

        // Set car name in bold, and "or similar" in lighter grey color.
        SpannableString nameSpanned = new SpannableString(nameStrFull);
        // Bold covers only the name, and the suffix spans start at nameStr.length() + 1 to skip
        // the space that concat3 inserted; with an 8-character name the bold range is 0 to 8, the
        // space sits at 8, and the grey 0.8-size range runs from 9 to the end.
        nameSpanned.setSpan(new StyleSpan(Typeface.BOLD), 0, nameStr.length(), 0);
        nameSpanned.setSpan(new ForegroundColorSpan(ContextCompat.getColor(c, R.color.rc_text_color_light)), nameStr.length() + 1, nameStrFull.length(), 0);
        nameSpanned.setSpan(new RelativeSizeSpan(0.8f), nameStr.length() + 1, nameStrFull.length(), 0);
        nameText.setText(nameSpanned);

        final String carTypeString = p.getmCarType();
        String carTypeWithKeyword = HandsetUtils.formatString(getContext(), R.string.androidp_preload_x_car_with, carTypeString);
        // The index of '[' is where the car type begins once stripBraces removes the brackets, and
        // with no '[' the bold starts at 0; for a formatted text such as "A [Compact] car", '[' is
        // at 2 and "Compact" is bolded at 2 to 9 of "A Compact car".
        int currentCarTypeLabelIndex = 0;
        if (carTypeWithKeyword.contains("[")) {
            currentCarTypeLabelIndex = carTypeWithKeyword.indexOf("[");
        }
        String carTypeNoBraces = HandsetUtils.stripBraces(carTypeWithKeyword);
        SpannableString carTypeSpanned = new SpannableString(carTypeNoBraces);
        carTypeSpanned.setSpan(new StyleSpan(Typeface.BOLD), currentCarTypeLabelIndex, currentCarTypeLabelIndex + carTypeString.length(), 0);
        carTypeText.setText(carTypeSpanned);

        String nrSeats = p.getmNumberSeats();
        String nrDoors = p.getmNumberDoors();
        // Builds "<seats> <seats word>  |  <doors> <doors word>" with two spaces on each side of
        // the bar; the seat and door counts are the package strings as given.
        final StringBuilder sb = ComposableHelpers.builderOf(nrSeats).append(" ").append(c.getString(R.string.androidp_preload_seats))
                                          .append("  |  ").append(nrDoors).append(" ").append(c.getString(R.string.androidp_preload_doors));
        seatsText.setText(sb.toString());

        setAirconTextViewVisibility(p.ismAirConditioned());

        final String transmission = HandsetUtils.getTransmissionLabel(c, p.getmTransmission());
        transmissionText.setText(transmission);

        final String fuelLabel = SearchTextFormatter.getFuelPolicyLabel(p.getmFuelType(), c.getResources());
        if (!StringUtils.isBlank(fuelLabel)) {
            fuelText.setText(fuelLabel);
            fuelText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, keeps the fuel row's space when there is no label, so the
            // layout does not shift.
            fuelText.setVisibility(View.INVISIBLE);
        }

        final String onAirportLabel = p.getPlOnAirportType();
        airportText.setText(SearchTextFormatter.localizeLocationName(c, onAirportLabel, onAirportSelected));

        // Best price takes precedence: when both flags are set, only the badge is made visible.
        if (p.isBestPrice()) {
            String carType = p.getmCarType();

            bestPriceBadge.setVisibility(View.VISIBLE);
            String bestPriceText = getContext().getString(R.string.androidp_preload_opaque_best_price);
            // Bounds are read from the bracketed resource text and shifted to stripped positions:
            // firstEnd subtracts 1 for the first '[', and secondEnd subtracts 3 for the three
            // brackets before the second ']'. With "[ab] x [cd]", firstEnd is 3 - 1 = 2 and
            // secondEnd is 10 - 3 = 7, marking "ab" and "cd" in "ab x cd".
            int firstStart = bestPriceText.indexOf("[");
            int firstEnd = bestPriceText.indexOf("]", firstStart) - 1;
            int secondStart = bestPriceText.indexOf("[", firstEnd);
            int secondEnd = bestPriceText.indexOf("]", secondStart) - 3;

            String stripped = HandsetUtils.stripBraces(bestPriceText);

            SpannableString spanned = new SpannableString(stripped);

            // This is -2, the two bracket characters removed before the second segment. For "[ab]
            // x [cd]", secondStart = 7 becomes 5 in "ab x cd".
            int offset = (-"[".length()) + (-"]".length());

            // The clamps keep both span ends within the stripped text, since setSpan rejects ends
            // beyond its length.
            if (firstEnd > spanned.length()) {
                firstEnd = spanned.length();
            }
            if (secondEnd > spanned.length()) {
                secondEnd = spanned.length();
            }
            spanned.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.rc_blue)), firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanned.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.rc_very_dark_blue)), secondStart + offset, secondEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            bestPriceSpannedText.setText(spanned);

            // Car types absent from BestPriceLogoView.carTypeLabels map to -1, which leaves the
            // label empty instead of looking up a string.
            HashMap carTypeLabels = BestPriceLogoView.carTypeLabels;
            final int labelRes;
            if (carTypeLabels.containsKey(carType)) {
                labelRes = (Integer) carTypeLabels.get(carType);
            } else {
                labelRes = -1;
            }
            bestPriceLabel.setText((labelRes == -1) ? "" : getContext().getString(labelRes));
        } else if (p.isRcRecommends()) {
            rcRecommendView.setVisibility(VISIBLE);
        }

        // Earned points stay hidden unless hub points are available and some are earned
        earnedPointsBox.setVisibility(View.GONE);
        tearDropView.setVisibility(View.GONE);
        // No points are offered when the airport is selected, even if hub points are available.
        if (areHubPointsAvailable && !onAirportSelected) {

            int points = 0;
            // Without a loyalty response the count stays 0 and nothing is shown; the protection
            // flag picks which of the two earnable totals applies.
            if (loyaltyPointsDiscountInfo != null) {
                points = isProtectionSelected
                        ? loyaltyPointsDiscountInfo.getEarnablePointsWithProtection()
                        : loyaltyPointsDiscountInfo.getEarnablePointsWithoutProtection();
            }

            if (points > 0) {
                earnedPointsBox.showEarnedPoints(points, userToken);
                earnedPointsBox.setVisibility(View.VISIBLE);
                // The text is the count with a plus sign, so 250 gives "+250"; pointsText's own
                // visibility is not changed here.
                pointsText.setText(String.format("+%1$s", Integer.toString(points)));
                tearDropView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The box only becomes visible, and so clickable, after a bindVehicle call with a positive
     * point count.
     */
    public void setHubEarnedPointsBoxOnClickListener(View.OnClickListener listener) {
        earnedPointsBox.setOnClickListener(listener);
    }
}
