package com.syralor.handset.style.text;

import android.content.Context;
import android.util.AttributeSet;

import com.rengwuxian.materialedittext.MaterialEditText;

import unnamed.SearchTextWatcher;

/**
 * A custom MaterialEditText to be used in place of a MaterialEditText in the XML.
 */
public class EmojilessMaterialEditText extends MaterialEditText {

    /**
     * Only the two-argument constructor exists, the one used when inflating from XML. Every
     * instance gets a SearchTextWatcher.
     */
    public EmojilessMaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new SearchTextWatcher());
    }

}
