/*
 * A LinearLayout for tax list rows that adds nothing beyond the constructor used for XML
 * inflation.
 */
package com.syralor.handset.bookingProcess;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TaxListViewItem extends LinearLayout {
    public TaxListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
