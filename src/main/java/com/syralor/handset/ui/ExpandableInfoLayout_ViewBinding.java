/*
 * Wires an ExpandableInfoLayout to its inflated views. The constructor finds four views by id and
 * stores them in the target's fields, then gives four tappable views a listener that calls
 * handleClick. unbind clears those fields and the target, so it may run once; a second call
 * throws.
 */
package com.syralor.handset.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralor.handset.R;

/** ButterKnife's binding of ExpandableInfoLayout: its title, subtitle, chevron and content views, and the taps that toggle it. */
public class ExpandableInfoLayout_ViewBinding implements Unbinder {
    public ExpandableInfoLayout target;

    public ExpandableInfoLayout_ViewBinding(final ExpandableInfoLayout target, View source) {
        this.target = target;
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_opt_in_der_info_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtSubtitle = Utils.findRequiredViewAsType(source, R.id.txt_opt_in_der_info_subtitle, "field 'mTxtSubtitle'", TextView.class);
        target.mImgExpand = Utils.findRequiredViewAsType(source, R.id.txt_opt_in_full_protection_expand, "field 'mImgExpand'", TextView.class);
        target.mLytContent = Utils.findRequiredViewAsType(source, R.id.lyt_opt_in_der_content, "field 'mLytContent'", ViewGroup.class);
        // The title and subtitle appear here as well as above, so those views are both bound and
        // tappable. Every id must exist in the source view, or findRequiredView throws.
        int[] toggles = {R.id.img_opt_in_der_left, R.id.txt_opt_in_der_info_title, R.id.txt_opt_in_der_info_subtitle, R.id.img_opt_in_full_protection_expand};
        for (int id : toggles) {
            Utils.findRequiredView(source, id, "method 'handleClick'").setOnClickListener(v -> target.handleClick());
        }
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTxtTitle = null;
        target.mTxtSubtitle = null;
        target.mImgExpand = null;
        target.mLytContent = null;
        this.target = null;
    }
}
