/*
 * A LinearLayout for page indicators, created only from code or subclasses through its protected
 * Context constructor.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.widget.LinearLayout;

public class CirclePageIndicatorView extends LinearLayout {

    public void setSelectedPage(int index) {
        throw null;
    }

    public void setNumberOfPages(int numbers) {
    }

    protected CirclePageIndicatorView(Context context) {
        super(context);
    }
}
