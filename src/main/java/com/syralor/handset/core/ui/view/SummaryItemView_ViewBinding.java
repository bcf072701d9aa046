/*
 * Assigns SummaryItemView's four view fields from the views with matching ids under a source view,
 * and unbind nulls them again. A view that is missing or of the wrong type fails at construction,
 * with a message naming the field.
 */
package com.syralor.handset.core.ui.view;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syralor.datepickernew.R;
import com.syralor.handset.ui.FontTextView;


public class SummaryItemView_ViewBinding implements Unbinder {
    public SummaryItemView target;

    public SummaryItemView_ViewBinding(SummaryItemView target, View source) {
        this.target = target;

        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.item_summary_img, "field 'imgIcon'",
                ImageView.class);
        target.txtPrimary = Utils.castView(
                Utils.findRequiredView(source, R.id.item_summary_txt_primary, "field 'txtPrimary'"),
                R.id.item_summary_txt_primary, "field 'txtPrimary'", FontTextView.class);
        target.txtSecondary = Utils.castView(
                Utils.findRequiredView(source, R.id.item_summary_txt_secondary, "field 'txtSecondary'"),
                R.id.item_summary_txt_secondary, "field 'txtSecondary'", TextView.class);
        target.txtActionIcon = Utils.castView(
                Utils.findRequiredView(source, R.id.item_summary_txt_action_icon, "field 'txtActionIcon'"),
                R.id.item_summary_txt_action_icon, "field 'txtActionIcon'", TextView.class);
    }

    @Override
    public final void unbind() {
        // target is read and then cleared before the fields, so a second unbind throws instead of
        // silently repeating.
        SummaryItemView target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the target holds no references to its child views, so its setters would fail
        // with a null pointer.
        target.imgIcon = null;
        target.txtPrimary = null;
        target.txtSecondary = null;
        target.txtActionIcon = null;
    }
}
