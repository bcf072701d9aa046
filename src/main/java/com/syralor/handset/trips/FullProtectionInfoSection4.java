/*
 * Fills two numbered lines of an inflated layout section, each made of a prefix, a title and a
 * description. The title in each line is styled with a TextAppearanceSpan built from
 * R.attr.textFootnote.
 */
package com.syralor.handset.trips;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;

public class FullProtectionInfoSection4 extends LinearLayout {
    public FullProtectionInfoSection4(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Style the heading part after the "1. " / "2. " prefix
        SpannableString spannableString = new SpannableString("1. " + getContext().getString(R.string.androidp_preload_the_price) + " " + getContext().getString(R.string.androidp_preload_what_products_cost));
        // The span starts at index 3, just after the three-character "1. " prefix, and ends at the
        // title length plus 3. For example, a 9-character title covers 3 to 12.
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.attr.textFootnote), 3, getContext().getString(R.string.androidp_preload_the_price).length() + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ((TextView) findViewById(R.id.price_text)).setText(spannableString);
        // The second line repeats the first with the prefix "2. " and the protection title, so its
        // span also runs from 3 to the title length plus 3. SPAN_INCLUSIVE_INCLUSIVE would also
        // style text inserted at the span's edges, but these strings are not edited after being
        // set.
        SpannableString spannableString2 = new SpannableString("2. " + getContext().getString(R.string.androidp_preload_the_protection) + " " + getContext().getString(R.string.androidp_preload_what_products_cover));
        spannableString2.setSpan(new TextAppearanceSpan(getContext(), R.attr.textFootnote), 3, getContext().getString(R.string.androidp_preload_the_protection).length() + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ((TextView) findViewById(R.id.protection_text)).setText(spannableString2);
    }
}
