/*
 * Shows the supplier of a vehicle as a logo and a sentence. onFinishInflate finds the text and
 * logo views, so bindVehicle must be called after inflation. bindVehicle loads the supplier's
 * large image scaled to 76 by 39 dp, or hides the logo when the URL is blank, then builds the
 * sentence naming the supplier and, when the package has a review, its score out of 10 with rank
 * text. The sentence is wrapped in a SpannableString whose bold ranges are computed from the
 * lengths of the same strings appended.
 */
package com.syralor.handset.amend;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Vehicle;

import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.RatingsUtils;
import unnamed.StringUtils;

public class SupplierInfoCell extends RelativeLayout {
    /**
     * Kept for RatingsUtils, which turns the rating rank into text.
     */
    public final Context context;
    public TextView supplierText;
    public ImageView supplierLogo;

    public SupplierInfoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        supplierText = (TextView) findViewById(R.id.ssc_supplier_text);
        supplierLogo = (ImageView) findViewById(R.id.supplier_logo);
    }


    public final void bindVehicle(Vehicle vehicle) {

        Vehicle.Package aPackage = vehicle.getmPackage();

        String image = aPackage.getmSupplier().getSupplierLargeImgUrl();

        // A blank URL makes the logo INVISIBLE, which still keeps its space in the layout.
        if (!StringUtils.isBlank(image)) {
            supplierLogo.setVisibility(VISIBLE);
            ImageLoader imageLoader = ImageLoader.getInstance();
            ImageRequest imageRequest = imageLoader.load(image);
            // Converts 76 by 39 dp to pixels; at density 2.0 that is 152 by 78, with the cast
            // dropping any fraction.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76, getResources().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39, getResources().getDisplayMetrics());
            imageRequest.options.resize(width, height);
            imageRequest.into(supplierLogo, null);
        } else {
            supplierLogo.setVisibility(INVISIBLE);
        }

        StringBuilder supplierBuilder = new StringBuilder();

        supplierBuilder.append(getResources().getString(R.string.androidp_preload_your_supplier_is)).append(" ").append(aPackage.getmSupplier().getSupplierName()).append(".");
        if (aPackage.getReview() != null) {
            // Gives "<supplier label> <name>. <rating label> <score>/10 - <rank text>" when a
            // review exists; without one the sentence ends after the name's period.
            supplierBuilder.append(" ").append(getResources().getString(R.string.androidp_preload_the_rating_is)).append(" ").append(aPackage.getReview().getRatingsScore()).append("/10").append(" - ").append(RatingsUtils.INSTANCE.getRatingsTextForRank(aPackage.getReview().getRatingsRankInt(), context));
        }
        SpannableString str = new SpannableString(supplierBuilder);

        // bold the supplier name, and the rating part when there is one
        int init = (getResources().getString(R.string.androidp_preload_your_supplier_is)).length() + 1;
        int end = init + (aPackage.getmSupplier().getSupplierName()).length();
        str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), init, end, 0);
        if (aPackage.getReview() != null) {
            // Skips the period and the space after the name, then the rating label; the span
            // therefore starts at the space after the label and runs to the end, covering score,
            // "/10 - " and rank text. With end 21 and a 13-character label, it starts at 36.
            init = end + 1 + 1 + (getResources().getString(R.string.androidp_preload_the_rating_is)).length();
            end = str.length();
            str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), init, end, 0);
        }
        // The label must be the same string in the builder and in the span sums, or the bold
        // ranges shift.
        supplierText.setText(str);
    }
}
