// Stand-in for SuperSLiM (com.tonicartos.superslim), which is not served on Maven Central: only the
// members the app calls. Rows are laid out as one vertical list by RecyclerView's
// LinearLayoutManager: section headers scroll with their rows instead of sticking, and grid
// sections show one item a row.
package com.tonicartos.superslim;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LayoutManager extends LinearLayoutManager {

    public LayoutManager(Context context) {
        super(context);
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        private static final int HEADER_INLINE = 0x01;
        private static final int HEADER_OVERLAY = 0x08;

        /** Header display flags. */
        public int f;
        /** Whether the header's start and end margins are sized automatically. */
        public boolean i;
        public boolean j;
        /** Kind of section layout: 1 linear, 2 grid. */
        public int l;
        private int firstPosition;

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        /** Whether the header is laid out inline, above its section's rows. */
        public boolean c() {
            return (f & HEADER_INLINE) != 0;
        }

        /** Whether the header is drawn over its section's rows. */
        public boolean d() {
            return (f & HEADER_OVERLAY) != 0;
        }

        /** Sets the adapter position of the section's first row (its header). */
        public void e(int firstPosition) {
            this.firstPosition = firstPosition;
        }
    }
}
