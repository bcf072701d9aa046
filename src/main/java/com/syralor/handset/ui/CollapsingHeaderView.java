/*
 * Header view with no behaviour of its own: it passes every constructor straight to LinearLayout
 * and binds its children once inflation finishes. CollapsingHeaderViewBehaviour moves and fades it
 * as the app bar scrolls, and CollapsingHeaderView_ViewBinding looks up its title views.
 */
package com.syralor.handset.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

/**
 * A sticky top-header view.
 */
public class CollapsingHeaderView extends LinearLayout {

    public CollapsingHeaderView(Context context) {
        super(context);
    }

    /**
     * Binding has to happen here, after the XML children exist; binding in a constructor would run
     * before the title views are added.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
    }

    public CollapsingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsingHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs API 21 because the four-argument LinearLayout constructor only exists from that level
     * on.
     */
    @TargetApi(21)
    public CollapsingHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
