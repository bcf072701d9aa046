/*
 * Shows a best-price block for a car type, either as the logo banner or as plain text.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.syralor.datepickernew.R;

public class BestPriceView extends RelativeLayout {
    public BestPriceView(Context context) {
        super(context);
    }

    /**
     * Each call inflates the layout into this view; addLogo takes precedence over addPlain, and
     * with both false neither element is made visible.
     */
    public final void showBestPrice(String carType, boolean addLogo, boolean addPlain) {
        inflate(getContext(), R.layout.view_best_price, this);
        if (addLogo) {
            BestPriceLogoView bestPriceLogoView = (BestPriceLogoView) findViewById(R.id.best_price_logo);
            bestPriceLogoView.setCarType(carType);
            bestPriceLogoView.setVisibility(View.VISIBLE);
        } else if (addPlain)
            findViewById(R.id.txtv_best_price).setVisibility(View.VISIBLE);
    }
}
