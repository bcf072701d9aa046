/*
 * Row view for one alternative supplier in the amend list. It holds the text, image and drive-away
 * views that `SupplierListAdapter` fills in after inflating the row layout.
 */
package com.syralor.handset.amend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralor.handset.R;

public class SupplierItem extends RelativeLayout {

    /**
     * Kept so the adapter can resolve theme attributes and rating text against the row's own
     * context.
     */
    public final Context context;
    public TextView supplierNameText;
    public TextView priceText;
    public View driveAwayView;
    public TextView packageNameText;
    public TextView ratingText;
    public ImageView supplierImage;

    public SupplierItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Child views exist only once inflation finishes, so every field below stays null until this
     * runs. The row layout must contain all six ids, or the adapter's later calls fail.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        supplierNameText = (TextView) findViewById(R.id.supplier_text);
        priceText = (TextView) findViewById(R.id.price_per_day);
        driveAwayView = findViewById(R.id.amend_package_per_day_total);
        packageNameText = (TextView) findViewById(R.id.package_name_text);
        ratingText = (TextView) findViewById(R.id.rating_text);
        supplierImage = (ImageView) findViewById(R.id.suppliers_image);
    }
}
