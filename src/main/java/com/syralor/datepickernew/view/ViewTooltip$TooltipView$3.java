/*
 * A click handler declared for the tooltip view.
 */
package com.syralor.datepickernew.view;

import android.view.View;

class ViewTooltip$TooltipView$3 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        throw null;
    }
}
