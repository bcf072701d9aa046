/*
 * Builds a list row by inflating its own layout into itself and binding the icon, two text lines
 * and an action-icon text through ButterKnife. Callers fill the row through the SummaryItemActions
 * setters, which all rely on the bindings made in the constructor.
 */
package com.syralor.handset.core.ui.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralor.datepickernew.R;
import com.syralor.handset.ui.FontTextView;

import unnamed.SummaryItemActions;

public class SummaryItemView extends RelativeLayout implements SummaryItemActions {

    @BindView(R.id.item_summary_img)
    ImageView imgIcon;

    @BindView(R.id.item_summary_txt_primary)
    FontTextView txtPrimary;

    @BindView(R.id.item_summary_txt_secondary)
    TextView txtSecondary;

    @BindView(R.id.item_summary_txt_action_icon)
    TextView txtActionIcon;

    /**
     * Used when inflating from XML; it delegates to the three-argument constructor with a default
     * style of 0.
     */
    public SummaryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SummaryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // With this view as the root, inflate attaches the layout's children here and returns this
        // same view, so the bind below fills the fields from this view's own children.
        View mRootView = LayoutInflater.from(context).inflate(R.layout.item_summary, this);

        ButterKnife.bind(mRootView, this);
    }

    @Override
    public void setIcon(int resId) {
        // The icon is made visible only here, so it keeps the layout's visibility until an icon is
        // set.
        imgIcon.setImageResource(resId);
        imgIcon.setVisibility(VISIBLE);
    }

    @Override
    public void setPrimaryText(CharSequence text) {
        this.txtPrimary.setText(text);
    }

    @Override
    public void setPrimaryTextColor(int color) {
        // color is a color resource id, resolved against this view's context, not a packed color
        // value.
        this.txtPrimary.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    @Override
    public void setPrimaryTextIcon(String icon) {
        this.txtPrimary.setIconText(getContext(), icon);
    }

    @Override
    public void setPrimaryTextIconColor(int color) {
        this.txtPrimary.setIconColor(color, getContext());
    }

    @Override
    public void setSecondaryText(String text) {
        txtSecondary.setText(text);
    }

    @Override
    public void setActionIcon(String icon) {
        txtActionIcon.setText(icon);
    }

    @Override
    public void setActionIconClickListener(OnClickListener listener) {
        txtActionIcon.setOnClickListener(listener);
    }

    public void setActionIconColor(int color) {
        // Like setPrimaryTextColor, this takes a color resource id and resolves it.
        txtActionIcon.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    @Override
    public final void hide() {
        // GONE takes the whole row out of its parent's layout; hideActionIcon does the same for
        // the action icon only.
        this.setVisibility(GONE);
    }

    @Override
    public final void hideActionIcon() {
        txtActionIcon.setVisibility(GONE);
    }
}
