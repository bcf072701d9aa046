// Stand-in for the bot-protection SDK (com.welrorel.protection), whose remaining pieces are not in
// the tree nor served on Maven Central: only the members its classes in the tree call.
package com.welrorel.protection.model;

import com.welrorel.protection.functional.OptionalValue;

public final class setFilterTouchesWhenObscured {
    public final String setOnFocusChangeListener;
    public final int onPageCommitVisible;
    public final OptionalValue<setTextAlignment> setNavigationOnClickListener;

    public setFilterTouchesWhenObscured(String setOnFocusChangeListener, int onPageCommitVisible,
                                        OptionalValue<setTextAlignment> setNavigationOnClickListener) {
        this.setOnFocusChangeListener = setOnFocusChangeListener;
        this.onPageCommitVisible = onPageCommitVisible;
        this.setNavigationOnClickListener = setNavigationOnClickListener;
    }
}
