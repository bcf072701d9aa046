/*
 * Compound header showing a vehicle's name, image and prices. bindVehicle sets the name and image
 * through setVehicle, then shows the total price and chooses the second price line: a per-period
 * price for pay-local packages with a positive daily rate, else a struck-through earlier price
 * when it is above the current one, else nothing. Loaded bitmaps reach the image view only through
 * imageTarget.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.utils.CurrencyFormatter;

import unnamed.BitmapTarget;
import unnamed.ImageLoader;
import unnamed.SearchTextFormatter;
import unnamed.StringUtils;

public class VehicleHeader
extends RelativeLayout
{
    /**
     * Receives bitmaps from ImageLoader and shows a copy trimmed on the left; it expects bitmaps
     * wider than 40 pixels, since createBitmap rejects a width of zero or less with an exception.
     */
    public final BitmapTarget imageTarget = new BitmapTarget()
    {
        @Override
        public final void onBitmapLoaded(Bitmap bitmap)
        {
            // cut off the left 40 pixels of the vehicle image
            bitmap = Bitmap.createBitmap(bitmap, 40, 0, bitmap.getWidth() - 40, bitmap.getHeight(), null, false);
            VehicleHeader.this.vehicleImage.setImageBitmap(bitmap);
        }
    };
    public final ImageView vehicleImage;
    public final TextView nameText;
    public final TextView priceText;
    public final TextView pricePerDayText;

    public VehicleHeader(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        // Inflating with attachToRoot true returns this layout, so the lookups below search the
        // inflated children inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.vehicle_header, this, true);
        vehicleImage = (ImageView)view.findViewById(R.id.vehicle_header_image);
        nameText = (TextView)view.findViewById(R.id.vehicle_header_name);
        priceText = (TextView)view.findViewById(R.id.vehicle_header_price);
        pricePerDayText = (TextView)view.findViewById(R.id.vehicle_header_price_per_day);
    }

    /**
     * A null or empty image URL hides the image view instead of loading; otherwise the loaded
     * bitmap goes to imageTarget.
     */
    private void setVehicle(Vehicle.Package vehiclePackage)
    {
        this.nameText.setText(vehiclePackage.getmName());
        String imageUrl = vehiclePackage.getCarImageNewLarge();
        if (imageUrl != null && !imageUrl.isEmpty()) {
            ImageLoader.get().loadBitmap(imageUrl, this.vehicleImage, this.imageTarget);
        } else {
            this.vehicleImage.setVisibility(View.GONE);
        }
    }

    public final void bindVehicle(Vehicle vehicle, Currency currency)
    {
        Vehicle.Package vehiclePackage = vehicle.getmPackage();
        this.setVehicle(vehiclePackage);
        // Both the earlier and current prices are parsed without a blank check, so each must be a
        // numeric string; Float.parseFloat throws on null or non-numeric text.
        float wasPrice = Float.parseFloat(vehiclePackage.getmPrice().getmWasPrice());
        float price = Float.parseFloat(vehiclePackage.getmPrice().getmPrice());
        // A blank per-day price becomes 0, which rules out the per-period branch below.
        float pricePerDay = StringUtils.isBlank(vehiclePackage.getmPricePerDay().getmPrice()) ? 0.0f : Float.parseFloat(vehiclePackage.getmPricePerDay().getmPrice());
        String ratePlan = vehiclePackage.getmPricePerDay().getmRatePlan();
        this.priceText.setText(CurrencyFormatter.formatPrice(price, currency));
        if (vehiclePackage.ismIsPayLocal() && pricePerDay > 0.0f) {
            // Clears bit 16, Paint.STRIKE_THRU_TEXT_FLAG, in case an earlier bind struck this view
            // through, and keeps every other flag.
            this.pricePerDayText.setPaintFlags(this.pricePerDayText.getPaintFlags() & -17);
            this.pricePerDayText.setText(CurrencyFormatter.formatPrice(pricePerDay, currency) + " " + SearchTextFormatter.getPerPeriodLabel(ratePlan, this.getResources()));
            this.pricePerDayText.setTextColor(this.getContext().getResources().getColor(R.color.rc_dark_grey));
            this.pricePerDayText.setVisibility(View.VISIBLE);
        } else if (wasPrice != 0.0f && wasPrice - price > 0.0f) {
            // Example: an earlier price of 120 and a current price of 100 give 20 > 0, so 120 is
            // shown in red and struck through; an earlier price of 0 means there is none.
            this.pricePerDayText.setVisibility(View.VISIBLE);
            this.pricePerDayText.setTextColor(this.getContext().getResources().getColor(R.color.rc_bright_red));
            // 17 sets the flags outright to ANTI_ALIAS_FLAG (1) plus STRIKE_THRU_TEXT_FLAG (16).
            this.pricePerDayText.setPaintFlags(17);
            this.pricePerDayText.setText(CurrencyFormatter.formatPrice(wasPrice, currency));
        } else {
            this.pricePerDayText.setVisibility(View.GONE);
        }
    }
}
