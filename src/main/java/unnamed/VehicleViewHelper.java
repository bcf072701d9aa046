/*
 * Fills the vehicle detail views: maps a car type to its localized label, shows the best-price
 * logo and description, and builds the expandable recommendation box. That box marks bracketed
 * segments of localized strings in body text appearance by reading bracket positions, stripping
 * the brackets and shifting the span offsets to match. It then inflates the explanation layout and
 * sets or hides its fuel policy, pickup location and rating lines from the vehicle's package.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.ui.BestPriceLogoView;
import com.syralor.handset.ui.ExpandableBoxView;

/**
 * Helper methods for vehicle views.
 */
public final class VehicleViewHelper {

    /**
     * Matches case-insensitively and returns -1 for any unlisted type; a null type throws
     * NullPointerException.
     */
    public static int getCarTypeStringResId(String carType) {
        if (carType.equalsIgnoreCase("Compact")) {
            return R.string.androidp_preload_carType_compact;
        } else if (carType.equalsIgnoreCase("Convertible")) {
            return R.string.androidp_preload_carType_convertible;
        } else if (carType.equalsIgnoreCase("Economy")) {
            return R.string.androidp_preload_carType_economy;
        } else if (carType.equalsIgnoreCase("Family")) {
            return R.string.androidp_preload_carType_family;
        } else if (carType.equalsIgnoreCase("Full-Size")) {
            return R.string.androidp_preload_carType_fullsize;
        } else if (carType.equalsIgnoreCase("Intermediate")) {
            return R.string.androidp_preload_carType_intermediate;
        } else if (carType.equalsIgnoreCase("Luxury")) {
            return R.string.androidp_preload_carType_luxury;
        } else if (carType.equalsIgnoreCase("Mini")) {
            return R.string.androidp_preload_carType_mini;
        } else if (carType.equalsIgnoreCase("Minivans")) {
            return R.string.androidp_preload_carType_minivans;
        } else if (carType.equalsIgnoreCase("People Carrier")) {
            return R.string.androidp_preload_carType_peopleCarrier;
        } else if (carType.equalsIgnoreCase("Premium")) {
            return R.string.androidp_preload_carType_premium;
        } else if (carType.equalsIgnoreCase("Standard")) {
            return R.string.androidp_preload_carType_standard;
        } else if (carType.equalsIgnoreCase("SUV")) {
            return R.string.androidp_preload_carType_suv;
        }

        return -1;
    }

    public static boolean hasBestPriceOrRecommends(Vehicle vehicle) {
        // Both flags come from the package, which must be non-null.
        return vehicle.getmPackage().isBestPrice() || vehicle.getmPackage().isRcRecommends();
    }

    public static void bindBestPriceLogo(Vehicle vehicle, View vehicleView, Context context) {
        vehicleView.setVisibility(View.VISIBLE);

        BestPriceLogoView bestPriceLogo = (BestPriceLogoView) vehicleView.findViewById(R.id.bestPriceLogo);
        bestPriceLogo.setCarType(vehicle.getmCarType());

        TextView description = (TextView) vehicleView.findViewById(R.id.description);
        int resStringId = VehicleViewHelper.getCarTypeStringResId(vehicle.getmCarType());
        // An unknown car type leaves an empty class name in the description.
        String strVehicleType = resStringId != -1 ? context.getString(resStringId) : "";
        description.setText(context.getString(R.string.androidp_preload_opaque_short_desc_best_priced_with_class, strVehicleType));
    }

