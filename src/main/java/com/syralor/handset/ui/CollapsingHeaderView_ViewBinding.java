/*
 * Binding object for CollapsingHeaderView that looks up the header title and subtitle as
 * AutofitTextView instances. Unbinding clears the target, so it may only be called once.
 */
package com.syralor.handset.ui;

import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import com.syralor.handset.R;

import me.grantland.widget.AutofitTextView;


public class CollapsingHeaderView_ViewBinding implements Unbinder {
    public CollapsingHeaderView target;

    public CollapsingHeaderView_ViewBinding(CollapsingHeaderView target, View source) {
        this.target = target;

        // The required lookup throws if the id is missing or the view is not an AutofitTextView;
        // the quoted field name appears in that error.
        AutofitTextView title = Utils.findRequiredViewAsType(source, R.id.txt_header_title, "field 'title'", AutofitTextView.class);
        AutofitTextView subTitle = Utils.findRequiredViewAsType(source, R.id.txt_header_sub_title, "field 'subTitle'", AutofitTextView.class);
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, so a second call fails instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
    }
}
