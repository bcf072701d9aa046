/*
 * Draws a divider drawable along the bottom and right edges of each visible grid cell, and
 * reserves the same room in each item's offsets. With no divider set, nothing is drawn and no
 * space is reserved.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider along the right and bottom edges of each cell of a grid.
 */
public final class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public Drawable divider;

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            // The thickness is the drawable's intrinsic height but at least 1px, so a drawable
            // reporting 0 or -1 still gives a 1px line; an intrinsic height of 2 gives 2px strips.
            final int size = Math.max(1, divider.getIntrinsicHeight());
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size);
            divider.draw(canvas);
            // The right strip uses that thickness as its width and spans only the cell's height.
            divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom());
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int size = divider == null ? 0 : Math.max(1, divider.getIntrinsicHeight());
        // Offsets match the drawn thickness, so the strips fall in the space reserved right of and
        // below each cell.
        outRect.set(0, 0, size, size);
    }
}
