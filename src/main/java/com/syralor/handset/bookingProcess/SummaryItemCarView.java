/*
 * A summary row for a car that inflates its row layout into itself and exposes the child views as
 * public final fields for callers to fill.
 */
package com.syralor.handset.bookingProcess;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;

/**
 * Holds no binding logic; callers set text, images and visibility through these fields.
 */
public class SummaryItemCarView extends RelativeLayout {
    public final TextView titleText;
    public final ImageView carImageView;
    public final View badgeView;
    public final ImageView logoView;
    public final TextView priceText;
    public final TextView detailText;
    public final TextView subtitleText;
    public final TextView bestPriceText;
    public final View supplierContainer;
    public final TextView ratingText;

    public SummaryItemCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the row's views directly to it, so each lookup
        // below finds them.
        final View parentView = inflater.inflate(R.layout.layout_car_summary_row_item, this);

        titleText = parentView.findViewById(R.id.title);
        carImageView = parentView.findViewById(R.id.car_image);
        badgeView = parentView.findViewById(R.id.container_badge);
        logoView = parentView.findViewById(R.id.car_logo);
        priceText = parentView.findViewById(R.id.price_text);
        detailText = parentView.findViewById(R.id.detail_text);
        subtitleText = parentView.findViewById(R.id.subtitle);
        bestPriceText = parentView.findViewById(R.id.best_price_text);
        supplierContainer = parentView.findViewById(R.id.supplier_container);
        ratingText = parentView.findViewById(R.id.rating_text);
    }


}
