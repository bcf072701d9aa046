/*
 * Shows a best-price banner with two colored bracketed parts of a localized string, plus a
 * car-type label. The constructor finds the brackets in the raw string, passes the string through
 * StringFormatter.stripBraces, and colors two ranges whose positions are shifted to match.
 * setCarType maps a car-type name to a string resource through a static table filled once when the
 * class loads.
 */
package com.syralor.handset.ui;

import unnamed.StringFormatter;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;

import java.util.HashMap;

import unnamed.HandsetUtils;

public class BestPriceLogoView extends RelativeLayout {
    /**
     * Raw map from car-type names to string resource ids stored as boxed Integers, shared by all
     * instances.
     */
    public static final HashMap carTypeLabels = new HashMap();

    public final TextView carTypeText;

    public BestPriceLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_best_price_logo, this);
        TextView bestPriceText = (TextView) findViewById(R.id.best_price_text);
        String rawBestPriceText = getContext().getString(R.string.androidp_preload_opaque_best_price);
        // Each bracket search starts from the previous bracket's index, so the four indices come
        // in order.
        int openFirstBrace = rawBestPriceText.indexOf('[');
        int closeFirstBrace = rawBestPriceText.indexOf(']', openFirstBrace);
        int openSecondBrace = rawBestPriceText.indexOf('[', closeFirstBrace);
        // Each raw index moves left by the number of brackets before it: none for the first '[',
        // one for the first ']', two for the second '[' and three for the second ']'. With "[Best]
        // price [here]" the brackets are at 0, 5, 13 and 18, giving spans 0–4 and 11–15, which are
        // "Best" and "here" once four bracket characters are gone.
        int closeSecondBrace = rawBestPriceText.indexOf(']', openSecondBrace) - 3;
        String cleanBestPriceText = StringFormatter.stripBraces(rawBestPriceText);
        SpannableString spannableText = new SpannableString(cleanBestPriceText);
        int openSecondBraceAdjusted = openSecondBrace - 2;
        int closeFirstBraceAdjusted = closeFirstBrace - 1;
        // Ends past the stripped text are clamped to its length so setSpan never gets an end
        // beyond the text.
        if (closeFirstBrace > spannableText.length())
            closeFirstBraceAdjusted = spannableText.length();
        closeSecondBrace = closeSecondBrace > spannableText.length() ? spannableText.length() : closeSecondBrace;
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of a range
        // is not colored.
        spannableText.setSpan(
            new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.rc_blue)),
            openFirstBrace, closeFirstBraceAdjusted, 33);
        spannableText.setSpan(
            new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.rc_very_dark_blue)),
            openSecondBraceAdjusted, closeSecondBrace, 33);
        bestPriceText.setText(spannableText);
        carTypeText = (TextView) findViewById(R.id.car_type_text);
    }

    /**
     * A non-empty carType is looked up in carTypeLabels. The Integer is unboxed before setText is
     * called. An empty, null or unknown carType clears the label.
     */
    public void setCarType(String carType) {
        if (!TextUtils.isEmpty(carType) && carTypeLabels.containsKey(carType))
            carTypeText.setText((Integer) carTypeLabels.get(carType));
        else
            carTypeText.setText("");
    }

    static {
        // Keys must match the incoming carType exactly, including case, hyphen and spaces;
        // "Minivans" maps to the Minivan resource.
        carTypeLabels.put("Compact", R.string.androidp_preload_opaque_cheapest_car_Compact);
        carTypeLabels.put("Economy", R.string.androidp_preload_opaque_cheapest_car_Economy);
        carTypeLabels.put("Full-Size", R.string.androidp_preload_opaque_cheapest_car_FullSize);
        carTypeLabels.put("Intermediate", R.string.androidp_preload_opaque_cheapest_car_Intermediate);
        carTypeLabels.put("Luxury", R.string.androidp_preload_opaque_cheapest_car_Luxury);
        carTypeLabels.put("Mini", R.string.androidp_preload_opaque_cheapest_car_Mini);
        carTypeLabels.put("Minivans", R.string.androidp_preload_opaque_cheapest_car_Minivan);
        carTypeLabels.put("People Carrier", R.string.androidp_preload_opaque_cheapest_car_PeopleCarrier);
        carTypeLabels.put("Pickup Truck", R.string.androidp_preload_opaque_cheapest_car_PickupTruck);
        carTypeLabels.put("Premium", R.string.androidp_preload_opaque_cheapest_car_Premium);
        carTypeLabels.put("Special", R.string.androidp_preload_opaque_cheapest_car_Special);
        carTypeLabels.put("Standard", R.string.androidp_preload_opaque_cheapest_car_Standard);
        carTypeLabels.put("SUV", R.string.androidp_preload_opaque_cheapest_car_SUV);
    }
}
