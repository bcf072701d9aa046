/*
 * Wraps panel_show_again in a raised frame that routes clicks and text to the inflated container
 * and text view, and answers false to isFullHeight and isContentAtTop.
 */
package com.syralor.handset.ui;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syralor.handset.R;
import unnamed.AnalyticsTracked;

public class ShowAgainPanelView extends FrameLayout implements AnalyticsTracked {
    public final View containerView;
    public final TextView textView;

    public ShowAgainPanelView(Context context) {
        super(context);
        inflate(getContext(), R.layout.panel_show_again, this);
        this.containerView = findViewById(R.id.show_again_container);
        this.textView = (TextView) findViewById(R.id.show_again_text);
        // 16 dp is converted to pixels for the current screen density, so a density of 2 gives an
        // elevation of 32 px.
        float elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getContext().getResources().getDisplayMetrics());
        ViewCompat.setElevation(this, elevation);
    }

    @Override
    public final boolean isFullHeight() {
        return false;
    }

    @Override
    public final boolean isContentAtTop() {
        return false;
    }

    /**
     * Overrides the view's own click registration: the listener goes on the container, so taps are
     * handled there and not on this frame.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.containerView.setOnClickListener(onClickListener);
    }

    public void setShowAgainText(int i) {
        this.textView.setText(i);
    }
}
