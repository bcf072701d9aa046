package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a bar at the bottom of an edge-to-edge screen clear of the system navigation bar: the
 * root view's insets become the bar's bottom padding. kind names the bar (1: HomeActivity's
 * bottom navigation).
 */
public final class RootInsetsListener implements OnApplyWindowInsetsListener {
    public final View bar;
    public final int kind;

    public RootInsetsListener(View bar, int kind) {
        this.bar = bar;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        int bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop(), bar.getPaddingRight(), bottom);
        return insets;
    }
}
