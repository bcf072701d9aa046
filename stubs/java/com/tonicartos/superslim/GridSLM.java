// Stand-in for SuperSLiM (com.tonicartos.superslim), which is not served on Maven Central: only the
// members the app calls.
package com.tonicartos.superslim;

import android.view.ViewGroup;

public class GridSLM {

    public static class LayoutParams extends LayoutManager.LayoutParams {
        /** Column width in pixels. */
        public int p;

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        /** Grid layout params copied from any layout params. */
        public static LayoutParams f(ViewGroup.LayoutParams source) {
            if (source instanceof ViewGroup.MarginLayoutParams) {
                return new LayoutParams((ViewGroup.MarginLayoutParams) source);
            }
            return new LayoutParams(source);
        }
    }
}
