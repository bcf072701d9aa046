/*
 * Sets and clears FullProtectionActivity's content-frame field for ButterKnife. The constructor
 * looks up the required FrameLayout in the source view, and unbind nulls both that field and the
 * stored target.
 */
package com.syralor.handset.search;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.syralor.datepickernew.R;

import unnamed.ViewFinder;

public class FullProtectionActivity_ViewBinding implements Unbinder {

    public FullProtectionActivity target;

    public FullProtectionActivity_ViewBinding(FullProtectionActivity target, View source) {
        this.target = target;

        target.mainContent = ViewFinder.findRequiredViewAsType(source, R.id.full_protection_main_content, "field 'mainContent'",
                    FrameLayout.class
                );
    }

    @Override
    public void unbind() {
        FullProtectionActivity target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainContent = null;
    }
}
