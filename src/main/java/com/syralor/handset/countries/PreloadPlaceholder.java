package com.syralor.handset.countries;

import android.view.View;
import android.view.ViewGroup;

/**
 * The placeholder that stands in a list screen's content while its items load: the content view,
 * its parent and the placeholder view put in its slot.
 */
public final class PreloadPlaceholder {

    public static PreloadPlaceholder instance;
    public static boolean placeholderShown;

    public ViewGroup parent;
    public View contentView;
    public View placeholderView;
}