    public static void bindRecommendedExplanation(Vehicle vehicle, ExpandableBoxView recommendedSection, Context context) {
        recommendedSection.setVisibility(View.VISIBLE);
        recommendedSection.setTitleText(R.string.androidp_preload_opaque_recommended_explained);

        String description1 = context.getString(R.string.androidp_preload_opaque_recommended_p1);
        int bStart = 0, bEnd = 0;
        // Worked example, assuming stripBraces drops both brackets: for "A [bc] d" bStart is 2 and
        // ']' is at 5, so bEnd is 4, which covers "bc" in the stripped "A bc d".
        bStart = TextUtils.indexOf(description1, "[");
        bEnd = TextUtils.indexOf(description1, "]", bStart) - 1;
        SpannableString spannableDescription1 = new SpannableString(HandsetUtils.stripBraces(description1));
        // Clamps the end to the stripped text length; the span is set only when '[' was found and
        // the range is non-empty.
        if(bEnd > spannableDescription1.length()){
            bEnd = spannableDescription1.length();
        }
        if(bStart != -1 && bEnd > bStart){
            spannableDescription1.setSpan(new TextAppearanceSpan(context, R.attr.textBody), bStart, bEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        recommendedSection.setExplanationPt1Text(spannableDescription1);
        recommendedSection.setExplanationPt2Text(R.string.androidp_preload_opaque_recommended_p2);

        // The layout resource is set before inflate so the stub inflates the explanation layout.
        recommendedSection.setStubLayoutResource(R.layout.why_this_rental_expanded_layout);
        // The fuel, pickup and rating views below are looked up in this inflated layout.
        View includedView = recommendedSection.contentStub.inflate();

        String[] fuelPolicyStrings = SearchTextFormatter.getFuelPolicyStrings(vehicle.getmPackage().getmFuelType(), context.getResources());

        // The array is passed as the varargs format arguments, so its elements fill the string's
        // placeholders; without a non-empty first entry both the text and icon are hidden.
        if (fuelPolicyStrings != null && fuelPolicyStrings[0] != null && fuelPolicyStrings[0].length() > 0) {
            TextView fuelPolicyText = (TextView) includedView.findViewById(R.id.fuelPolicyText);
            fuelPolicyText.setText(context.getString(R.string.androidp_preload_opaque_fuel_policy, fuelPolicyStrings));
        } else {
            includedView.findViewById(R.id.fuelPolicyText).setVisibility(View.GONE);
            includedView.findViewById(R.id.fuelPolicyIcon).setVisibility(View.GONE);
        }

        TextView pickupLocationText   = (TextView) includedView.findViewById(R.id.pickupLocationText);


        String pickupLocationKey = "";
        String supplierLocType = vehicle.getSupplierLocType();
        // Rental-centre and in-terminal suppliers share the on-airport label; other types resolve
        // a string resource named from the type, and any failure is logged, leaving the label
        // empty.
        boolean isOnsite = ("car_rental_centre".equalsIgnoreCase(supplierLocType) || "in_terminal".equalsIgnoreCase(supplierLocType));

        if (isOnsite) {
            pickupLocationKey = context.getString(R.string.androidp_preload_onairport);
        } else {
            try {
                String stArrayId = "androidp_preload_" + supplierLocType;
                int strId = HandsetUtils.getStringResourceId(stArrayId);
                pickupLocationKey = context.getResources().getString(strId);
            } catch (Exception e) {
                Logger3.log(e.getMessage());
            }
        }
        pickupLocationText.setText(context.getString(R.string.androidp_preload_opaque_pickup_location, pickupLocationKey));


        if (vehicle.getmPackage().getReview() != null) {
            float ratingsScore = Float.valueOf(vehicle.getmPackage().getReview().getRatingsScore());
            // Scores below 7.5 hide the rating line; e.g. 8.0 shows the 7.5 to 8.5 band, while 8.5
            // and 9.1 show 8.5 to 10.
            if (ratingsScore >= 7.5) {

                String recommendedRating;
                if (ratingsScore < 8.5) {
                    recommendedRating = context.getString(R.string.androidp_preload_opaque_benefits_recommended_rating, 7.5, 8.5);
                } else {
                    recommendedRating = context.getString(R.string.androidp_preload_opaque_benefits_recommended_rating, 8.5, 10);
                }

                // Bracket positions are read before stripping; each later offset is reduced by the
                // number of brackets before it.
                int start1 = recommendedRating.indexOf("[");
                int end1 = recommendedRating.indexOf("]", start1);
                int start2 = recommendedRating.indexOf("[", end1);
                int end2 = recommendedRating.indexOf("]", start2);

                recommendedRating = HandsetUtils.stripBraces(recommendedRating);
                SpannableString spannableRecommendedText = new SpannableString(recommendedRating);

                // For "[a] and [b]": start1 0, end1 2, start2 8, end2 10; after stripping to "a
                // and b" the offsets become 0 to 1 and 6 to 7, covering "a" and "b". start1 needs
                // no shift since nothing precedes it.
                start2 = start2 - 2;
                end1 = end1 - 1;
                end2 = end2 - 3;
                // Both ends are clamped to the stripped length.
                end1 = end1 > spannableRecommendedText.length() ? spannableRecommendedText.length() : end1;
                end2 = end2 > spannableRecommendedText.length() ? spannableRecommendedText.length() : end2;

                spannableRecommendedText.setSpan(new TextAppearanceSpan(context, R.attr.textBody), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableRecommendedText.setSpan(new TextAppearanceSpan(context, R.attr.textBody), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                TextView recommendedRatingText   = (TextView) includedView.findViewById(R.id.recommendedRatingText);
                recommendedRatingText.setText(spannableRecommendedText);
            } else {
                // no recommended rating - remove it
                includedView.findViewById(R.id.recommendedRatingText).setVisibility(View.GONE);
                includedView.findViewById(R.id.ratingsIcon).setVisibility(View.GONE);
            }
        } else {
            // no rating data so remove it
            includedView.findViewById(R.id.recommendedRatingText).setVisibility(View.GONE);
            includedView.findViewById(R.id.ratingsIcon).setVisibility(View.GONE);
        }

    }

}
