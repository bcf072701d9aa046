/*
 * Lays out a text label and an analytics-tracking switch side by side, splitting the row 0.8 to
 * 0.2. The constructor reads the SwitchTextView attributes twice. The first pass gives the label,
 * the initial checked state and the label appearance; the second gives the switch's analytics
 * category, on and off events and label. It then attaches a CheckedChangeListener before applying
 * the initial state, and the other methods style or expose the two children.
 */
package com.syralor.handset.ui;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.syralor.handset.ui.analytics.GAEventTrackedSwitch;

import com.syralor.datepickernew.R;

import unnamed.CheckedChangeListener;

public class SwitchTextView extends LinearLayout {
    public int textAppearance;
    public boolean checked;
    public CheckChangeListener checkChangeListener;
    public final GAEventTrackedSwitch switchView;
    public final TextView labelView;

    public interface CheckChangeListener {
        void onCheckChanged(SwitchTextView switchTextView, boolean checked);
    }

    public SwitchTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        int[] iArr;
        TypedArray typedArray;
        this.checked = false;
        this.textAppearance = 0;
        String label = "";
        iArr = R.styleable.SwitchTextView;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, iArr);
        // Indices 5, 1 and 6 of the styleable give the label, the checked flag (default false) and
        // the text appearance (default R.attr.textBody); when there are no attributes, the values
        // set above stay.
        if (!(obtainStyledAttributes == null || obtainStyledAttributes.length() <= 0)) {
            label = obtainStyledAttributes.getString(5);
            this.checked = obtainStyledAttributes.getBoolean(1, false);
            this.textAppearance = obtainStyledAttributes.getResourceId(6, R.attr.textBody);
            obtainStyledAttributes.recycle();
        }
        GAEventTrackedSwitch switchWidget = new GAEventTrackedSwitch(context, null);
        // The second pass reads only the attributes that are present, so for an absent one the
        // matching analytics setter is never called.
        typedArray = context.obtainStyledAttributes(attributeSet, iArr);
        if (typedArray.hasValue(0)) {
            switchWidget.setCategory(typedArray.getString(0));
        }
        if (typedArray.hasValue(4)) {
            switchWidget.setOnEvent(typedArray.getString(4));
        }
        if (typedArray.hasValue(3)) {
            switchWidget.setOffEvent(typedArray.getString(3));
        }
        if (typedArray.hasValue(2)) {
            switchWidget.setLabel(typedArray.getString(2));
        }
        typedArray.recycle();
        this.switchView = switchWidget;
        this.switchView.setOnCheckedChangeListener(new CheckedChangeListener(1, this));
        // The checked state is applied after the listener is attached, so a true initial value
        // reaches that listener, because a compound button reports only actual changes.
        this.switchView.setChecked(this.checked);
        this.labelView = new TextView(context);
        this.labelView.setText(label);
        this.labelView.setTextAppearance(this.textAppearance);
        setWeightSum(1.0f);
        // Width 0 lets the weights split the whole row 0.8/0.2.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 0.8f;
        addView(this.labelView, layoutParams);
        layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 0.2f;
        addView(this.switchView, layoutParams);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Multiplies the thumb by rc_bright_red and the track by rc_pale_red, keeping the drawables'
     * own shading. Both are tinted only when a thumb drawable exists.
     */
    public final void tintSwitch() {
        if (this.switchView.getThumbDrawable() != null) {
            Drawable thumbDrawable = this.switchView.getThumbDrawable();
            thumbDrawable.setColorFilter(ContextCompat.getColor(this.switchView.getContext(), R.color.rc_bright_red), PorterDuff.Mode.MULTIPLY);
            thumbDrawable = this.switchView.getTrackDrawable();
            thumbDrawable.setColorFilter(ContextCompat.getColor(this.switchView.getContext(), R.color.rc_pale_red), PorterDuff.Mode.MULTIPLY);
        }
    }

    public SwitchCompat getSwitch() {
        return this.switchView;
    }

    public TextView getTextView() {
        return this.labelView;
    }

    /**
     * Stores the listener in checkChangeListener, replacing any earlier one.
     */
    public void setOnCheckChangedListener(CheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    public void setText(String text) {
        this.labelView.setText(text);
    }

    public void setTextColor(int color) {
        this.labelView.setTextColor(color);
    }

    public void setTextSize(float size) {
        this.labelView.setTextSize(size);
    }

    /** Sets the label's typeface from a font file in the app's assets. */
    public void setCustomFont(Context context, String assetPath) {
        this.labelView.setTypeface(android.graphics.Typeface.createFromAsset(context.getAssets(), assetPath));
    }
}
