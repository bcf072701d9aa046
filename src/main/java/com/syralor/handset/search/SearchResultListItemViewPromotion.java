/*
 * Search result row for promotions. Once its layout is inflated, it finds its header image, promo
 * badge and text views by id and keeps them in public fields for callers to fill.
 */
package com.syralor.handset.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralor.handset.R;
import com.syralor.handset.ui.PromoMiniSolidView;

public class SearchResultListItemViewPromotion extends LinearLayout {

    public ImageView promoIcon;
    public PromoMiniSolidView promoBadge;
    public TextView titleText, subtitleText, priceText;
    public TextView detailTextOne, detailTextTwo, detailTextThree;
    public TextView ratingText, locationText, supplierText, dateText;
    public TextView timeText, durationText, footerText;

    public SearchResultListItemViewPromotion(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // The lookups run after super.onFinishInflate so that the children declared in the layout
        // exist. Until inflation finishes, every field is null.
        promoIcon = (ImageView) findViewById(R.id.vehicle_header_image);
        titleText = (TextView) findViewById(2131364422);
        subtitleText = (TextView) findViewById(2131364072);
        priceText = (TextView) findViewById(2131364361);
        detailTextOne = (TextView) findViewById(2131364019);
        detailTextTwo = (TextView) findViewById(2131364018);
        detailTextThree = (TextView) findViewById(2131364021);
        ratingText = (TextView) findViewById(2131364416);
        locationText = (TextView) findViewById(2131364192);
        supplierText = (TextView) findViewById(2131364243);
        dateText = (TextView) findViewById(2131364056);
        timeText = (TextView) findViewById(2131364306);
        // durationText is bound to the view whose id names the per-day price.
        durationText = (TextView) findViewById(R.id.vehicle_header_price_per_day);
        promoBadge = (PromoMiniSolidView) findViewById(2131363698);
        footerText = (TextView) findViewById(2131364064);
        TextView view = (TextView) findViewById(2131363533);
    }


    /**
     * Registers the listener on the row itself rather than on any of its child views.
     */
    public void setClickListener(OnClickListener onClickListener) {
        this.setOnClickListener(onClickListener);
    }
}
