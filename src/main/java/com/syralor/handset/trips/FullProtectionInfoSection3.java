/*
 * Labels the six numbered step headings of an inflated layout section by formatting the step_x
 * string with the numbers 1 to 6 once inflation has finished.
 */
package com.syralor.handset.trips;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;

import unnamed.HandsetUtils;

public class FullProtectionInfoSection3 extends LinearLayout {
    public FullProtectionInfoSection3(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onFinishInflate() {
        // The labels are set here because the step views are child views that are only present
        // once inflation has finished.
        super.onFinishInflate();
        // One format-argument array is reused, with its single element replaced before each call;
        // for example, step_text_3 gets step_x formatted with "3".
        String[] strArr = {"1"};
        ((TextView) findViewById(R.id.step_text_1)).setText(HandsetUtils.formatString(getContext(), R.string.androidp_preload_step_x, strArr));
        strArr[0] = "2";
        ((TextView) findViewById(R.id.step_text_2)).setText(HandsetUtils.formatString(getContext(), R.string.androidp_preload_step_x, strArr));
        strArr[0] = "3";
        ((TextView) findViewById(R.id.step_text_3)).setText(HandsetUtils.formatString(getContext(), R.string.androidp_preload_step_x, strArr));
        strArr[0] = "4";
        ((TextView) findViewById(R.id.step_text_4)).setText(HandsetUtils.formatString(getContext(), R.string.androidp_preload_step_x, strArr));
        strArr[0] = "5";
        ((TextView) findViewById(R.id.step_text_5)).setText(HandsetUtils.formatString(getContext(), R.string.androidp_preload_step_x, strArr));
        strArr[0] = "6";
        ((TextView) findViewById(R.id.step_text_6)).setText(HandsetUtils.formatString(getContext(), R.string.androidp_preload_step_x, strArr));
    }
}
