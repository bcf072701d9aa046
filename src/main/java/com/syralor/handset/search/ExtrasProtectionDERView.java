/*
 * Shows a scrollable full-protection details view that reports its analytics screen key and
 * category, sends button clicks to a ProtectionStatusListener, and scrolls itself when an
 * expandable section opens. The listener must be set with setOnProtectionChangedListener before
 * any handled button is clicked, because onClick calls it with no null check. When a section
 * reports that it expanded, a delayed task animates scrollY to that section.
 */
package com.syralor.handset.search;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syralor.datepickernew.R;
import com.syralor.handset.ui.ExpandableInfoLayout;

import unnamed.ProtectionStatusListener;
import unnamed.StringResolver;

public class ExtrasProtectionDERView extends ExtrasProtectionBaseView
                                     implements View.OnClickListener, ExpandableInfoLayout.ExpandableListener {
    public static final int defaultScrollOffset = 0;
    public ProtectionStatusListener protectionListener;

    protected ExtrasProtectionDERView(Context context) {
        super(context);
    }

    @Override
    public String getScreenViewKey() {
        return "FullProtectionDetails";
    }

    @Override
    public String getCategory() {
        // StringResolver.init is called with this view's context before INSTANCE is read.
        StringResolver.init(getContext());
        return StringResolver.INSTANCE.getString(R.string.analytics_category_full_protection);
    }

    @Override
    public void onClick(View view) {
        // Both change-button ids share the change callback, and any id not listed here is ignored.
        switch (view.getId()) {
            case R.id.extras_protection_summary_cancel_btn:
                protectionListener.cancel();
                break;
            case R.id.extras_protection_summary_change_btn:
            case R.id.extras_protection_change_button:
                protectionListener.onChangeProtection();
                break;
            case R.id.extras_protection_full_cancel_btn:
                protectionListener.onRemoveProtection();
                break;
        }
    }

    public void setOnProtectionChangedListener(ProtectionStatusListener listener) {
        protectionListener = listener;
    }

    @Override
    public void onExpandedChanged(final View view, final boolean expanded) {
        // The Handler is bound to the looper of the thread that calls this method, and the task
        // runs after 200 ms. A collapse does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (expanded) {
                    // The baseline section scrolls to its bottom edge and every other section to
                    // its top. An ofInt call with one value animates from the current scrollY to y
                    // over the set's 500 ms.
                    int y = view.getId() ==
                                 R.id.extras_protection_baseline ? view.getBottom() : view.getTop();
                    ObjectAnimator scrollAnimator = ObjectAnimator.ofInt(ExtrasProtectionDERView.this, "scrollY",
                            new int[]{y}
                    );
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(500);
                    animatorSet.play(scrollAnimator);
                    animatorSet.start();
                }
            }
        }, 200);
    }
}
