/*
 * Fills a scrollable terms panel for a MessageView caller and animates scrolling when one of its
 * rows expands. The constructor inflates the layout into the view itself and binds the scroll
 * view, two text views and the row container. The two price-range methods instead look up their
 * text views by id on each call and format resource strings through StringResolver. Each
 * addSection appends a new ExpandableInfoLayout and registers this view as its expand listener, so
 * later expansions of that row come back through onExpandChanged.
 */
package com.syralor.handset.search.components;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralor.datepickernew.R;
import com.syralor.handset.ui.ExpandableInfoLayout;

import unnamed.MessageView;
import unnamed.StringResolver;

/**
 * Terms panel: two resolved message lines, the counter explanation, the excess heading, and a
 * container that gains one expandable row for each addSection call.
 */
public class FullProtectionTermsViewImpl extends FrameLayout implements MessageView, ExpandableInfoLayout.OnExpandListener {
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.txt_at_the_counter)
    TextView txtAtTheCounter;
    @BindView(R.id.txt_excess_heading)
    TextView txtExcessHeading;
    @BindView(R.id.container)
    ViewGroup container;

    public FullProtectionTermsViewImpl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullProtectionTermsViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(context).inflate(R.layout.full_protection_terms, this);

        ButterKnife.bind(this, rootView);
    }

    @Override // unnamed.MessageView
    public final void showPriceRange(String from, String to) {
        TextView txtMessage = findViewById(R.id.txt_coverage);
        // StringResolver is initialised with this view's context before every INSTANCE lookup, so
        // the call works without another caller having initialised it first.
        StringResolver.init(getContext());
        txtMessage.setText(StringResolver.INSTANCE.getString(R.string.androidp_preload_cdw_included_standard1, from, to));
    }

    @Override // unnamed.MessageView
    public final void showCoverPriceRange(String number, String plan) {
        TextView txtAction = (TextView)findViewById(R.id.txt_action);
        StringResolver.init(getContext());
        txtAction.setText(StringResolver.INSTANCE.getString(R.string.androidp_preload_cdw_included_standard2, number, plan));
    }

    @Override
    public void setExplanation(String explanation) {
        txtAtTheCounter.setText(explanation);
    }

    @Override
    public void setTitle(String title) {
        txtExcessHeading.setText(title);
    }

    @Override
    public final void addSection(final int excessType, String errorMessage) {
        ExpandableInfoLayout view = new ExpandableInfoLayout(getContext());
        view.setTitleAndSubtitle(errorMessage, "");
        view.setContent(excessType);
        view.setExpandableListener(this);
        // The base_inset dimension is applied to top and bottom only, leaving horizontal padding
        // at zero.
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.base_inset);
        view.setPadding(0, padding, 0, padding);
        view.removeTitleDrawables();
        view.setTitleTextColour(R.color.rc_blue);
        view.setTitleTextSize(16);
        container.addView(view);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    public final void onExpandChanged(View view, boolean expanded) {
        final View changedView = view;
        // The runnable runs 200 ms later on the thread that created the Handler, so row positions
        // are read at that point rather than when the callback fires. A collapse leaves the scroll
        // position where it is.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!expanded) return;
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(500);
                ObjectAnimator animator;
                // The last row in the container scrolls to its bottom edge and any other row to
                // its top edge, animating the ScrollView's scrollY property over 500 ms.
                if (changedView == container.getChildAt(container.getChildCount() - 1)) {
                    animator = ObjectAnimator.ofInt(scrollView, "scrollY", changedView.getBottom());
                } else {
                    animator = ObjectAnimator.ofInt(scrollView, "scrollY", changedView.getTop());
                }
                animatorSet.play(animator);
                animatorSet.start();

            }
        }, 200);
    }
}
